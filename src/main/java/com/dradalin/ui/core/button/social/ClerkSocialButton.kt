/*
 * Renders a bordered, 48dp-tall OAuth sign-in button that shows either just the provider icon or
 * the icon with a "continue with" label, depending on the width it is measured at. Both public
 * overloads create an interaction source, turn its press state into a pressed flag, and hand off
 * to ClerkSocialButtonImpl. That function wraps everything in ClerkMaterialTheme, measures the
 * width, and picks a layout; SocialButtonContent measures again inside the button. Icons are
 * loaded from the provider's logo URL through coil, with a bundled Google drawable or the
 * provider's name as fallback. The pressed flag selects the container color in getButtonColors,
 * and the constants at the end set the width threshold, sizes and alphas.
 */
package com.dradalin.ui.core.button.social

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import coil3.compose.SubcomposeAsyncImage

import com.dradalin.api.sso.OAuthProvider
import com.dradalin.api.sso.getLogoUrl
import com.dradalin.api.sso.getProviderName
import com.dradalin.api.sso.setLogoUrl
import com.dradalin.api.ui.ClerkTheme
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp1
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.dimens.dp48
import com.dradalin.ui.core.dimens.dp6
import com.dradalin.ui.core.dimens.dp8
import com.dradalin.ui.core.extensions.withDarkVariant
import com.dradalin.ui.theme.ClerkMaterialTheme

import kotlinx.collections.immutable.persistentListOf

/**
 * Renders a social (OAuth) button for the given [OAuthProvider].
 *
 * Automatically selects icon-only or icon+text layout based on available width unless
 * [forceIconOnly] is true.
 *
 * @param provider The OAuth provider to render.
 * @param modifier A [Modifier] for layout and behavior.
 * @param isEnabled Whether the button is enabled.
 * @param forceIconOnly Always render icon-only layout.
 * @param onClick Invoked with the [provider] when clicked.
 * @param clerkTheme Optional [ClerkTheme] to scope the experience styling.
 * @param expandIconWidth When true, the icon-only button expands to fill available width.
 */
@Composable
fun ClerkSocialButton(
    provider: OAuthProvider,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    forceIconOnly: Boolean = false,
    onClick: (OAuthProvider) -> Unit = {},
    clerkTheme: ClerkTheme? = null,
    expandIconWidth: Boolean = false,
) {
    // remember keeps one MutableInteractionSource across recompositions; the same instance goes to
    // the Button, so the press events it emits are the ones collectIsPressedAsState observes.
    val interactionSource = remember { MutableInteractionSource() }
    // Delegated state, so each press or release recomposes and swaps the container color through
    // getButtonColors.
    val isPressed by interactionSource.collectIsPressedAsState()

    ClerkSocialButtonImpl(
        provider = provider,
        isEnabled = isEnabled,
        isPressedCombined = isPressed,
        interactionSource = interactionSource,
        modifier = modifier,
        forceIconOnly = forceIconOnly,
        expandIconWidth = expandIconWidth,
        onClick = onClick,
        clerkTheme = clerkTheme,
    )
}

/** Variant whose pressed appearance can also be forced through [isPressed]. */
@Composable
fun ClerkSocialButton(
    provider: OAuthProvider,
    isPressed: Boolean,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    onClick: (OAuthProvider) -> Unit = {},
    clerkTheme: ClerkTheme? = null,
) {
    // As in the other overload, the remembered source is shared with the Button so real touches
    // are observed.
    val interactionSource = remember { MutableInteractionSource() }
    // OR-ing with the parameter means isPressed = true keeps the pressed color with no touch,
    // while false leaves ordinary press feedback unchanged; the pressed preview relies on this.
    val isPressedCombined = interactionSource.collectIsPressedAsState().value || isPressed

    // forceIconOnly and expandIconWidth are not passed and default to false, so this overload
    // chooses its layout purely from the measured width.
    ClerkSocialButtonImpl(
        provider = provider,
        isEnabled = isEnabled,
        isPressedCombined = isPressedCombined,
        interactionSource = interactionSource,
        modifier = modifier,
        onClick = onClick,
        clerkTheme = clerkTheme,
    )
}

/**
 * Shared body of both overloads; the caller owns the interaction source whose press state
 * isPressedCombined reflects, and onClick receives the provider rather than a bare click.
 */
@Composable
fun ClerkSocialButtonImpl(
    provider: OAuthProvider,
    isEnabled: Boolean,
    isPressedCombined: Boolean,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    forceIconOnly: Boolean = false,
    expandIconWidth: Boolean = false,
    onClick: (OAuthProvider) -> Unit = {},
    clerkTheme: ClerkTheme? = null,
) {
    ClerkMaterialTheme(clerkTheme = clerkTheme) {
        // The width is taken from the constraints this box receives from its parent; the caller's
        // modifier is applied further in, so width limits inside it do not change the measurement.
        BoxWithConstraints {
            val density = LocalDensity.current
            val availableWidth = with(density) { constraints.maxWidth.toDp() }
            // Inclusive threshold: a maximum width of exactly 180dp gives the icon-only layout,
            // and 181dp gives the labelled one; forceIconOnly overrides the check entirely.
            val showIconOnly = forceIconOnly || availableWidth <= MAX_ICON_LABEL_WIDTH

            if (showIconOnly) {
                // The outer Box carries the caller's modifier and centers the narrower icon button
                // inside whatever space that modifier gives.
                Box(modifier = modifier, contentAlignment = Alignment.Center) {
                    Button(
                        onClick = { onClick(provider) },
                        modifier =
                            (if (expandIconWidth) {
                                    // With expandIconWidth the button fills the Box with a 48dp
                                    // floor; otherwise it has a fixed 120dp width with a 100dp
                                    // floor.
                                    Modifier.fillMaxWidth()
                                } else {
                                    Modifier.width(ButtonWidth)
                                })
                                .height(dp48)
                                .defaultMinSize(
                                    minWidth = if (expandIconWidth) dp48 else ButtonMinWidth
                                ),
                        enabled = isEnabled,
                        shape = ClerkMaterialTheme.shape,
                        colors = getButtonColors(isPressedCombined),
                        elevation = null,
                        border =
                            BorderStroke(
                                dp1,
                                ClerkMaterialTheme.colors.shadow.copy(alpha = BORDER_ALPHA),
                            ),
                        contentPadding =
                            if (expandIconWidth) {
                                // Zero padding leaves the whole button area for the 24dp icon when
                                // the button is stretched or narrow.
                                PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                            } else {
                                ButtonDefaults.ContentPadding
                            },
                        interactionSource = interactionSource,
                    ) {
                        // forceIconOnly = true skips the second width check in
                        // SocialButtonContent, so this branch never shows the label.
                        SocialButtonContent(
                            provider = provider,
                            isEnabled = isEnabled,
                            forceIconOnly = true,
                        )
                    }
                }
            } else {
                // The labelled layout stretches to the full width the caller's modifier allows, at
                // the same 48dp height as the icon-only button.
                Button(
                    onClick = { onClick(provider) },
                    modifier =
                        modifier
                            .fillMaxWidth()
                            .height(dp48)
                            .defaultMinSize(minWidth = ButtonMinWidth),
                    enabled = isEnabled,
                    shape = ClerkMaterialTheme.shape,
                    colors = getButtonColors(isPressedCombined),
                    elevation = null,
                    border =
                        BorderStroke(
                            dp1,
                            ClerkMaterialTheme.colors.shadow.copy(alpha = BORDER_ALPHA),
                        ),
                    contentPadding = ButtonDefaults.ContentPadding,
                    interactionSource = interactionSource,
                ) {
                    // SocialButtonContent measures again inside the button's content padding, so a
                    // width just over 180dp outside can drop to 180dp or less inside and still
                    // produce the icon-only content.
                    SocialButtonContent(provider = provider, isEnabled = isEnabled)
                }
            }
        }
    }
}

/**
 * The container switches to the muted color only while pressed. When disabled, the container keeps
 * the normal background and the content fades to DISABLED_ICON_ALPHA (0.5).
 */
@Composable
private fun getButtonColors(isPressedCombined: Boolean) =
    ButtonDefaults.buttonColors(
        containerColor =
            if (isPressedCombined) {
                ClerkMaterialTheme.colors.muted
            } else {
                ClerkMaterialTheme.colors.secondaryButtonBackground
            },
        contentColor = ClerkMaterialTheme.colors.secondaryButtonForeground,
        disabledContainerColor = ClerkMaterialTheme.colors.secondaryButtonBackground,
        disabledContentColor =
            ClerkMaterialTheme.colors.secondaryButtonForeground.copy(alpha = DISABLED_ICON_ALPHA),
    )

@Composable
private fun SocialButtonContent(
    provider: OAuthProvider,
    isEnabled: Boolean,
    forceIconOnly: Boolean = false,
) {
    // When the caller has already decided on icon-only, no measurement is done here.
    if (forceIconOnly) {
        SocialButtonIconOnly(provider = provider, isEnabled = isEnabled)
    } else {
        BoxWithConstraints {
            val density = LocalDensity.current
            val availableWidth = with(density) { constraints.maxWidth.toDp() }

            // The strict comparison mirrors the outer inclusive one, so both checks agree at
            // exactly 180dp.
            if (availableWidth > MAX_ICON_LABEL_WIDTH) {
                SocialButtonWithText(provider = provider, isEnabled = isEnabled)
            } else {
                SocialButtonIconOnly(provider = provider, isEnabled = isEnabled)
            }
        }
    }
}

@Composable
private fun SocialButtonWithText(provider: OAuthProvider, isEnabled: Boolean) {
    // The transparent Row centers the icon and label horizontally with a 12dp gap, adding its own
    // 12dp by 6dp padding.
    Row(
        modifier =
            Modifier.background(Color.Transparent).padding(horizontal = dp12, vertical = dp6),
        horizontalArrangement = Arrangement.spacedBy(dp12, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the adjacent Text already reads the same
        // "continue with" phrase, which avoids a duplicate announcement.
        SocialButtonIcon(provider = provider, isEnabled = isEnabled, contentDescription = null)
        // The continue_with string resource is formatted with the provider's display name.
        Text(
            text = stringResource(R.string.continue_with, getProviderName(provider)),
            style = ClerkMaterialTheme.typography.titleMedium,
        )
    }
}

@Composable
private fun SocialButtonIconOnly(provider: OAuthProvider, isEnabled: Boolean) {
    // With no visible label, the icon itself carries the "continue with" phrase as its content
    // description for accessibility.
    SocialButtonIcon(
        provider = provider,
        isEnabled = isEnabled,
        contentDescription = stringResource(R.string.continue_with, getProviderName(provider)),
    )
}

@Composable
private fun SocialButtonIcon(
    provider: OAuthProvider,
    isEnabled: Boolean,
    contentDescription: String?,
) {
    // A disabled button dims both the logo and the fallback text to half opacity.
    val alpha = if (isEnabled) 1f else DISABLED_ICON_ALPHA
    val isGoogle = provider == OAuthProvider.GOOGLE
    // A null or blank logo URL is treated as no URL, which sends rendering to the fallback.
    val logoUrl = getLogoUrl(provider)?.takeIf { it.isNotBlank() }

    // The Google painter is resolved once and reused by both the fallback and the loading slot; it
    // is null for every other provider, so their loading slot draws nothing.
    val googleIcon = if (isGoogle) painterResource(id = R.drawable.ic_google) else null

    val fallbackContent: @Composable () -> Unit = {
        when {
            isGoogle -> {
                // requireNotNull cannot fail here, because googleIcon is non-null exactly when
                // isGoogle is true.
                Image(
                    painter = requireNotNull(googleIcon),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(dp24),
                    alpha = alpha,
                )
            }
            else -> {
                // Providers other than Google that have no usable logo show their name as a single
                // small line, ellipsized when it does not fit.
                Text(
                    text = getProviderName(provider),
                    color = ClerkMaterialTheme.colors.secondaryButtonForeground.copy(alpha = alpha),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = ClerkMaterialTheme.typography.labelSmall,
                )
            }
        }
    }

    // The dark-mode variant of the URL is chosen from the system theme, not the ClerkTheme;
    // resolvedLogo is null whenever logoUrl is.
    val resolvedLogo =
        logoUrl?.let { url ->
            withDarkVariant(url, isInDarkMode = isSystemInDarkTheme())
        }

    // With no URL there is nothing to load, so the fallback is drawn directly and no image request
    // is made.
    if (resolvedLogo == null) {
        fallbackContent()
        return
    }

    // The image is fetched asynchronously. While it loads, Google shows its bundled icon and other
    // providers show an empty slot; on failure, the same fallback as the no-URL case is drawn.
    SubcomposeAsyncImage(
        model = resolvedLogo,
        contentDescription = contentDescription,
        modifier = Modifier.size(dp24),
        alpha = alpha,
        loading = {
            if (googleIcon != null) {
                Image(
                    painter = googleIcon,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(dp24),
                    alpha = alpha,
                )
            }
        },
        error = { fallbackContent() },
    )
}

/**
 * Each preview first sets the Google logo URL to null; when getLogoUrl then yields null or blank,
 * SocialButtonIcon draws the bundled drawable instead of loading from the network.
 */
@PreviewLightDark
@Composable
private fun PreviewSocialButton() {
    val provider = OAuthProvider.GOOGLE
    setLogoUrl(provider, null)

    ClerkMaterialTheme {
        Column(
            modifier =
                Modifier.background(ClerkMaterialTheme.colors.background).padding(dp12),
            verticalArrangement = Arrangement.spacedBy(dp12, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            // Full width
            ClerkSocialButton(
                provider = provider,
                modifier = Modifier.widthIn(min = 200.dp),
            )
            // These three buttons differ only in width modifiers, which shows how the measured
            // width picks the layout.
            ClerkSocialButton(
                provider = provider,
                modifier = Modifier.widthIn(max = 150.dp),
            )
            ClerkSocialButton(provider = provider)
            // Pressed
            ClerkSocialButton(
                provider = provider,
                modifier = Modifier.widthIn(min = 200.dp),
                isPressed = true,
            )
            // Disabled
            ClerkSocialButton(
                provider = provider,
                modifier = Modifier.widthIn(min = 200.dp),
                isEnabled = false,
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun PreviewSocialRow() {
    val provider = OAuthProvider.GOOGLE
    setLogoUrl(provider, null)

    ClerkMaterialTheme {
        Column(
            modifier = Modifier.background(ClerkMaterialTheme.colors.background).padding(dp8),
            verticalArrangement = Arrangement.spacedBy(dp12, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            // The row is given seven providers, with LINEAR repeated four times, so it has more
            // entries than fit comfortably.
            ClerkSocialRow(
                oauthProviders =
                    persistentListOf(
                        provider,
                        OAuthProvider.APPLE,
                        OAuthProvider.HUGGING_FACE,
                        OAuthProvider.LINEAR,
                        OAuthProvider.LINEAR,
                        OAuthProvider.LINEAR,
                        OAuthProvider.LINEAR,
                    )
            )
        }
    }
}

/**
 * Width at or below which the button shows only the icon; both width checks compare against it.
 */
private val MAX_ICON_LABEL_WIDTH = 180.dp
/**
 * Fixed width and minimum width of the icon-only button when it does not expand.
 */
private val ButtonWidth = 120.dp
private val ButtonMinWidth = 100.dp
/**
 * Opacity of the shadow color used for the 1dp border on both layouts.
 */
private const val BORDER_ALPHA = 0.08f
private const val DISABLED_ICON_ALPHA = 0.5f
