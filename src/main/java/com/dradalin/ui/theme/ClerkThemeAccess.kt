package com.dradalin.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Repository-internal accessor for Clerk design system values.
 *
 * This object provides centralized access to the current Clerk theme values, including colors,
 * typography, design tokens (spacing, border radius, etc.), and computed colors. It serves
 * as a convenience wrapper around [ClerkMaterialTheme].
 *
 * ### Usage:
 * ```kotlin
 * val colors = ClerkThemeAccess.colors
 * val typography = ClerkThemeAccess.typography
 * val designTokens = ClerkThemeAccess.design
 * val computed = ClerkThemeAccess.computed
 * ```
 *
 * All property accessors are `@Composable` and should only be called within a Composable context.
 *
 * @see ClerkMaterialTheme
 * @see ClerkThemeProviderAccess
 */
@Deprecated(
  message = "Use ClerkMaterialTheme object instead for accessing theme values",
  replaceWith = ReplaceWith("ClerkMaterialTheme", "com.dradalin.ui.theme.ClerkMaterialTheme"),
  level = DeprecationLevel.WARNING,
)
/**
 * Each property forwards to ClerkMaterialTheme and adds no logic, so callers migrating via the
 * ReplaceWith suggestion keep identical values.
 */
internal object ClerkThemeAccess {
  /**
   * There is no shape accessor here; callers needing it must use ClerkMaterialTheme.shape.
   */
  val colors
    @Composable @ReadOnlyComposable get() = ClerkMaterialTheme.colors

  val typography
    @Composable @ReadOnlyComposable get() = ClerkMaterialTheme.typography

  val design
    @Composable @ReadOnlyComposable get() = ClerkMaterialTheme.design

  /**
   * Named computed here but maps to computedColors; the replacement needs this rename by hand.
   */
  val computed
    @Composable @ReadOnlyComposable get() = ClerkMaterialTheme.computedColors
}
