package com.dradalin.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.dradalin.api.ui.ClerkColors
import com.dradalin.api.ui.ClerkDesign

/**
 * Public accessor for Clerk design system values.
 *
 * This object provides public access to the current Clerk colors, typography and design values
 * from the theme's `CompositionLocal`s.
 *
 * ### Usage:
 * ```kotlin
 * val colors = ClerkThemeProviderAccess.colors
 * val typography = ClerkThemeProviderAccess.typography
 * val design = ClerkThemeProviderAccess.design
 * ```
 */
@Suppress("TopLevelPropertyNaming")
public object ClerkThemeProviderAccess {
  /**
   * Each getter reads a CompositionLocal, so values come from the nearest provider above the
   * caller and only resolve inside composition.
   */
  public val colors: ClerkColors
    @Composable @ReadOnlyComposable get() = localClerkColors.current

  public val typography: Typography
    @Composable @ReadOnlyComposable get() = localClerkTypography.current

  public val design: ClerkDesign
    @Composable @ReadOnlyComposable get() = localClerkDesign.current
}
