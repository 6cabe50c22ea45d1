/*
 * Names the OAuth providers by strategy and display name and picks each one's logo: an override
 * set through setLogoUrl comes before the logo Clerk loaded under the provider's strategy.
 */
package com.dradalin.api.sso

import com.dradalin.api.Clerk

enum class OAuthProvider(val strategy: String, val providerName: String) {
  GOOGLE("oauth_google", "Google"),
  APPLE("oauth_apple", "Apple"),
  FACEBOOK("oauth_facebook", "Facebook"),
  HUGGING_FACE("oauth_huggingface", "Hugging Face"),
  LINEAR("oauth_linear", "Linear"),
}

/**
 * A null value is still an override, so it hides the service's logo.
 */
private val logoUrlOverrides = mutableMapOf<OAuthProvider, String?>()

fun getProviderName(provider: OAuthProvider): String = provider.providerName

/** The logo from the service's settings, unless [setLogoUrl] replaced or cleared it. */
fun getLogoUrl(provider: OAuthProvider): String? =
  if (provider in logoUrlOverrides) logoUrlOverrides[provider] else Clerk.providerLogoUrls[provider.strategy]

fun setLogoUrl(provider: OAuthProvider, url: String?) {
  logoUrlOverrides[provider] = url
}
