/*
 * Lays out each auth step the same way inside the Clerk theme. A Material scaffold supplies the
 * top bar and an optional snackbar host, and its body is one scrolling, centered column. The
 * header is built from the title plus whichever of subtitle and identifier are non-null. The
 * caller's content comes last, in its own inner column with wider spacing. Callers pass a snackbar
 * state when their requests report messages through it.
 */
package com.dradalin.ui.core.scaffold

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dradalin.ui.R
import com.dradalin.ui.core.appbar.ClerkTopAppBar
import com.dradalin.ui.core.dimens.dp16
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.dimens.dp8
import com.dradalin.ui.core.extensions.withMediumWeight
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * An auth screen: the top bar (back when [onBack] is given, the logo when [hasLogo]), the title and
 * subtitle, the identifier being verified (tap to edit when [canEditIdentifier]), then [content].
 * Messages of [snackBarHostState] show at the bottom.
 */
@Composable
fun ClerkThemedAuthScaffold(
  title: String,
  modifier: Modifier = Modifier,
  snackBarHostState: SnackbarHostState? = null,
  onBack: (() -> Unit)? = null,
  subtitle: String? = null,
  hasLogo: Boolean = true,
  formattedIdentifier: String? = null,
  canEditIdentifier: Boolean = false,
  onEditIdentifier: () -> Unit = {},
  content: @Composable ColumnScope.() -> Unit,
) {
  // Called with no theme, so the surrounding colors and design stay in force and the screen
  // follows whatever theme encloses it.
  ClerkMaterialTheme {
    // The back button shows only when onBack is non-null; the empty fallback lambda only fills the
    // bar's non-null parameter. No snackbar host is composed when the state is null. In the body,
    // the scaffold padding is applied before verticalScroll, so the scrolling area stays clear of
    // the bars. The dp24 padding comes after it, so that padding scrolls with the content.
    Scaffold(
      modifier = modifier,
      topBar = { ClerkTopAppBar(onBackPressed = onBack ?: {}, hasLogo = hasLogo, hasBackButton = onBack != null) },
      snackbarHost = { snackBarHostState?.let { SnackbarHost(it) } },
      containerColor = ClerkMaterialTheme.colors.background,
    ) { padding ->
      Column(
        modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(dp24),
        verticalArrangement = Arrangement.spacedBy(dp8),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(title, color = ClerkMaterialTheme.colors.foreground, style = ClerkMaterialTheme.typography.headlineSmall.withMediumWeight())
        subtitle?.let {
          Text(it, color = ClerkMaterialTheme.colors.mutedForeground, style = ClerkMaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        }
        // The row is clickable only when editing is allowed, and the edit icon appears under the
        // same condition, so a read-only identifier looks and acts as plain text.
        formattedIdentifier?.let { identifier ->
          Row(
            modifier = Modifier.clickable(enabled = canEditIdentifier, onClick = onEditIdentifier),
            horizontalArrangement = Arrangement.spacedBy(dp8),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            Text(identifier, color = ClerkMaterialTheme.colors.foreground, style = ClerkMaterialTheme.typography.bodyMedium)
            if (canEditIdentifier) {
              // The icon's description comes from the edit string, which gives the tappable row a
              // spoken label.
              Icon(Icons.Filled.Edit, stringResource(R.string.edit), Modifier.size(dp16), ClerkMaterialTheme.colors.mutedForeground)
            }
          }
        }
        // Content gets its own column with a top gap and dp16 spacing, apart from the dp8 spacing
        // of the header above. The lambda runs in ColumnScope, so it can use weight or align.
        Column(modifier = Modifier.padding(top = dp16), verticalArrangement = Arrangement.spacedBy(dp16)) { content() }
      }
    }
  }
}
