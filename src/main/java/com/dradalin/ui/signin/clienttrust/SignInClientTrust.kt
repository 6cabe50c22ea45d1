/*
 * Verifies a new client by a code. The code field sends a second-factor attempt with the factor's
 * own strategy, and resend prepares that factor again. Both go through one remembered auth request
 * that shares the screen's snackbar state. There is no back arrow, so leaving goes through
 * onUntrustedDevice.
 */
package com.dradalin.ui.signin.clienttrust

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.api.Clerk
import com.dradalin.api.network.model.factor.Factor
import com.dradalin.api.session.Session
import com.dradalin.ui.R
import com.dradalin.ui.auth.rememberAuthRequest
import com.dradalin.ui.core.button.standard.ClerkTextButton
import com.dradalin.ui.core.input.ClerkCodeInputField
import com.dradalin.ui.core.scaffold.ClerkThemedAuthScaffold

/**
 * A sign-in from a client the service doesn't trust yet: the code sent by [factor] to its
 * identifier verifies it. [onUntrustedDevice] leaves for another method.
 */
@Composable
fun SignInClientTrustView(factor: Factor, onUntrustedDevice: () -> Unit, modifier: Modifier = Modifier, onAuthComplete: () -> Unit = {}) {
  val snackBarHostState = remember { SnackbarHostState() }
  val request = rememberAuthRequest(snackBarHostState, onAuthComplete)
  val applicationName = Clerk.applicationName
  // The subtitle names the application when Clerk reports a name and otherwise falls back to the
  // generic form.
  ClerkThemedAuthScaffold(
    title = stringResource(R.string.check_your_email),
    modifier = modifier,
    snackBarHostState = snackBarHostState,
    subtitle = applicationName?.let { stringResource(R.string.to_continue_to, it) } ?: stringResource(R.string.to_continue),
    formattedIdentifier = factor.safeIdentifier,
  ) {
    // Entering a code sends an attempt with factor.strategy. Resend sends a prepare with completes
    // = false, unlike the attempt.
    ClerkCodeInputField(
      onCodeEntered = { code -> request.send { Clerk.attemptSecondFactor(Session.AttemptSecondFactorParams.Code(code, factor.strategy)) } },
      onResendCode = { request.send(completes = false) { Clerk.prepareSecondFactor(Session.PrepareSecondFactorParams(factor.strategy)) } },
    )
    ClerkTextButton(stringResource(R.string.use_another_method), onClick = onUntrustedDevice)
  }
}
