package com.dradalin.ui.auth.biometriccredential

import androidx.compose.runtime.Composable

/**
 * Holds the singleton Composable lambda used with the biometric credential enrollment view.
 */
internal object `ComposableSingletons$BiometricCredentialEnrollmentViewKt` {
  /**
   * Passes a no-op lambda as the first argument, so that callback does nothing when invoked.
   */
  internal val enrollmentPreviewContent: @Composable () -> Unit = {
    BiometricCredentialEnrollmentView({})
  }
}
