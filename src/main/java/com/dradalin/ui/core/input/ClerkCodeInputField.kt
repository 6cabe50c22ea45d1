/*
 * Shows a one-time code entry as a row of digit boxes, drawn by the decoration of a single
 * BasicTextField in place of its text. The keyboard, paste and SMS autofill therefore all edit one
 * string. Input is filtered to digits and capped at length, and a full code is passed to
 * onCodeEntered. The error line and the box borders follow error, and Resend only calls
 * onResendCode.
 */
package com.dradalin.ui.core.input

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import com.dradalin.ui.R
import com.dradalin.ui.core.button.standard.ClerkTextButton
import com.dradalin.ui.core.dimens.dp1
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp48
import com.dradalin.ui.core.dimens.dp8
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * A code of [length] digits, one box a digit; [onCodeEntered] gets it once every digit is typed.
 * [error] shows below the boxes, and Resend asks for another code.
 */
@Composable
fun ClerkCodeInputField(
  onCodeEntered: (String) -> Unit,
  onResendCode: () -> Unit,
  modifier: Modifier = Modifier,
  error: String? = null,
  length: Int = 6,
) {
  // Owned here, so the caller can't clear it; an error or a resend leaves the typed digits as they
  // are.
  var code by remember { mutableStateOf("") }
  Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(dp12), horizontalAlignment = Alignment.CenterHorizontally) {
    // Example with length 6: pasting "12-34 567" keeps "123456" and calls onCodeEntered; any later
    // change that still leaves six digits calls it again.
    BasicTextField(
      value = code,
      onValueChange = { typed ->
        code = typed.filter(Char::isDigit).take(length)
        if (code.length == length) onCodeEntered(code)
      },
      modifier = Modifier.semantics { contentType = ContentType.SmsOtpCode },
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
      decorationBox = {
        Row(horizontalArrangement = Arrangement.spacedBy(dp8)) {
          // One box per position, filled or not.
          repeat(length) { index ->
            val borderColor =
              when {
                // An error paints every box in the danger color. Otherwise the box at code.length,
                // the next to fill, gets the primary color, and a full code highlights none.
                error != null -> ClerkMaterialTheme.colors.danger
                index == code.length -> ClerkMaterialTheme.colors.primary
                else -> ClerkMaterialTheme.computedColors.inputBorder
              }
            Box(
              modifier = Modifier.size(dp48).border(dp1, borderColor, ClerkMaterialTheme.shape),
              contentAlignment = Alignment.Center,
            ) {
              // getOrNull leaves the boxes past the typed digits empty.
              Text(code.getOrNull(index)?.toString().orEmpty(), style = ClerkMaterialTheme.typography.titleLarge)
            }
          }
        }
      },
    )
    // Nothing is added without an error.
    error?.let { Text(it, color = ClerkMaterialTheme.colors.danger, style = ClerkMaterialTheme.typography.bodySmall) }
    // Resend leaves the typed code in place.
    ClerkTextButton(stringResource(R.string.resend), onClick = onResendCode)
  }
}
