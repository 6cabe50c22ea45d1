/*
 * Shows the bottom-sheet body where a user types an email address and submits it to
 * AddEmailViewModel. The public entry forwards to a private implementation that holds the typed
 * text locally and observes the view model's state flow. Pressing continue calls addEmail: Loading
 * puts the button in its loading state, Error shows its message under the field, and Success
 * passes the address to onVerify as Mode.Email before resetting the view model. Any edit to the
 * text resets the view model state, which clears a shown error.
 */
package com.dradalin.ui.userprofile.email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dradalin.ui.R
import com.dradalin.ui.core.button.standard.ClerkButtonDefaults
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.input.ClerkTextField
import com.dradalin.ui.theme.ClerkMaterialTheme
import com.dradalin.ui.userprofile.common.BottomSheetTopBar
import com.dradalin.ui.userprofile.verify.Mode

@Composable
internal fun UserProfileAddEmailViewBottomSheetContent(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    onVerify: (Mode.Email) -> Unit,
) {
    UserProfileAddEmailViewImpl(onVerify, onDismiss, modifier)
}

@Composable
private fun UserProfileAddEmailViewImpl(
    onVerify: (Mode.Email) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AddEmailViewModel = viewModel(),
) {
    // The typed text lives only in composition, so it survives recomposition but, because it uses
    // remember rather than rememberSaveable, not a configuration change.
    var emailInput by remember { mutableStateOf("") }
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Once the email address has been added, hand it off for verification.
    LaunchedEffect(uiState) {
        if (uiState is AddEmailViewModel.State.Success) {
            onVerify(Mode.Email((uiState as AddEmailViewModel.State.Success).emailAddress))
            // Resetting after the hand-off keeps a leftover Success from calling onVerify again
            // the next time this effect starts with the same view model.
            viewModel.resetState()
        }
    }

    // The caller's modifier is chained after fillMaxWidth, so it adds to the full-width layout
    // rather than replacing it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BottomSheetTopBar(stringResource(R.string.add_email_address), onDismiss)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dp24)
                .padding(vertical = dp24),
            verticalArrangement = Arrangement.spacedBy(dp24),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.you_ll_need_to_verify_this_email_address),
                color = ClerkMaterialTheme.colors.mutedForeground,
                style = ClerkMaterialTheme.typography.bodyMedium,
            )

            // The message is null for every state except Error, and then it is whatever message
            // Error carries.
            val error = (uiState as? AddEmailViewModel.State.Error)?.message
            // This is kept apart from the message so the field still turns red when Error has a
            // null message.
            val isError = uiState is AddEmailViewModel.State.Error
            // Resetting on each keystroke moves an Error state back, so the red field and message
            // disappear as soon as the user edits.
            ClerkTextField(
                value = emailInput,
                onValueChange = { newEmail ->
                    viewModel.resetState()
                    emailInput = newEmail
                },
                label = stringResource(R.string.enter_your_email),
                isError = isError,
                supportingText = error,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email),
                inputContentType = ContentType.EmailAddress,
            )
            // The current text goes to addEmail unchanged; this screen does no checking of its
            // own.
            ClerkButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.continue_text),
                onClick = { viewModel.addEmail(emailInput) },
                icons = ClerkButtonDefaults.icons(trailingIcon = R.drawable.ic_triangle_right),
                isLoading = uiState is AddEmailViewModel.State.Loading,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    ClerkMaterialTheme {
        // The preview gets its view model from the default viewModel() call, and both callbacks do
        // nothing.
        UserProfileAddEmailViewBottomSheetContent(
            onVerify = {},
            onDismiss = {},
        )
    }
}
