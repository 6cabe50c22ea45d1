/*
 * Confirms a newly added email address with the code the service sent to it. An entered code goes
 * to attemptEmailAddressVerification and a resend goes to prepareEmailAddressVerification, both
 * launched in a scope tied to this content. The only local state is the last error message, which
 * the code field shows.
 */
package com.dradalin.ui.userprofile.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.api.Clerk
import com.dradalin.api.emailaddress.EmailAddress
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.input.ClerkCodeInputField
import com.dradalin.ui.theme.ClerkMaterialTheme
import com.dradalin.ui.userprofile.common.BottomSheetTopBar
import kotlinx.coroutines.launch

/** What a verification confirms. */
sealed interface Mode {
  /**
   * The only case of Mode; the verify content takes this case directly rather than any Mode.
   */
  data class Email(val emailAddress: EmailAddress) : Mode
}

/** The code that the service sent to the new email address verifies it; Resend sends another. */
@Composable
internal fun UserProfileVerifyBottomSheetContent(mode: Mode.Email, onVerified: () -> Unit, onDismiss: () -> Unit) {
  val email = mode.emailAddress
  var error by remember { mutableStateOf<String?>(null) }
  // The scope belongs to this composition, so a request still running when the sheet leaves
  // composition is cancelled with it.
  val scope = rememberCoroutineScope()
  Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
    BottomSheetTopBar(stringResource(R.string.verify_email_address), onDismiss)
    Column(modifier = Modifier.padding(dp24), verticalArrangement = Arrangement.spacedBy(dp24), horizontalAlignment = Alignment.CenterHorizontally) {
      Text(stringResource(R.string.enter_the_code_sent_to, email.emailAddress), color = ClerkMaterialTheme.colors.mutedForeground)
      // A failed attempt shows its message. A resend writes its outcome into the error, so a
      // successful resend clears an earlier message. A successful attempt calls onVerified and
      // leaves the message as it is.
      ClerkCodeInputField(
        onCodeEntered = { code ->
          scope.launch { Clerk.attemptEmailAddressVerification(email.id, code).onSuccess { onVerified() }.onFailure { error = it.message } }
        },
        onResendCode = { scope.launch { error = Clerk.prepareEmailAddressVerification(email.id).exceptionOrNull()?.message } },
        error = error,
      )
    }
  }
}
