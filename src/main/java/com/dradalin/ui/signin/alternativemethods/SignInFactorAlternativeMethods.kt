/*
 * Shows the alternative sign-in choices inside the auth scaffold. A social-provider row appears
 * when any provider is available, then one full-width secondary button for each factor. Each
 * control only reports the chosen provider or factor through its callback, and no request starts
 * here.
 */
package com.dradalin.ui.signin.alternativemethods

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.api.network.model.factor.Factor
import com.dradalin.api.sso.OAuthProvider
import com.dradalin.ui.R
import com.dradalin.ui.core.button.social.ClerkSocialRow
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.button.standard.ClerkButtonConfiguration
import com.dradalin.ui.core.button.standard.ClerkButtonDefaults
import com.dradalin.ui.core.scaffold.ClerkThemedAuthScaffold
import kotlinx.collections.immutable.ImmutableList

/** The other ways to sign in: the [availableProviders], then a button for each of the [factors]. */
@Composable
internal fun SignInFactorAlternativeMethodsViewImpl(
  availableProviders: ImmutableList<OAuthProvider>,
  factors: ImmutableList<Factor>,
  onBackClick: () -> Unit,
  modifier: Modifier = Modifier,
  onProviderSelected: (OAuthProvider) -> Unit = {},
  onFactorSelected: (Factor) -> Unit = {},
) {
  ClerkThemedAuthScaffold(title = stringResource(R.string.use_another_method), modifier = modifier, onBack = onBackClick) {
    // An empty provider list draws nothing, not an empty row.
    if (availableProviders.isNotEmpty()) ClerkSocialRow(availableProviders, onClick = onProviderSelected)
    // Known strategies map to localized labels. Any other strategy shows its raw string as the
    // button text.
    factors.forEach { factor ->
      val label =
        when (factor.strategy) {
          "password" -> stringResource(R.string.sign_in_with_your_password)
          "phone_code" -> stringResource(R.string.send_sms_code)
          "email_code" -> stringResource(R.string.email_code)
          else -> factor.strategy
        }
      // onClick captures this iteration's factor, so each button reports its own.
      ClerkButton(
        text = label,
        onClick = { onFactorSelected(factor) },
        modifier = Modifier.fillMaxWidth(),
        configuration = ClerkButtonDefaults.configuration(style = ClerkButtonConfiguration.ButtonStyle.Secondary),
      )
    }
  }
}
