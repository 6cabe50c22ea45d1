/*
 * Holds three fixed composable lambdas, each calling LegalConsentView with a no-op onAcceptConsent
 * and a different mix of the consent flag and the two URLs, so each mix can be rendered on its
 * own.
 */
package com.dradalin.ui.signup.completeprofile

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LegalConsentViewKt` {
  internal val consentOffBothUrlsContent: @Composable () -> Unit =
      {
        LegalConsentView(
            hasTermsAndPrivacyPolicies = false,
            onAcceptConsent = {},
            termsOfServiceUrl = "https://example.com/terms",
            privacyPolicyUrl = "https://example.com/privacy",
        )
      }

  /**
   * Only lambda here with the flag set to true, paired with a null privacyPolicyUrl.
   */
  internal val consentOnTermsOnlyContent: @Composable () -> Unit =
      {
        LegalConsentView(
            hasTermsAndPrivacyPolicies = true,
            onAcceptConsent = {},
            termsOfServiceUrl = "https://example.com/terms",
            privacyPolicyUrl = null,
        )
      }

  internal val consentOffPrivacyOnlyContent: @Composable () -> Unit =
      {
        LegalConsentView(
            hasTermsAndPrivacyPolicies = false,
            onAcceptConsent = {},
            termsOfServiceUrl = null,
            privacyPolicyUrl = "https://example.com/privacy",
        )
      }
}
