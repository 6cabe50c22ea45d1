/*
 * Runs the backup-code step of a second factor. The typed code lives in local state and is sent
 * through the remembered auth request when Continue is tapped. The request is given the screen's
 * snackbar state and the completion callback, and its state drives Continue's loading spinner.
 */
package com.dradalin.ui.signin.backupcode

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.api.Clerk
import com.dradalin.api.network.model.factor.Factor
import com.dradalin.api.session.Session
import com.dradalin.ui.R
import com.dradalin.ui.auth.AuthenticationViewState
import com.dradalin.ui.auth.rememberAuthRequest
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.button.standard.ClerkTextButton
import com.dradalin.ui.core.input.ClerkTextField
import com.dradalin.ui.core.scaffold.ClerkThemedAuthScaffold

/** The second factor of a sign-in by one of the user's backup codes. */
@Composable
fun SignInFactorTwoBackupCodeView(factor: Factor, onBackClick: () -> Unit, modifier: Modifier = Modifier, onAuthComplete: () -> Unit = {}) {
  // Remembered so that the scaffold and the request share one host across recompositions.
  val snackBarHostState = remember { SnackbarHostState() }
  val request = rememberAuthRequest(snackBarHostState, onAuthComplete)
  var code by remember { mutableStateOf("") }
  ClerkThemedAuthScaffold(
    title = stringResource(R.string.enter_a_backup_code),
    modifier = modifier,
    snackBarHostState = snackBarHostState,
    onBack = onBackClick,
    subtitle = stringResource(R.string.your_backup_code_is_the_one_you_got),
    formattedIdentifier = factor.safeIdentifier,
  ) {
    ClerkTextField(code, { code = it }, label = stringResource(R.string.backup_code))
    // The code is trimmed before it is sent, so surrounding whitespace is dropped. The strategy is
    // fixed to backup_code rather than taken from the factor.
    ClerkButton(
      text = stringResource(R.string.continue_text),
      onClick = { request.send { Clerk.attemptSecondFactor(Session.AttemptSecondFactorParams.Code(code.trim(), "backup_code")) } },
      modifier = Modifier.fillMaxWidth(),
      isLoading = request.state == AuthenticationViewState.Loading,
    )
    // Uses onBackClick, so it leaves the same way as the back arrow.
    ClerkTextButton(stringResource(R.string.use_another_method), onClick = onBackClick)
  }
}
