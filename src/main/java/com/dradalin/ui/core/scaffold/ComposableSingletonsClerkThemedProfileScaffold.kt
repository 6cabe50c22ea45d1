package com.dradalin.ui.core.scaffold

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * The profile preview passes a stored, empty column lambda as listItemContent, so the scaffold
 * shows no list items.
 */
object `ComposableSingletons$ClerkThemedProfileScaffoldKt` {

    /**
     * Empty column content for the profile scaffold preview.
     */
    internal val emptyListItemContent: @Composable ColumnScope.() -> Unit = {
    }

    /**
     * Preview content: a profile scaffold titled "Security" on the muted background.
     */
    internal val securityPreviewContent: @Composable () -> Unit = {
        ClerkThemedProfileScaffold(
            appBarTitle = "Security",
            appBarBackgroundColor = ClerkMaterialTheme.colors.muted,
            listItemContent = emptyListItemContent
        )
    }
}
