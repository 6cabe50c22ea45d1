/*
 * Renders a themed Material3 button whose height, colors, text style and border come from a
 * configuration and the current pressed state. Both public entry points build a ClerkButtonState
 * from loading, enabled and pressed flags and pass it, with a shared interaction source, to
 * ClerkButtonImpl. ClerkButtonImpl wraps everything in ClerkMaterialTheme, derives style tokens
 * and draws the Material Button. ButtonContent then shows either a centered spinner while loading
 * or a row of optional leading icon, text and trailing icon. The three previews show a default
 * button, a red-primary theme and a button with an icon and no text.
 */
package com.dradalin.ui.core.button.standard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.dradalin.api.ui.ClerkColors
import com.dradalin.api.ui.ClerkTheme
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp1
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp2
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.dimens.dp6
import com.dradalin.ui.theme.ClerkMaterialTheme

@Composable
fun ClerkButton(
  text: String?,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  isEnabled: Boolean = true,
  isLoading: Boolean = false,
  paddingValues: PaddingValues = PaddingValues(),
  configuration: ClerkButtonConfiguration = ClerkButtonDefaults.configuration(),
  icons: ClerkButtonIcons = ClerkButtonDefaults.icons(),
  clerkTheme: ClerkTheme? = null,
) {
  // The same remembered source goes to the Material Button, so the press events it emits are what
  // collectIsPressedAsState observes. Remembering it keeps the pressed tracking intact across
  // recompositions.
  val interactionSource = remember { MutableInteractionSource() }
  val isPressed by interactionSource.collectIsPressedAsState()

  // The state is rebuilt on every recomposition, so each change in isPressed reaches the token
  // lookup in ClerkButtonImpl.
  val state =
    ClerkButtonState(isLoading = isLoading, isEnabled = isEnabled, isPressed = isPressed)

  ClerkButtonImpl(
    text = text,
    onClick = onClick,
    state = state,
    configuration = configuration,
    paddingValues = paddingValues,
    interactionSource = interactionSource,
    modifier = modifier,
    icons = icons,
    clerkTheme = clerkTheme,
  )
}

@Suppress("unused")
@Composable
fun ClerkButtonWithPressedState(
  text: String,
  onClick: () -> Unit,
  isPressed: Boolean,
  modifier: Modifier = Modifier,
  isEnabled: Boolean = true,
  isLoading: Boolean = false,
  paddingValues: PaddingValues = PaddingValues(),
  configuration: ClerkButtonConfiguration = ClerkButtonDefaults.configuration(),
  icons: ClerkButtonIcons = ClerkButtonDefaults.icons(),
  clerkTheme: ClerkTheme? = null,
) {
  val interactionSource = remember { MutableInteractionSource() }

  val isPressedInteraction by interactionSource.collectIsPressedAsState()
  // Either source counts as pressed. With isPressed = false and a finger down the result is true,
  // and isPressed = true keeps the pressed look with no touch at all.
  val isCombinedPressed = isPressed || isPressedInteraction

  val state =
    ClerkButtonState(
      isLoading = isLoading,
      isEnabled = isEnabled,
      isPressed = isCombinedPressed,
    )

  ClerkButtonImpl(
    text = text,
    onClick = onClick,
    state = state,
    configuration = configuration,
    paddingValues = paddingValues,
    interactionSource = interactionSource,
    modifier = modifier,
    icons = icons,
    clerkTheme = clerkTheme,
  )
}

@Composable
private fun ClerkButtonImpl(
  text: String?,
  onClick: () -> Unit,
  state: ClerkButtonState,
  configuration: ClerkButtonConfiguration,
  paddingValues: PaddingValues,
  interactionSource: MutableInteractionSource,
  modifier: Modifier = Modifier,
  icons: ClerkButtonIcons = ClerkButtonDefaults.icons(),
  clerkTheme: ClerkTheme? = null,
) {
  // The tokens, shadow color and shape below are all read inside this theme scope, so the
  // clerkTheme passed in affects each of them.
  ClerkMaterialTheme(clerkTheme) {
    // The pressed value from the state selects the token set, and the height, background,
    // foreground and text style used below all come from it.
    val tokens = buildButtonTokens(configuration = configuration, isPressed = state.isPressedCombined())
    
    // Only the Secondary style gets a 1dp outline in the theme's shadow color at 8% alpha. Every
    // other style passes null, so the Button draws no border.
    val borderToUse =
      if (configuration.style == ClerkButtonConfiguration.ButtonStyle.Secondary) {
        BorderStroke(dp1, ClerkMaterialTheme.colors.shadow.copy(alpha = 0.08f))
      } else {
        null
      }

    // The disabled background is the same token color at half alpha. This matches the 0.5 alpha
    // that ButtonContent applies to disabled text and icons.
    val colorsToUse =
      ButtonDefaults.buttonColors(
        containerColor = tokens.backgroundColor,
        disabledContainerColor = tokens.backgroundColor.copy(alpha = 0.5f),
      )

    // The token height comes first in the chain, so it constrains any size the caller's modifier
    // sets afterward. The clip comes last so drawing stays inside the theme shape.
    val buttonModifier = Modifier.height(tokens.height).then(modifier).clip(ClerkMaterialTheme.shape)

    // Passing interactionSource here is what feeds the pressed flag that the public callers
    // collect.
    Button(
      onClick = onClick,
      modifier = buttonModifier,
      enabled = state.isEnabled,
      shape = ClerkMaterialTheme.shape,
      colors = colorsToUse,
      border = borderToUse,
      contentPadding = paddingValues,
      interactionSource = interactionSource,
    ) {
      ButtonContent(
        isLoading = state.isLoading,
        icons = icons,
        isEnabled = state.isEnabled,
        text = text,
        size = configuration.size,
        tokens = tokens,
      )
    }
  }
}

@Composable
private fun ButtonContent(
  isLoading: Boolean,
  icons: ClerkButtonIcons,
  isEnabled: Boolean,
  text: String?,
  size: ClerkButtonConfiguration.Size,
  tokens: ButtonStyleTokens,
) {
  // While loading, the text and icons are not drawn and the spinner fills the width so it sits
  // centered. The Button still follows isEnabled only, so loading by itself does not stop onClick.
  if (isLoading) {
    // Show centered loading spinner
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.Center,
    ) {
      CircularProgressIndicator(
        modifier = Modifier.size(dp24),
        color = tokens.foreground.copy(alpha = 0.5f),
        strokeWidth = dp2,
      )
    }
  } else {
    Row(
      horizontalArrangement =
        Arrangement.spacedBy(dp6, alignment = Alignment.CenterHorizontally),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Small buttons get 12dp icons and every other size gets 24dp. Only the leading icon applies
      // this size.
      val iconSize = if (size == ClerkButtonConfiguration.Size.Small) dp12 else dp24

      // If leadingIconColor is missing, the icon uses the theme's primaryForeground instead of the
      // token foreground used for the text, so the icon and text colors can differ.
      icons.leadingIcon?.let { icon ->
        val finalLeadingIconColor = icons.leadingIconColor ?: ClerkMaterialTheme.colors.primaryForeground
        Icon(
          painter = painterResource(id = icon),
          contentDescription = null,
          modifier = Modifier.size(iconSize),
          tint = if (!isEnabled) finalLeadingIconColor.copy(alpha = 0.5f) else finalLeadingIconColor,
        )
      }

      // Null text removes the Text entirely, as in the icon-only preview. The 6dp spacedBy gap
      // then appears only between the items that are actually drawn.
      text?.let {
        // A single line with an ellipsis keeps long labels within the fixed token height.
        Text(
          text = text,
          color = if (isEnabled) tokens.foreground else tokens.foreground.copy(alpha = 0.5f),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = tokens.textStyle
        )
      }

      // Uses the same null-color fallback and disabled half alpha as the leading icon.
      icons.trailingIcon?.let { icon ->
        val finalTrailingIconColor = icons.trailingIconColor ?: ClerkMaterialTheme.colors.primaryForeground
        Icon(
          painter = painterResource(id = icon),
          contentDescription = null,
          tint = if (!isEnabled) finalTrailingIconColor.copy(alpha = 0.5f) else finalTrailingIconColor,
        )
      }
    }
  }
}

@Suppress("UnusedPrivateMember")
@Preview(name = "Button Preview", showBackground = true, showSystemUi = true)
@Composable
private fun PreviewButton() {
  // Uses the default configuration and icons, so it shows the baseline look.
  ClerkMaterialTheme { ClerkButton(text = "Click Me", onClick = {}) }
}

@Suppress("UnusedPrivateMember")
@Preview(name = "Custom Colors", showBackground = true)
@Composable
private fun Preview() {
  // The theme override is applied only by this outer wrapper. The button itself is called with
  // clerkTheme left null.
  ClerkMaterialTheme(clerkTheme = ClerkTheme(colors = ClerkColors(primary = Color.Red))) {
    ClerkButton(
      text = "Custom Button",
      onClick = {},
      configuration =
        ClerkButtonConfiguration(
          style = ClerkButtonConfiguration.ButtonStyle.Primary,
          size = ClerkButtonConfiguration.Size.Large,
        ),
    )
  }
}

@Suppress("UnusedPrivateMember")
@Preview(name = "Icon Only (No Text)", showBackground = true)
@Composable
private fun PreviewIconOnly() {
  ClerkMaterialTheme {
    // The Secondary style here also draws the 1dp outline set in ClerkButtonImpl.
    ClerkButton(
      text = null,
      onClick = {},
      icons = ClerkButtonDefaults.icons(leadingIcon = R.drawable.clerk_phone),
      configuration = ClerkButtonConfiguration(style = ClerkButtonConfiguration.ButtonStyle.Secondary),
    )
  }
}
