/*
 * Builds a generic overflow menu: an icon button opens a dropdown, and each entry reports back its
 * typed id. The open or closed flag lives only inside the composable, so callers never manage it
 * and receive only the chosen id. Delete entries, and their icons, take the danger color.
 */
package com.dradalin.ui.core.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.dradalin.ui.theme.ClerkMaterialTheme
import kotlinx.collections.immutable.ImmutableList

/** An entry of an [ItemMoreMenu]; a delete entry shows in the danger color. */
data class DropDownItem<T>(val id: T, val text: String, val icon: ImageVector? = null, val isDelete: Boolean = false)

enum class PreviewItemMoreMenu { VERIFY, REMOVE_EMAIL, SET_AS_PRIMARY }

/** A "more" button whose menu lists [items]; choosing one closes the menu and hands on its id. */
@Composable
fun <T> ItemMoreMenu(items: ImmutableList<DropDownItem<T>>, onClick: (T) -> Unit, modifier: Modifier = Modifier) {
  // Remembered, so the flag survives recomposition. It starts closed.
  var expanded by remember { mutableStateOf(false) }
  Box(modifier = modifier) {
    IconButton(onClick = { expanded = true }) {
      Icon(Icons.Outlined.MoreVert, contentDescription = null, tint = ClerkMaterialTheme.colors.mutedForeground)
    }
    // Dismissing without a choice only closes the menu, and onClick is not called.
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
      items.forEach { item ->
        val color = if (item.isDelete) ClerkMaterialTheme.colors.danger else ClerkMaterialTheme.colors.foreground
        // On a choice, the menu is closed first and then the entry's id is handed on, both in the
        // same click.
        DropdownMenuItem(
          text = { Text(item.text, color = color, style = ClerkMaterialTheme.typography.bodyLarge) },
          onClick = {
            expanded = false
            onClick(item.id)
          },
          leadingIcon = item.icon?.let { icon -> { Icon(icon, contentDescription = null, tint = color) } },
        )
      }
    }
  }
}
