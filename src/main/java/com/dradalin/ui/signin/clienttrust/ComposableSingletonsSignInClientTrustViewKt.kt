package com.dradalin.ui.signin.clienttrust

import androidx.compose.runtime.Composable
import com.dradalin.api.network.model.factor.Factor

/**
 * Composable singletons for [SignInClientTrustView].
 *
 * This object holds a singleton composable lambda that renders [SignInClientTrustView] with a
 * sample email code factor, so the same lambda instance is reused.
 */
object `ComposableSingletons$SignInClientTrustViewKt` {
  /**
   * Holding the lambda in an object property keeps one instance, so recomposition sees an
   * unchanged lambda instead of allocating a new one each pass.
   */
  internal val emailCodePreviewContent: @Composable () -> Unit = {
    SignInClientTrustView(
        factor = Factor(strategy = "email_code", safeIdentifier = "user@example.com"),
        onUntrustedDevice = {})
  }
}
