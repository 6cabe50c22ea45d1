package com.dradalin.ui.core.scaffold

import androidx.compose.runtime.Composable
import com.dradalin.ui.core.input.ClerkTextField

/**
 * Holds the auth scaffold preview content as one stored lambda.
 */
object `ComposableSingletons$ClerkThemedAuthScaffoldKt` {

    /**
     * Preview content: an empty [ClerkTextField] that ignores input.
     */
    internal val textFieldPreviewContent: @Composable () -> Unit = {
        ClerkTextField("", {})
    }
}
