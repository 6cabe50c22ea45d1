/*
 * Describes a button by style, size and emphasis, plus optional icons. It turns a configuration
 * and a pressed flag into the height, colors and text style a button draws with.
 * ClerkButtonDefaults builds the same data classes with the same defaults. isPressedCombined
 * derives a pressed flag that is false while the button is disabled or loading.
 */
package com.dradalin.ui.core.button.standard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.dradalin.ui.core.dimens.dp32
import com.dradalin.ui.core.dimens.dp48
import com.dradalin.ui.core.extensions.withMediumWeight
import com.dradalin.ui.theme.ClerkMaterialTheme

data class ClerkButtonConfiguration(
  val style: ButtonStyle = ButtonStyle.Primary,
  val size: Size = Size.Large,
  val emphasis: Emphasis = Emphasis.High,
) {
  /**
   * Primary fills with the theme's primary color; Secondary uses the secondary button colors.
   */
  enum class ButtonStyle { Primary, Secondary }

  /**
   * Small is 32 dp tall with labelMedium text, Large is 48 dp with titleSmall.
   */
  enum class Size { Small, Large }

  /** How strongly a secondary button's text stands out. */
  enum class Emphasis { Low, High }
}

data class ClerkButtonIcons(
  @DrawableRes val leadingIcon: Int? = null,
  @DrawableRes val trailingIcon: Int? = null,
  val leadingIconColor: Color? = null,
  val trailingIconColor: Color? = null,
)

/**
 * Factory functions whose defaults match the data classes' own.
 */
object ClerkButtonDefaults {
  fun configuration(
    style: ClerkButtonConfiguration.ButtonStyle = ClerkButtonConfiguration.ButtonStyle.Primary,
    size: ClerkButtonConfiguration.Size = ClerkButtonConfiguration.Size.Large,
    emphasis: ClerkButtonConfiguration.Emphasis = ClerkButtonConfiguration.Emphasis.High,
  ) = ClerkButtonConfiguration(style, size, emphasis)

  fun icons(
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    leadingIconColor: Color? = null,
    trailingIconColor: Color? = null,
  ) = ClerkButtonIcons(leadingIcon, trailingIcon, leadingIconColor, trailingIconColor)
}

data class ClerkButtonState(val isLoading: Boolean, val isEnabled: Boolean, val isPressed: Boolean)

/** A button shows pressed only while it can act: enabled and not loading. */
fun ClerkButtonState.isPressedCombined(): Boolean = isPressed && isEnabled && !isLoading

data class ButtonStyleTokens(val height: Dp, val backgroundColor: Color, val foreground: Color, val textStyle: TextStyle)

/**
 * Reads the theme's colors and typography, so it runs only inside composition.
 */
@Composable
fun buildButtonTokens(configuration: ClerkButtonConfiguration, isPressed: Boolean): ButtonStyleTokens {
  val colors = ClerkMaterialTheme.colors
  val primary = configuration.style == ClerkButtonConfiguration.ButtonStyle.Primary
  /**
   * A pressed Primary dims the primary color to 85% alpha; a pressed Secondary switches to the
   * muted color.
   */
  val background =
    when {
      primary && isPressed -> colors.primary.copy(alpha = 0.85f)
      primary -> colors.primary
      isPressed -> colors.muted
      else -> colors.secondaryButtonBackground
    }
  /**
   * The foreground ignores pressed, and emphasis matters only for Secondary: High gives the
   * secondary button foreground, Low the muted one.
   */
  val foreground =
    when {
      primary -> colors.primaryForeground
      configuration.emphasis == ClerkButtonConfiguration.Emphasis.High -> colors.secondaryButtonForeground
      else -> colors.mutedForeground
    }
  val small = configuration.size == ClerkButtonConfiguration.Size.Small
  val textStyle = if (small) ClerkMaterialTheme.typography.labelMedium else ClerkMaterialTheme.typography.titleSmall
  /**
   * Example: Secondary, Small, Low emphasis, pressed gives 32 dp, a muted background, a muted
   * foreground and medium-weight labelMedium.
   */
  return ButtonStyleTokens(if (small) dp32 else dp48, background, foreground, textStyle.withMediumWeight())
}

/** A borderless button of primary-colored text. */
@Composable
fun ClerkTextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
  // Fixed at 48 dp, the Large button height.
  TextButton(onClick = onClick, modifier = modifier.height(dp48)) {
    Text(text = text, color = ClerkMaterialTheme.colors.primary, style = ClerkMaterialTheme.typography.titleSmall.withMediumWeight())
  }
}
