package com.dradalin.ui.core.input

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.dradalin.api.ui.ClerkTheme
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.dimens.dp4
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * A stylized text field that aligns with Clerk's design system.
 *
 * This component builds on top of [OutlinedTextField] and adds support for: - A customizable label
 * with Clerk styling - Leading and trailing icons (optional) - Error state handling with visual
 * cues - Supporting text (e.g. validation or hint) - Automatic password visibility toggle
 *
 * It uses [ClerkMaterialTheme] for default typography and color values to maintain design
 * consistency.
 *
 * @param value The current input value.
 * @param onValueChange Callback triggered when the input value changes.
 * @param modifier Modifier to apply to the text field.
 * @param onFocusChange Callback triggered when the focus state changes.
 * @param leadingIcon Optional drawable resource ID for a leading icon.
 * @param trailingIcon Optional drawable resource ID for a trailing icon.
 * @param label Optional label text.
 * @param placeholder Optional placeholder text.
 * @param supportingText Optional supporting or error text displayed below the field.
 * @param isError Whether the field is in an error state.
 * @param enabled Whether the field is enabled.
 * @param maxLines The maximum number of lines for the text field.
 * @param inputContentType The autofill content type of the field.
 * @param visualTransformation Transformation for the input text (e.g. password masking).
 * @param keyboardOptions Configuration for the soft keyboard input.
 * @param keyboardActions Actions for keyboard interactions.
 * @param clerkTheme Optional theme override.
 */
@Composable
internal fun ClerkTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onFocusChange: (Boolean) -> Unit = {},
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    maxLines: Int = 1,
    inputContentType: ContentType = ContentType.Username,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    clerkTheme: ClerkTheme? = null,
) {
    // Computed once per composition slot, with no key, so a later change of visualTransformation
    // does not reset it. Password fields start hidden. Every other field starts as "visible",
    // which lets the mapping below pass its transformation through unchanged.
    var isPasswordVisible by remember {
        mutableStateOf(visualTransformation !is PasswordVisualTransformation)
    }

    // Track focus state for the label styling and the focus callback.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Keyed on isFocused, so it runs on first composition too and reports false before the user
    // has interacted.
    LaunchedEffect(isFocused) {
        onFocusChange(isFocused)
    }

    ClerkMaterialTheme(clerkTheme = clerkTheme) {
        // Read inside ClerkMaterialTheme so the colours reflect any clerkTheme override, not the
        // outer theme.
        val textFieldColors = getTextFieldColors()

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth().semantics { contentType = inputContentType },
            enabled = enabled,
            readOnly = false,
            textStyle = ClerkMaterialTheme.typography.bodyLarge,
            label = label?.let { text ->
                {
                    // An empty, unfocused field shows its label at body size in place of text.
                    // Once focused or filled, the label shrinks to the small style.
                    val labelStyle =
                        if (!isFocused && value.isEmpty()) {
                            MaterialTheme.typography.bodyLarge
                        } else {
                            ClerkMaterialTheme.typography.bodySmall
                        }

                    // Error colouring wins over focus colouring, so a focused field in error keeps
                    // the danger colour.
                    val labelColor =
                        if (isError) {
                            ClerkMaterialTheme.colors.danger
                        } else if (isFocused) {
                            ClerkMaterialTheme.colors.primary
                        } else {
                            ClerkMaterialTheme.colors.mutedForeground
                        }

                    Text(text = text, style = labelStyle, color = labelColor)
                }
            },
            placeholder = placeholder?.let { text ->
                {
                    Text(
                        text = text
                    )
                }
            },
            leadingIcon = leadingIcon?.let { icon ->
                {
                    // The leading icon is decorative; its click handler does nothing.
                    ClickableIcon(
                        resId = icon,
                        onClick = {},
                    )
                }
            },
            trailingIcon = {
                TrailingIcon(
                    trailingIcon = trailingIcon,
                    isError = isError,
                    visualTransformation = visualTransformation,
                    isPasswordVisible = isPasswordVisible,
                    onClick = {
                        if (visualTransformation is PasswordVisualTransformation) {
                            // Only password fields flip visibility, and the click is wired to
                            // whichever icon is shown. On a password field in error, tapping the
                            // warning icon still toggles masking. Custom trailing icons get a
                            // no-op.
                            isPasswordVisible = !isPasswordVisible
                        }
                    },
                )
            },
            supportingText = supportingText?.let { text ->
                {
                    // The padding separates this text from the field border. Its colour follows
                    // isError, matching the label.
                    Text(
                        text = text,
                        modifier = Modifier.padding(top = dp4),
                        style = ClerkMaterialTheme.typography.bodySmall,
                        color =
                            if (isError) {
                                ClerkMaterialTheme.colors.danger
                            } else {
                                ClerkMaterialTheme.colors.mutedForeground
                            },
                    )
                }
            },
            isError = isError,
            visualTransformation =
                when (visualTransformation) {
                    is PasswordVisualTransformation ->
                        if (isPasswordVisible) {
                            // A password field swaps masking off entirely while visible. When
                            // hidden, it masks with a fresh default PasswordVisualTransformation
                            // rather than the caller's instance.
                            VisualTransformation.None
                        } else {
                            PasswordVisualTransformation()
                        }

                    else -> visualTransformation
                },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = maxLines == 1,
            maxLines = maxLines,
            interactionSource = interactionSource,
            shape = ClerkMaterialTheme.shape,
            colors = textFieldColors,
        )
    }
}

/**
 * Only the listed slots are overridden; all other colours fall back to the Material outlined
 * defaults.
 */
@Composable
private fun getTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    unfocusedTextColor = ClerkMaterialTheme.colors.foreground,
    focusedBorderColor = ClerkMaterialTheme.colors.primary,
    unfocusedBorderColor = ClerkMaterialTheme.computedColors.inputBorder,
    errorBorderColor = ClerkMaterialTheme.colors.danger,
    errorSupportingTextColor = ClerkMaterialTheme.colors.danger,
    focusedLabelColor = ClerkMaterialTheme.colors.primary,
    focusedContainerColor = ClerkMaterialTheme.colors.background,
    unfocusedContainerColor = ClerkMaterialTheme.colors.background,
)

@Composable
private fun TrailingIcon(
    trailingIcon: Int?,
    isError: Boolean,
    visualTransformation: VisualTransformation,
    isPasswordVisible: Boolean,
    onClick: () -> Unit,
) {
    // With no custom icon, no error and no password, nothing is drawn, although the trailing slot
    // lambda is always passed.
    if (trailingIcon != null ||
        isError ||
        visualTransformation is PasswordVisualTransformation
    ) {
        // Priority order: the error warning replaces both the password toggle and the caller's
        // icon, and the toggle replaces the caller's icon. The else branch is reached only when
        // trailingIcon is non-null, given the guard above, so the !! cannot throw.
        val iconRes =
            when {
                isError -> R.drawable.ic_warning
                visualTransformation
                        is PasswordVisualTransformation -> if (isPasswordVisible) {
                    // The icon shows the action a tap will take, so a visible password shows the
                    // "hide" icon.
                    R.drawable.ic_hide
                } else {
                    R.drawable.ic_show
                }

                else -> trailingIcon!!
            }
        // Only the toggle gets a spoken description. The warning and custom icons are announced
        // without one.
        val contentDescription =
            if (visualTransformation is PasswordVisualTransformation && !isError) {
                stringResource(
                    if (isPasswordVisible) R.string.hide_password else R.string.show_password
                )
            } else {
                null
            }

        val iconTint = if (isError) {
            ClerkMaterialTheme.colors.danger
        } else {
            ClerkMaterialTheme.colors.mutedForeground
        }

        ClickableIcon(
            resId = iconRes,
            onClick = onClick,
            tint = iconTint,
            contentDescription = contentDescription,
        )
    }
}

@Composable
private fun ClickableIcon(
    @DrawableRes resId: Int,
    onClick: () -> Unit,
    tint: Color = ClerkMaterialTheme.colors.mutedForeground,
    contentDescription: String? = null,
) {
    // Fixed at 24dp so custom, warning and toggle icons share one size. The clickable modifier
    // makes even no-op icons take clicks.
    Icon(
        modifier = Modifier
            .size(dp24)
            .clickable(onClick = onClick),
        painter = painterResource(resId),
        contentDescription = contentDescription,
        tint = tint,
    )
}

/**
 * Shows a filled field with label and placeholder.
 */
@Composable
private fun PreviewClerkTextField() {
    ClerkMaterialTheme {
        ClerkTextField(
            value = "user@example.com",
            onValueChange = {},
            label = "Email",
            placeholder = "Enter your email",
        )
    }
}

/**
 * Shows the error state: danger colours, the warning icon and supporting text.
 */
@Composable
private fun PreviewClerkTextFieldError() {
    ClerkMaterialTheme {
        ClerkTextField(
            value = "invalid-email",
            onValueChange = {},
            label = "Email",
            isError = true,
            supportingText = "Invalid email address",
        )
    }
}
