/*
 * Keeps a composable preview of the item more-menu as a stored lambda: a row on the theme's
 * background shows the menu with three drop-down entries whose labels come from string resources.
 */
package com.dradalin.ui.core.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.ui.R
import com.dradalin.ui.theme.ClerkMaterialTheme
import kotlinx.collections.immutable.persistentListOf

object `ComposableSingletons$ItemMoreMenuKt` {

    /**
     * Preview content: an [ItemMoreMenu] with a few items, pushed to the end of a row.
     */
    internal val itemMoreMenuPreviewContent: @Composable () -> Unit = {
        Row(modifier = Modifier.background(ClerkMaterialTheme.colors.background)) {
            // Weight 1f makes the spacer fill all leftover row width, so the menu sits at the
            // row's trailing end.
            Spacer(modifier = Modifier.weight(1f))
            // Only the first entry has an icon, and only the third sets isDelete.
            val dropDownItems = persistentListOf(
                DropDownItem(PreviewItemMoreMenu.VERIFY, stringResource(R.string.verify), Icons.Outlined.MoreVert),
                DropDownItem(PreviewItemMoreMenu.SET_AS_PRIMARY, stringResource(R.string.set_as_primary)),
                DropDownItem(PreviewItemMoreMenu.REMOVE_EMAIL, stringResource(R.string.remove_email), isDelete = true)
            )

            // The empty lambda means picking an entry does nothing in the preview.
            ItemMoreMenu(dropDownItems, {})
        }
    }
}
