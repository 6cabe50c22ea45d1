package com.dradalin.ui.navigation

import androidx.compose.runtime.staticCompositionLocalOf

/** The host's back action, for screens whose back leaves the Clerk views. */
val LocalClerkHostBackAction = staticCompositionLocalOf<(() -> Unit)?> { null }
