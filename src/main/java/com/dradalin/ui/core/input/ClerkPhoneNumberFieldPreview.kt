/*
 * Stacks four ClerkPhoneNumberField instances: an empty one, two complete numbers with different
 * country prefixes, and a short partial number shown with an error message. Each has a no-op
 * change callback, so every field keeps the literal value passed in.
 */
package com.dradalin.ui.core.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradalin.ui.core.dimens.dp12

@Composable
fun ClerkPhoneNumberFieldPreview() {
    // Colors come from MaterialTheme.colorScheme here rather than ClerkMaterialTheme. fillMaxWidth
    // precedes padding, so the background spans the full width before the dp12 inset is applied.
    Column(
        modifier =
            Modifier.background(MaterialTheme.colorScheme.background)
                .fillMaxWidth()
                .padding(dp12),
        verticalArrangement = Arrangement.spacedBy(dp12),
        horizontalAlignment = Alignment.Start
    ) {
        ClerkPhoneNumberField("", {})
        ClerkPhoneNumberField("+1 5551234567", {})
        ClerkPhoneNumberField("+44 20 1234 5678", {})
        // Only this case passes error, pairing a truncated number with the message text.
        ClerkPhoneNumberField(
            "+1 555",
            {},
            error = "The value entered is in an invalid format. Please check and correct it.",
        )
    }
}
