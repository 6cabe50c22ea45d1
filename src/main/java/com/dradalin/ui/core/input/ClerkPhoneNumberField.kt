/*
 * Wraps the shared text field as a phone-number input: it adds a phone icon, the phone keyboard
 * and the phone-number autofill hint, and shows any error as supporting text.
 */
package com.dradalin.ui.core.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.text.input.KeyboardType
import com.dradalin.ui.R

/** A phone number in international form, with [error] below it when given. */
@Composable
internal fun ClerkPhoneNumberField(
  value: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  error: String? = null,
) {
  // The error flag is derived from the message, so callers pass one value, and null clears both.
  ClerkTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    leadingIcon = R.drawable.clerk_phone,
    supportingText = error,
    isError = error != null,
    inputContentType = ContentType.PhoneNumber,
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
  )
}
