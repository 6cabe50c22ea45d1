/*
 * Frames a user-profile screen in the Clerk theme: a column holds a top bar without the logo, and
 * below it a scrolling column that runs the caller's list items. The title, back flags, back
 * action and bar color pass straight to the bar.
 */
package com.dradalin.ui.core.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dradalin.ui.core.appbar.ClerkTopAppBar
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * A profile screen: a top bar titled [appBarTitle] whose back is [onBackPressed] or, when
 * [usesHostBackAction], the host's; then the scrolling [listItemContent].
 */
@Composable
fun ClerkThemedProfileScaffold(
  appBarTitle: String,
  modifier: Modifier = Modifier,
  appBarBackgroundColor: Color? = null,
  hasBackButton: Boolean = true,
  usesHostBackAction: Boolean = false,
  onBackPressed: () -> Unit = {},
  listItemContent: @Composable ColumnScope.() -> Unit,
) {
  ClerkMaterialTheme {
    // fillMaxSize and the background are chained after the caller's modifier, so they apply
    // whatever the caller passes.
    Column(modifier = modifier.fillMaxSize().background(ClerkMaterialTheme.colors.background)) {
      ClerkTopAppBar(
        onBackPressed = onBackPressed,
        hasLogo = false,
        hasBackButton = hasBackButton,
        usesHostBackAction = usesHostBackAction,
        title = appBarTitle,
        backgroundColor = appBarBackgroundColor,
      )
      // Only this area scrolls, and the bar stays fixed above it.
      Column(modifier = Modifier.verticalScroll(rememberScrollState()), content = listItemContent)
    }
  }
}
