package com.dradalin.ui.core.composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.dradalin.ui.auth.AuthState

/** The auth navigation of the screen that reads it; provided by the auth flow's host. */
val LocalAuthState = staticCompositionLocalOf<AuthState> { error("No AuthState is provided") }

/** A logo that replaces the organization logo in the top bars inside it. */
val LocalClerkLogoContent = staticCompositionLocalOf<(@Composable () -> Unit)?> { null }
