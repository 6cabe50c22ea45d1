/*
 * Shows a screen that asks the user to enroll the device for biometric sign-in, driven by the
 * enrollment view model's state flow. Tapping Allow calls enroll with a prompt title and reason,
 * and the button shows loading while the state is Loading. A LaunchedEffect reacts to results:
 * Enrolled resets the state and continues the auth flow, and Error shows a snackbar before
 * resetting. Not now skips enrollment and takes the same continuation path.
 */
package com.dradalin.ui.auth.biometriccredential

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dradalin.api.Clerk
import com.dradalin.ui.R
import com.dradalin.ui.auth.AuthState
import com.dradalin.ui.auth.PreviewAuthStateProvider
import com.dradalin.ui.auth.handleSessionTaskCompletion
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.button.standard.ClerkTextButton
import com.dradalin.ui.core.composition.LocalAuthState
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.dimens.dp64
import com.dradalin.ui.core.scaffold.ClerkThemedAuthScaffold
import com.dradalin.ui.theme.ClerkMaterialTheme

@Composable
fun BiometricCredentialEnrollmentView(
    onAuthComplete: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BiometricCredentialEnrollmentViewModel = viewModel(),
) {
    val authState = LocalAuthState.current
    val enrollState by viewModel.state.collectAsStateWithLifecycle()
    val snackbarState = remember { SnackbarHostState() }
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine.
    val genericErrorMessage = stringResource(R.string.something_went_wrong_please_try_again)

    // React to enrollment results: continue on success, show the error otherwise.
    LaunchedEffect(enrollState) {
        when (val state = enrollState) {
            is BiometricCredentialEnrollmentViewModel.State.Enrolled -> {
                // Resetting the state consumes the Enrolled result, so it is not acted on again
                // while the state still holds it.
                viewModel.resetState()
                continueAfterEnrollmentPrompt(authState = authState, onAuthComplete = onAuthComplete)
            }
            is BiometricCredentialEnrollmentViewModel.State.Error -> {
                // showSnackbar suspends until the snackbar is dismissed, so the state stays Error,
                // and no reset happens, until then. A null message falls back to the generic text.
                snackbarState.showSnackbar(state.message ?: genericErrorMessage)
                viewModel.resetState()
            }
            else -> Unit
        }
    }

    val applicationName = Clerk.applicationName
    // When the application name is non-null, it is inserted into the formatted reason string.
    // Otherwise the generic reason is used. The subtitle below follows the same rule.
    val promptReason =
        applicationName?.let { stringResource(R.string.app_uses_biometrics_to_sign_you_in, it) }
            ?: stringResource(R.string.use_biometrics_to_sign_in)
    val promptTitle = stringResource(R.string.enroll_this_device)
    val title = stringResource(R.string.enable_biometric_sign_in)
    val subtitle =
        applicationName?.let { stringResource(R.string.enable_biometric_sign_in_for_faster_access_to, it) }
            ?: stringResource(R.string.enable_biometric_sign_in_for_faster_access)

    ClerkThemedAuthScaffold(title = title, modifier = modifier, snackBarHostState = snackbarState, subtitle = subtitle) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dp24, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_fingerprint),
                contentDescription = null,
                modifier = Modifier.size(dp64).height(dp64),
                tint = ClerkMaterialTheme.colors.primary,
            )
            ClerkButton(
                text = stringResource(R.string.allow),
                modifier = Modifier.fillMaxWidth(),
                isLoading = enrollState is BiometricCredentialEnrollmentViewModel.State.Loading,
                onClick = { viewModel.enroll(promptTitle, promptReason) },
            )
            ClerkTextButton(
                text = stringResource(R.string.not_now),
                onClick = { continueAfterEnrollmentPrompt(authState = authState, onAuthComplete = onAuthComplete) },
            )
        }
    }
}

/**
 * Shared by the successful enrollment and Not now paths, so both finish through
 * handleSessionTaskCompletion with whatever Clerk.session holds at call time.
 */
private fun continueAfterEnrollmentPrompt(authState: AuthState, onAuthComplete: () -> Unit) {
    handleSessionTaskCompletion(authState = authState, session = Clerk.session, onAuthComplete = onAuthComplete)
}

/**
 * Preview entry that passes the enrollment preview content to PreviewAuthStateProvider, which
 * supplies the auth state the screen reads from LocalAuthState.
 */
@Composable
@androidx.compose.ui.tooling.preview.Preview
private fun Preview() {
    PreviewAuthStateProvider(`ComposableSingletons$BiometricCredentialEnrollmentViewKt`.enrollmentPreviewContent)
}
