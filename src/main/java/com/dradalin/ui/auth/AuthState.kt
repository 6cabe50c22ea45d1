package com.dradalin.ui.auth

/**
 * The auth flow's navigation: a back stack of its screens, the auth start first. While
 * [authStartIdentifierLocked], the identifier given at the start can't be edited.
 */
class AuthState(val backStack: MutableList<Any>, val authStartIdentifierLocked: Boolean = false) {
  fun navigateBack() {
    // Does nothing on an empty stack.
    backStack.removeLastOrNull()
  }

  /** Returns to the auth start, where the identifier is entered. */
  fun navigateToAuthStartForIdentifierEdit() {
    // Keeps only the first entry, the auth start. An empty stack stays empty.
    while (backStack.size > 1) backStack.removeAt(backStack.lastIndex)
  }
}
