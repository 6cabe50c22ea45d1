/*
 * Renders the alternative sign-in methods view with fixed sample data: two factors, three OAuth
 * providers and a back handler that does nothing.
 */
package com.dradalin.ui.signin.alternativemethods

import androidx.compose.runtime.Composable
import com.dradalin.api.network.model.factor.Factor
import com.dradalin.api.sso.OAuthProvider
import kotlinx.collections.immutable.persistentListOf

/**
 * Composable content displaying the sign-in factor alternative methods with sample factors and
 * OAuth providers.
 */
internal val alternativeMethodsPreviewContent =
  @Composable
  {
    // Each Factor sets only its strategy string, here "password" and "phone_code".
    val previewFactors = persistentListOf(Factor(strategy = "password"), Factor(strategy = "phone_code"))
    val oAuthProviders = persistentListOf(
      OAuthProvider.GOOGLE,
      OAuthProvider.APPLE,
      OAuthProvider.FACEBOOK,
    )

    // An empty onBackClick means pressing back here has no effect.
    SignInFactorAlternativeMethodsViewImpl(
      availableProviders = oAuthProviders,
      factors = previewFactors,
      onBackClick = {},
    )
  }
