package com.dradalin.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Repository-internal accessor for Clerk design system values.
 *
 * This class provides centralized access to the current Clerk theme values, including colors,
 * typography, design tokens (spacing, border radius, etc.), and computed colors.
 *
 * ### Usage:
 * ```kotlin
 * val colors = ClerkMaterialTheme.colors
 * val typography = ClerkMaterialTheme.typography
 * val designTokens = ClerkMaterialTheme.design
 * val shape = ClerkMaterialTheme.shape
 * val computed = ClerkMaterialTheme.computedColors
 * ```
 */
@Suppress("TopLevelPropertyNaming")
internal object ClerkMaterialTheme {
  /**
   * Reads the internal Compose color local, not the public localClerkColors, so the type can
   * differ from ClerkThemeProviderAccess.colors.
   */
  val colors
    @Composable @ReadOnlyComposable get() = localComposeColors.current

  /**
   * Delegates to the public accessor, so both objects always read the same typography local.
   */
  val typography
    @Composable @ReadOnlyComposable get() = ClerkThemeProviderAccess.typography

  val design
    @Composable @ReadOnlyComposable get() = localClerkDesign.current

  /**
   * A new shape is built on every read from the current design's border radius, so it follows
   * whatever design the nearest provider supplies.
   */
  val shape: RoundedCornerShape
    @Composable @ReadOnlyComposable get() = RoundedCornerShape(design.borderRadius)

  val computedColors
    @Composable @ReadOnlyComposable get() = localComputedColors.current
}
