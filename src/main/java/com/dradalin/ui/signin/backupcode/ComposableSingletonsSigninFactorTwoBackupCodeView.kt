package com.dradalin.ui.signin.backupcode

import androidx.compose.runtime.Composable
import com.dradalin.api.network.model.factor.Factor
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * Composable content displaying the view that prompts the user for a backup code as the second
 * factor in the sign-in process, using a sample factor.
 */
internal val factorTwoBackupCodeContent =
  @Composable
  {
    // The sample factor uses the "password" strategy even though this view asks for a backup code.
    val factorTwo = Factor("password")
    // The back action does nothing, since the preview only renders the screen.
    SignInFactorTwoBackupCodeView(factor = factorTwo, onBackClick = {})
  }

/**
 * The backup code content wrapped in the Clerk Material theme.
 */
internal val themedFactorTwoBackupCodeContent =
  @Composable { ClerkMaterialTheme { factorTwoBackupCodeContent() } }
