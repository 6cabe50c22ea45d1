package com.dradalin.ui.core.composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.dradalin.ui.auth.AuthState

/** The auth navigation of the screen that reads it; outside an auth flow, an empty one. */
val LocalAuthState = staticCompositionLocalOf { AuthState(mutableStateListOf()) }

/** A logo that replaces the organization logo in the top bars inside it. */
val LocalClerkLogoContent = staticCompositionLocalOf<(@Composable () -> Unit)?> { null }
