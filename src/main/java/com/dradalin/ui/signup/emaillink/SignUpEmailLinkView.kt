/*
 * Shows the check-your-email step of sign-up by email link. On first composition it asks the view
 * model to send the link, and it notifies the view model each time the host lifecycle resumes. The
 * view model's state goes to AuthStateEffects, which receives the navigator, the snackbar host,
 * the completion callback and a reset action. One SnackbarHostState is shared by the scaffold,
 * AuthStateEffects and the open-email button, so all their messages appear in the same host.
 */
package com.dradalin.ui.signup.emaillink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dradalin.api.Clerk
import com.dradalin.api.ui.ClerkTheme
import com.dradalin.ui.R
import com.dradalin.ui.auth.AuthStateEffects
import com.dradalin.ui.auth.PreviewAuthStateProvider
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.button.standard.ClerkButtonConfiguration
import com.dradalin.ui.core.button.standard.ClerkButtonDefaults
import com.dradalin.ui.core.button.standard.ClerkTextButton
import com.dradalin.ui.core.composition.LocalAuthState
import com.dradalin.ui.core.dimens.dp8
import com.dradalin.ui.core.scaffold.ClerkThemedAuthScaffold
import com.dradalin.ui.core.spacers.Spacers
import com.dradalin.ui.theme.ClerkThemeOverrideProvider
import com.dradalin.ui.util.EmailAppLauncher
import kotlinx.coroutines.launch

/**
 * Public composable that wraps the internal sign-up email link view with theme overrides.
 *
 * @param emailAddress The email address to display
 * @param modifier Optional modifier to apply to the view
 * @param theme Optional theme override
 * @param onAuthComplete Callback invoked on successful authentication
 */
@Composable
public fun SignUpEmailLinkView(
    emailAddress: String,
    modifier: Modifier = Modifier,
    theme: ClerkTheme? = null,
    onAuthComplete: () -> Unit,
) =
    ClerkThemeOverrideProvider(theme = theme) {
        // The theme override wraps the whole implementation, so every themed component inside
        // picks it up.
        SignUpEmailLinkViewImpl(
            emailAddress = emailAddress,
            modifier = modifier,
            onAuthComplete = onAuthComplete,
        )
    }

/**
 * Internal implementation of the sign-up email link view.
 *
 * @param emailAddress The email address to display
 * @param modifier Optional modifier to apply to the view
 * @param viewModel The view model for managing sign-up email link flow state
 * @param onAuthComplete Callback invoked on successful authentication
 */
@Composable
private fun SignUpEmailLinkViewImpl(
    emailAddress: String,
    modifier: Modifier = Modifier,
    viewModel: SignUpEmailLinkViewModel = viewModel(),
    onAuthComplete: () -> Unit,
) {
    val authNavigator = LocalAuthState.current
    val snackBarHostState = remember { SnackbarHostState() }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made while the user is away are seen on return.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Send link when the view first appears
    LaunchedEffect(Unit) { viewModel.sendLink() }

    // Because ON_RESUME fires again when the user comes back from another app, such as the mail
    // client, the view model gets a hook to react to that return.
    ObserveSignUpEmailLinkHostResume(onHostResumed = viewModel::onHostResumed)

    // resetState is passed as a lambda, so AuthStateEffects can clear the view model state after
    // handling it.
    AuthStateEffects(
        navigator = authNavigator,
        state = uiState,
        snackbarHostState = snackBarHostState,
        onAuthComplete = onAuthComplete,
        resetState = { viewModel.resetState() },
    )

    val title = stringResource(R.string.check_your_email)
    // A null application name falls back to the generic subtitle; otherwise the name is formatted
    // into the to_continue_to string.
    val applicationName = Clerk.applicationName
    val subtitle =
        if (applicationName == null) {
            stringResource(R.string.to_continue)
        } else {
            stringResource(R.string.to_continue_to, applicationName)
        }

    ClerkThemedAuthScaffold(
        title = title,
        modifier = modifier,
        snackBarHostState = snackBarHostState,
        onBack = authNavigator::navigateBack,
        subtitle = subtitle,
        hasLogo = false,
        formattedIdentifier = emailAddress,
        canEditIdentifier = !authNavigator.authStartIdentifierLocked,
        onEditIdentifier = authNavigator::navigateToAuthStartForIdentifierEdit,
    ) {
        // Receives the shared host so a launch failure is reported in the same snackbar area as
        // auth errors.
        OpenEmailAppButton(snackBarHostState)

        Spacers.Vertical.Spacer24()

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dp8),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Resend calls the same sendLink as the initial effect; this view does not throttle
            // repeated taps.
            ClerkTextButton(stringResource(R.string.resend), onClick = viewModel::sendLink)
            // This button and the scaffold's back action both call navigateBack.
            ClerkTextButton(
                stringResource(R.string.use_another_method),
                onClick = authNavigator::navigateBack,
            )
        }
    }
}

/**
 * Registers a lifecycle observer that calls onHostResumed on each ON_RESUME and removes it when
 * the effect leaves composition. A new lifecycle owner or a callback that is not equal to the
 * previous one disposes the old observer and registers a new one. If the lifecycle is already
 * resumed when the observer is added, the lifecycle library delivers ON_RESUME right away, so the
 * callback also runs once on entry.
 */
@Composable
private fun ObserveSignUpEmailLinkHostResume(onHostResumed: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, onHostResumed) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    onHostResumed()
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * Shows a full-width secondary button that tries to open an email app. The failure message is
 * resolved during composition, because stringResource cannot be called inside onClick.
 * showSnackbar suspends, so it runs in a scope remembered by this composable, and that scope is
 * cancelled when the button leaves composition.
 */
@Composable
private fun OpenEmailAppButton(snackBarHostState: SnackbarHostState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val noEmailClientMessage = stringResource(R.string.no_email_clients_installed_on_device)

    ClerkButton(
        text = stringResource(R.string.open_email_app),
        onClick = {
            val launched = EmailAppLauncher.open(context)
            if (!launched) {
                // No email client could be opened; tell the user instead
                scope.launch { snackBarHostState.showSnackbar(noEmailClientMessage) }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        configuration =
            ClerkButtonDefaults.configuration(
                style = ClerkButtonConfiguration.ButtonStyle.Secondary,
                emphasis = ClerkButtonConfiguration.Emphasis.High,
            ),
    )
}

/**
 * Preview wraps the view in PreviewAuthStateProvider so that LocalAuthState has a value to read.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSignUpEmailLinkView() =
    PreviewAuthStateProvider {
        SignUpEmailLinkView(emailAddress = "user@example.com", onAuthComplete = {})
    }
