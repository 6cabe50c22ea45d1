/*
 * Renders the consent line as a checkbox beside one annotated string: a lead-in, then each
 * document that has a non-null URL as a link in the primary color. The checkbox holds no state of
 * its own. The caller owns the checked value and updates it from onAcceptConsent.
 */
package com.dradalin.ui.signup.completeprofile

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import com.dradalin.ui.R
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * The consent to the terms and privacy policy, checked when [hasTermsAndPrivacyPolicies]; ticking
 * reports the new choice. Each document that has a URL is linked.
 */
@Composable
internal fun LegalConsentView(
  hasTermsAndPrivacyPolicies: Boolean,
  onAcceptConsent: (Boolean) -> Unit,
  termsOfServiceUrl: String?,
  privacyPolicyUrl: String?,
  modifier: Modifier = Modifier,
) {
  // listOfNotNull drops a document whose URL is null, so its name never appears without a link.
  val documents =
    listOfNotNull(
      termsOfServiceUrl?.let { stringResource(R.string.terms_of_service) to it },
      privacyPolicyUrl?.let { stringResource(R.string.privacy_policy) to it },
    )
  val and = stringResource(R.string.and)
  val linkStyle = TextLinkStyles(SpanStyle(color = ClerkMaterialTheme.colors.primary))
  val text =
    buildAnnotatedString {
      append(stringResource(R.string.i_agree_to_the))
      // The first name follows the lead-in after a space, and later ones follow the localized
      // "and". With both URLs the text reads: lead-in, terms of service, and, privacy policy.
      documents.forEachIndexed { index, (name, url) ->
        append(if (index == 0) " " else " $and ")
        withLink(LinkAnnotation.Url(url, linkStyle)) { append(name) }
      }
    }
  Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
    Checkbox(checked = hasTermsAndPrivacyPolicies, onCheckedChange = onAcceptConsent)
    Text(text, color = ClerkMaterialTheme.colors.mutedForeground, style = ClerkMaterialTheme.typography.bodyMedium)
  }
}
