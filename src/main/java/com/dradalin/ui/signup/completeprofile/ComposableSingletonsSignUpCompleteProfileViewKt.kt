package com.dradalin.ui.signup.completeprofile

import androidx.compose.runtime.Composable
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * Values come in pairs: a SignUpCompleteProfileImpl call, then a wrapper passing it to
 * ClerkMaterialTheme. Each content value is declared before its wrapper because object properties
 * initialize in order, so a forward reference would still be null.
 */
internal object `ComposableSingletons$SignUpCompleteProfileViewKt` {
  /**
   * This content is the same as the next one: both names filled, divider and header shown.
   */
  internal val `lambda$-549715925`: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "Cal",
            lastName = "Raleigh",
            showDivider = true,
            showHeader = true,
        )
      }

  internal val `lambda$-1745529370`: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = `lambda$-549715925`)
      }

  internal val `lambda$-788818410`: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "Cal",
            lastName = "Raleigh",
            showDivider = true,
            showHeader = true,
        )
      }

  internal val `lambda$1842784315`: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = `lambda$-788818410`)
      }

  /**
   * Both names are empty and the header is hidden.
   */
  internal val `lambda$-324710603`: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "",
            lastName = "",
            showDivider = true,
            showHeader = false,
        )
      }

  internal val `lambda$1492602736`: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = `lambda$-324710603`)
      }

  /**
   * Only the last name is filled, and the divider is hidden.
   */
  internal val `lambda$-1624582539`: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "",
            lastName = "Daniels",
            showDivider = false,
            showHeader = true,
        )
      }

  internal val `lambda$-1122443878`: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = `lambda$-1624582539`)
      }

  /**
   * This is the only case that sets showBottomSignin.
   */
  internal val `lambda$125605841`: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "Cal",
            lastName = "Raleigh",
            showDivider = true,
            showHeader = true,
            showBottomSignin = true,
        )
      }

  internal val `lambda$410394700`: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = `lambda$125605841`)
      }
}
