/*
 * Draws a top app bar that can show a back button, a title, a logo and optional trailing content.
 * The main composable picks a back action and a background color under the caller's theme. It then
 * lays out one of two rows: one with a trailing slot, and one with a title and logo between
 * flexible spacers. Both rows keep their center group balanced against the side content. The
 * previews show the logo, title, theme-size and custom-logo variants.
 */
package com.dradalin.ui.core.appbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradalin.api.Clerk
import com.dradalin.api.ui.ClerkTheme
import com.dradalin.ui.core.avatar.OrganizationLogo
import com.dradalin.ui.core.composition.LocalClerkLogoContent
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp48
import com.dradalin.ui.core.dimens.dp68
import com.dradalin.ui.core.dimens.dp8
import com.dradalin.ui.core.extensions.withMediumWeight
import com.dradalin.ui.navigation.LocalClerkHostBackAction
import com.dradalin.ui.theme.ClerkMaterialTheme

@Composable
internal fun ClerkTopAppBar(
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    hasLogo: Boolean = true,
    hasBackButton: Boolean = true,
    usesHostBackAction: Boolean = false,
    title: String? = null,
    backgroundColor: Color? = null,
    clerkTheme: ClerkTheme? = null,
    logoUrl: String? = Clerk.organizationLogoUrl,
    contentPadding: PaddingValues = PaddingValues(),
    trailingContent: (@Composable () -> Unit)? = null,
) {
    // This is read here, outside ClerkMaterialTheme, so any host action provided above the bar is
    // passed into resolveBackAction.
    val hostBackAction = LocalClerkHostBackAction.current
    // A non-null result both shows the back button and becomes its click handler, so everything
    // below depends on this one nullable value.
    val backAction =
        resolveBackAction(
            hasBackButton,
            usesHostBackAction,
            onBackPressed,
            hostBackAction,
        )

    ClerkMaterialTheme(clerkTheme = clerkTheme) {
        // This is read inside ClerkMaterialTheme, so the muted fallback comes from the theme built
        // from clerkTheme, not from the surrounding one.
        val backgroundColor = backgroundColor ?: ClerkMaterialTheme.colors.muted
        Box(
            modifier = Modifier.fillMaxWidth().then(modifier).background(backgroundColor)
        ) {
            // This paints the status-bar strip in the bar's color, while the Row below is padded
            // by the same insets so its content sits just under that strip.
            Spacer(
                Modifier.fillMaxWidth()
                    .background(backgroundColor)
                    .windowInsetsTopHeight(WindowInsets.statusBars)
            )
            Row(
                modifier =
                    Modifier.fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.statusBars)
                        .padding(contentPadding)
                        .padding(vertical = dp8),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val resolvedLogoContent = LocalClerkLogoContent.current
                // When hasLogo is false, neither the provided logo nor the organization logo is
                // drawn. When it is true, a composition-provided logo wins over OrganizationLogo.
                val logoContent: (@Composable () -> Unit)? =
                    if (hasLogo) {
                        resolvedLogoContent ?: {
                            OrganizationLogo(
                                clerkTheme = clerkTheme,
                                imageUrl = logoUrl,
                            )
                        }
                    } else {
                        null
                    }
                // Giving any trailing content switches to the three-slot layout. In that layout
                // the title, if present, replaces the logo.
                if (trailingContent != null) {
                    TopBarWithTrailingContent(
                        hasBackButton = backAction != null,
                        onBackPressed = backAction ?: onBackPressed,
                        title = title,
                        logoContent = logoContent,
                        trailingContent = trailingContent,
                    )
                } else {
                    TopBarWithLogo(
                        hasBackButton = backAction != null,
                        onBackPressed = backAction ?: onBackPressed,
                        title = title,
                        logoContent = logoContent,
                    )
                }
            }
        }
    }
}

@Composable
private fun RowScope.TopBarWithTrailingContent(
    hasBackButton: Boolean,
    onBackPressed: () -> Unit,
    title: String?,
    logoContent: (@Composable () -> Unit)?,
    trailingContent: @Composable () -> Unit,
) {
    // Both edges take the same total width (dp68 + dp12 on each side), so the weighted center
    // Box stays horizontally centered.
    Box(
        modifier = Modifier.size(width = dp68 + dp12, height = dp48),
        contentAlignment = Alignment.CenterStart,
    ) {
        BackButton(hasBackButton, onBackPressed)
    }
    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
        // The title and the logo are exclusive here. Passing a title hides the logo even when
        // hasLogo is true.
        if (title != null) {
            TopBarTitle(title)
        } else {
            logoContent?.invoke()
        }
    }
    // Trailing content is centered in a fixed 68 by 48 dp slot, so wider content is constrained to
    // that width.
    Box(
        modifier = Modifier.size(width = dp68, height = dp48),
        contentAlignment = Alignment.Center,
    ) {
        trailingContent()
    }
    Spacer(Modifier.width(dp12))
}

/**
 * Unlike the trailing layout, this one draws the title and the logo side by side when both are
 * given.
 */
@Composable
private fun RowScope.TopBarWithLogo(
    hasBackButton: Boolean,
    onBackPressed: () -> Unit,
    title: String?,
    logoContent: (@Composable () -> Unit)?,
) {
    BackButton(hasBackButton, onBackPressed)
    // Two spacers with equal weight 1f split the leftover width evenly, which centers the title
    // and logo group between the edges.
    Spacer(Modifier.weight(1f))
    TopBarTitle(title)
    logoContent?.invoke()
    Spacer(Modifier.weight(1f))
    // A blank slot as wide as the back button balances it, so the center stays centered.
    if (hasBackButton) {
        Spacer(Modifier.size(dp48))
    }
}

/**
 * With contentDescription null, the arrow has no spoken label, so accessibility relies on the
 * surrounding context.
 */
@Composable
private fun BackButton(hasBackButton: Boolean, onBackPressed: () -> Unit) {
    if (hasBackButton) {
        IconButton(onClick = onBackPressed) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}

@Composable
private fun TopBarTitle(title: String?) {
    // A null title draws nothing, so TopBarWithLogo can call this without checking first.
    if (title != null) {
        Text(
            text = title,
            color = ClerkMaterialTheme.colors.foreground,
            style = ClerkMaterialTheme.typography.titleLarge.withMediumWeight(),
        )
    }
}

@Composable @Preview
private fun PreviewClerkTopAppBar() = ClerkMaterialTheme { ClerkTopAppBar(onBackPressed = {}) }

@Composable @Preview
private fun Preview() =
    ClerkMaterialTheme { ClerkTopAppBar(onBackPressed = {}, hasLogo = false, title = "Designed") }

/**
 * Only sizes.imageHeight changes, to 18.dp, and the theme reaches the logo through the clerkTheme
 * parameter.
 */
@Composable @Preview
private fun PreviewLogoMaxHeightOverride() =
    ClerkMaterialTheme {
        ClerkTopAppBar(
            onBackPressed = {},
            clerkTheme = ClerkTheme.default.copy(sizes = ClerkTheme.default.sizes.copy(imageHeight = 18.dp)),
        )
    }

@Composable @Preview
private fun PreviewCustomLogo() {
    ClerkMaterialTheme {
        val customLogo: @Composable () -> Unit = {
            androidx.compose.foundation.Image(
                painter = ColorPainter(androidx.compose.ui.graphics.Color.Red),
                contentDescription = "Custom logo",
            )
        }
        // The provided lambda replaces OrganizationLogo because hasLogo defaults to true, and the
        // local is checked before the fallback.
        CompositionLocalProvider(LocalClerkLogoContent provides customLogo) {
            ClerkTopAppBar(onBackPressed = {})
        }
    }
}

/**
 * Because hasLogo stays true and there is no trailing content, this preview shows the title and
 * the logo next to each other.
 */
@Composable @Preview
private fun PreviewTitle() = ClerkMaterialTheme { ClerkTopAppBar(onBackPressed = {}, title = "Sign in") }
