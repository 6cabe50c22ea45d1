/*
 * Lays out OAuth provider buttons. A single provider gets one full-width button with its label.
 * Any other count is split into rows of up to four icon-only buttons of equal width, spaced 8 dp
 * apart. Every click reports its provider through onClick.
 */
package com.dradalin.ui.core.button.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradalin.api.sso.OAuthProvider
import com.dradalin.ui.core.dimens.dp8
import kotlinx.collections.immutable.ImmutableList

/**
 * One provider gets a full-width labelled button; several share rows of icon-only buttons, at most
 * [PROVIDERS_PER_ROW] a row, each row's cells equally wide.
 */
@Composable
fun ClerkSocialRow(
  oauthProviders: ImmutableList<OAuthProvider>,
  modifier: Modifier = Modifier,
  isEnabled: Boolean = true,
  onClick: (OAuthProvider) -> Unit = {},
) {
  // Exactly one provider; an empty list falls through and draws an empty column.
  if (oauthProviders.size == 1) {
    ClerkSocialButton(oauthProviders.single(), modifier.fillMaxWidth(), isEnabled, onClick = onClick)
    return
  }
  Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dp8)) {
    oauthProviders.chunked(PROVIDERS_PER_ROW).forEach { row ->
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dp8)) {
        row.forEach { provider ->
          Box(modifier = Modifier.weight(1f)) {
            ClerkSocialButton(
              provider = provider,
              modifier = Modifier.fillMaxWidth(),
              isEnabled = isEnabled,
              forceIconOnly = true,
              onClick = onClick,
              expandIconWidth = true,
            )
          }
        }
        // Pads a short row with empty weighted cells, so with 6 providers the second row's 2
        // buttons keep the width of the first row's 4.
        repeat(PROVIDERS_PER_ROW - row.size) { Spacer(Modifier.weight(1f)) }
      }
    }
  }
}

private const val PROVIDERS_PER_ROW = 4
