package com.dradalin.api.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A theme override: only what it sets replaces the theme it is applied over. */
data class ClerkTheme(
  val colors: ClerkColors = ClerkColors(),
  val design: ClerkDesign? = null,
  val sizes: ClerkSizes = ClerkSizes(),
) {
  companion object {
    /**
     * Sets nothing, so applying it changes nothing.
     */
    val default = ClerkTheme()
  }
}

/**
 * Each null color keeps the color of the theme underneath.
 */
data class ClerkColors(
  val primary: Color? = null,
  val primaryForeground: Color? = null,
  val background: Color? = null,
  val foreground: Color? = null,
  val muted: Color? = null,
  val mutedForeground: Color? = null,
  val danger: Color? = null,
  val shadow: Color? = null,
  val secondaryButtonBackground: Color? = null,
  val secondaryButtonForeground: Color? = null,
)

/**
 * Applies only when a design is set. A null design keeps the underlying theme's radius.
 */
data class ClerkDesign(val borderRadius: Dp = 6.dp)

/** [imageHeight]: the height of the organization logo. */
data class ClerkSizes(val imageHeight: Dp? = null)
