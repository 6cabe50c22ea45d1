/*
 * Draws a bottom sheet's header row: the title takes all the space left of the close button, and
 * Close only calls onDismiss.
 */
package com.dradalin.ui.userprofile.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.extensions.withMediumWeight
import com.dradalin.ui.theme.ClerkMaterialTheme

/** A bottom sheet's title, with Close. */
@Composable
internal fun BottomSheetTopBar(title: String, onDismiss: () -> Unit) {
  // Only the start edge is padded, so the close button sits at the row's end.
  Row(modifier = Modifier.fillMaxWidth().padding(start = dp24), verticalAlignment = Alignment.CenterVertically) {
    // weight(1f) measures the title after the button, so a long title cannot push Close off the
    // row.
    Text(title, Modifier.weight(1f), ClerkMaterialTheme.colors.foreground, style = ClerkMaterialTheme.typography.titleMedium.withMediumWeight())
    IconButton(onClick = onDismiss) {
      // The close string gives the icon its accessibility label.
      Icon(Icons.Filled.Close, stringResource(R.string.close), tint = ClerkMaterialTheme.colors.mutedForeground)
    }
  }
}
