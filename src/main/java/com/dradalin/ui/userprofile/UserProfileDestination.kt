/*
 * Defines the user-profile screens as serializable navigation keys, plus a small state object that
 * pushes and pops them on a shared back stack. UserProfileStateProvider publishes that state
 * through a composition local, so screens below reach navigation without parameters.
 */
package com.dradalin.ui.userprofile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/** The screens of the user profile. */
@Serializable
sealed interface UserProfileDestination : NavKey {
  @Serializable data object UserProfileDetail : UserProfileDestination

  @Serializable data object UserProfileUpdate : UserProfileDestination

  @Serializable data object UserProfileSecurity : UserProfileDestination

  /**
   * The only destination that carries data: the passkey's id and its current name.
   */
  @Serializable data class RenamePasskeyView(val passkeyId: String, val passkeyName: String) : UserProfileDestination
}

/** The user profile's navigation: its back stack, whose last entry shows. */
class UserProfileState(val backStack: NavBackStack<NavKey>) {
  fun navigateTo(destination: UserProfileDestination) {
    backStack.add(destination)
  }

  /**
   * Uses removeLastOrNull, so popping an empty stack does nothing instead of throwing.
   */
  fun navigateBack() {
    backStack.removeLastOrNull()
  }
}

/**
 * Reading this local outside a provider fails at once with this message.
 */
val LocalUserProfileState = staticCompositionLocalOf<UserProfileState> { error("No UserProfileState is provided") }

@Composable
fun UserProfileStateProvider(backStack: NavBackStack<NavKey>, content: @Composable () -> Unit) {
  // Remembered per back stack, so a new stack instance gets a new state.
  val state = remember(backStack) { UserProfileState(backStack) }
  CompositionLocalProvider(LocalUserProfileState provides state, content = content)
}
