/*
 * Resolves the Clerk theme for Compose. ClerkMaterialTheme merges any colors a ClerkTheme sets
 * over the colors already in scope. It then republishes them through composition locals in three
 * forms: the resolved colors, a ClerkColors copy and the derived colors. It also builds a light
 * Material color scheme from them, so the Material components inside match. Nesting works because
 * each level reads what the outer level provided, and at the top the defaults below fill in.
 */
package com.dradalin.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.dradalin.api.ui.ClerkColors
import com.dradalin.api.ui.ClerkDesign
import com.dradalin.api.ui.ClerkTheme

/** The theme's colors, each resolved to a value. */
internal data class ComposeColors(
  val primary: Color,
  val primaryForeground: Color,
  val background: Color,
  val foreground: Color,
  val muted: Color,
  val mutedForeground: Color,
  val danger: Color,
  val shadow: Color,
  val secondaryButtonBackground: Color,
  val secondaryButtonForeground: Color,
)

/** Colors derived from the theme's own. */
internal data class ComputedColors(val inputBorder: Color)

/**
 * Fallback palette for the three color locals, used wherever no ClerkMaterialTheme is above.
 */
private val defaultColors =
  ComposeColors(
    primary = Color(0xFF2F3037),
    primaryForeground = Color.White,
    background = Color.White,
    foreground = Color(0xFF212126),
    muted = Color(0xFFF7F7F8),
    mutedForeground = Color(0xFF747686),
    danger = Color(0xFFEF4444),
    shadow = Color.Black,
    secondaryButtonBackground = Color.White,
    secondaryButtonForeground = Color(0xFF212126),
  )

/**
 * These are static locals: changing a provided value recomposes everything under the provider.
 */
val localClerkColors = staticCompositionLocalOf { defaultColors.toClerkColors() }
val localClerkTypography = staticCompositionLocalOf { Typography() }
val localClerkDesign = staticCompositionLocalOf { ClerkDesign() }
internal val localComposeColors = staticCompositionLocalOf { defaultColors }
internal val localComputedColors = staticCompositionLocalOf { defaultColors.computed() }

/**
 * Applies [clerkTheme] over the nearest theme: only the colors and design that it sets replace the
 * current ones. Provides the Clerk locals and a Material theme built from them to [content].
 */
@Composable
fun ClerkMaterialTheme(clerkTheme: ClerkTheme? = null, content: @Composable () -> Unit) {
  // Reading the current local is what makes themes nest: a color the theme leaves unset keeps the
  // outer value.
  val current = localComposeColors.current
  // A null theme, or a theme without colors, uses ClerkColors(). Each field below keeps the
  // current color wherever the chosen set's value is null.
  val set = clerkTheme?.colors ?: ClerkColors()
  val colors =
    ComposeColors(
      primary = set.primary ?: current.primary,
      primaryForeground = set.primaryForeground ?: current.primaryForeground,
      background = set.background ?: current.background,
      foreground = set.foreground ?: current.foreground,
      muted = set.muted ?: current.muted,
      mutedForeground = set.mutedForeground ?: current.mutedForeground,
      danger = set.danger ?: current.danger,
      shadow = set.shadow ?: current.shadow,
      secondaryButtonBackground = set.secondaryButtonBackground ?: current.secondaryButtonBackground,
      secondaryButtonForeground = set.secondaryButtonForeground ?: current.secondaryButtonForeground,
    )
  // Typography passes through unchanged, because this function never overrides it.
  val typography = localClerkTypography.current
  // The design follows the same rule as the colors: the theme's own design when it sets one,
  // otherwise the one in scope.
  CompositionLocalProvider(
    localComposeColors provides colors,
    localClerkColors provides colors.toClerkColors(),
    localComputedColors provides colors.computed(),
    localClerkDesign provides (clerkTheme?.design ?: localClerkDesign.current),
  ) {
    // Surface shares the background color and surfaceVariant the muted one. Material roles not
    // named here keep the lightColorScheme defaults.
    MaterialTheme(
      colorScheme =
        lightColorScheme(
          primary = colors.primary,
          onPrimary = colors.primaryForeground,
          background = colors.background,
          onBackground = colors.foreground,
          surface = colors.background,
          onSurface = colors.foreground,
          surfaceVariant = colors.muted,
          onSurfaceVariant = colors.mutedForeground,
          error = colors.danger,
        ),
      typography = typography,
      content = content,
    )
  }
}

/** Lets every Clerk component inside [content] see [theme] over the current theme. */
@Composable
fun ClerkThemeOverrideProvider(theme: ClerkTheme?, content: @Composable () -> Unit) =
  ClerkMaterialTheme(clerkTheme = theme, content = content)

/**
 * The arguments are positional, so their order must match the parameter order of ClerkColors, or
 * colors land in the wrong fields.
 */
private fun ComposeColors.toClerkColors() =
  ClerkColors(
    primary, primaryForeground, background, foreground, muted, mutedForeground, danger, shadow,
    secondaryButtonBackground, secondaryButtonForeground,
  )

/**
 * Input borders are the foreground at 11% opacity. For example, foreground 0xFF212126 keeps its
 * RGB and gets alpha 0.11.
 */
private fun ComposeColors.computed() = ComputedColors(inputBorder = foreground.copy(alpha = 0.11f))
