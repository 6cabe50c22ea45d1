/*
 * Shows one ClerkCodeInputField on the Clerk theme background, with callbacks that ignore both an
 * entered code and a resend request.
 */
package com.dradalin.ui.core.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.theme.ClerkMaterialTheme

@Composable
fun ClerkCodeInputFieldPreview() {
    // Background is applied before padding, so the themed color also fills the dp12 top gap;
    // TopStart pins the field to the upper-left corner.
    Box(
        modifier =
            Modifier.background(ClerkMaterialTheme.colors.background)
                .padding(top = dp12),
        contentAlignment = Alignment.TopStart
    ) {
        ClerkCodeInputField(onCodeEntered = {}, onResendCode = {})
    }
}
