/*
 * Wraps preview content in UserProfileStateProvider, giving it its own remembered navigation back
 * stack.
 */
package com.dradalin.ui.userprofile

import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.rememberNavBackStack

@ExcludeFromJacocoGeneratedReport
@Composable
internal fun PreviewUserProfileStateProvider(content: @Composable () -> Unit) {
  // No keys are passed, so the back stack starts empty and is kept across recompositions.
  UserProfileStateProvider(rememberNavBackStack()) { content() }
}
