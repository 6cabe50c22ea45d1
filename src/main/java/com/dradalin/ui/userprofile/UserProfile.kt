package com.dradalin.ui.userprofile

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.rememberNavBackStack

/**
 * The user profile, starting at its detail. Back leaves each screen for the one below it; at the
 * detail, the host's back action (LocalClerkHostBackAction) leaves the profile.
 */
@Composable
fun UserProfileView() {
  // The stack starts at the detail screen.
  val backStack = rememberNavBackStack(UserProfileDestination.UserProfileDetail)
  UserProfileStateProvider(backStack) {
    // The handler is on only above the detail screen, so back at the detail passes to the handlers
    // outside the profile.
    BackHandler(enabled = backStack.size > 1) { backStack.removeLastOrNull() }
    val destinations = ComposableSingletons.UserProfileViewKt
    // An empty stack shows nothing.
    when (val destination = backStack.lastOrNull()) {
      is UserProfileDestination.UserProfileDetail -> destinations.userProfileDetailLambda(destination)
      is UserProfileDestination.UserProfileUpdate -> destinations.userProfileUpdateLambda(destination)
      is UserProfileDestination.UserProfileSecurity -> destinations.userProfileSecurityLambda(destination)
      is UserProfileDestination.RenamePasskeyView -> destinations.renamePasskeyViewLambda(destination)
      else -> Unit
    }
  }
}
