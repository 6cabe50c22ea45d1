/*
 * Holds fixed composable lambdas that each render SignUpCompleteProfileImpl with set names,
 * display flags and an empty buttonSpinScale lambda. Each one is paired with a themed lambda that
 * passes the bare one as ClerkMaterialTheme's content. The bare lambda's property is read when the
 * themed one runs, so both render the same form.
 */
package com.dradalin.ui.signup.completeprofile

import androidx.compose.runtime.Composable
import com.dradalin.ui.theme.ClerkMaterialTheme

internal object `ComposableSingletons$SignUpCompleteProfileViewKt` {
  /**
   * Shows both names filled with header and divider on; secondFilledProfileContent passes exactly
   * the same arguments.
   */
  internal val filledProfileContent: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "Cal",
            lastName = "Raleigh",
            showDivider = true,
            showHeader = true,
        )
      }

  internal val themedFilledProfileContent: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = filledProfileContent)
      }

  /**
   * Same arguments as filledProfileContent, so it renders an identical form.
   */
  internal val secondFilledProfileContent: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "Cal",
            lastName = "Raleigh",
            showDivider = true,
            showHeader = true,
        )
      }

  internal val themedSecondFilledProfileContent: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = secondFilledProfileContent)
      }

  /**
   * Empty strings for both names with the header hidden, showing the form with nothing entered.
   */
  internal val emptyNamesNoHeaderContent: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "",
            lastName = "",
            showDivider = true,
            showHeader = false,
        )
      }

  internal val themedEmptyNamesNoHeaderContent: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = emptyNamesNoHeaderContent)
      }

  /**
   * Only lastName is filled and the divider is hidden while the header stays on.
   */
  internal val lastNameOnlyNoDividerContent: @Composable () -> Unit =
      {
        SignUpCompleteProfileImpl(
            buttonSpinScale = {},
            firstName = "",
            lastName = "Daniels",
            showDivider = false,
            showHeader = true,
        )
      }

  internal val themedLastNameOnlyNoDividerContent: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = lastNameOnlyNoDividerContent)
      }

  /**
   * Only lambda that passes showBottomSignin; every other one here leaves that argument out.
   */
  internal val bottomSignInContent: @Composable () -> Unit =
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

  internal val themedBottomSignInContent: @Composable () -> Unit =
      {
        ClerkMaterialTheme(content = bottomSignInContent)
      }
}
