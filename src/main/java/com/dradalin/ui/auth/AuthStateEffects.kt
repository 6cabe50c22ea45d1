package com.dradalin.ui.auth

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.dradalin.api.Clerk
import com.dradalin.api.session.Session
import com.dradalin.ui.R
import com.dradalin.ui.core.composition.LocalAuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The state that the auth screens' view models share: a request to the service and its outcome. */
sealed interface AuthenticationViewState {
  data object Idle : AuthenticationViewState

  data object Loading : AuthenticationViewState

  data object Success : AuthenticationViewState

  /** A null [message] shows the generic one. */
  data class Error(val message: String?) : AuthenticationViewState
}

/**
 * Completes the auth once a session exists: [onAuthComplete] is called then. Without a session the
 * auth flow stays where [authState] is.
 */
fun handleSessionTaskCompletion(authState: AuthState, session: Session?, onAuthComplete: () -> Unit) {
  if (session != null) onAuthComplete()
}

/**
 * Acts on a handled [state] once: a success completes the auth, an error shows its message in
 * [snackbarHostState]; either is then cleared with [resetState].
 */
@Composable
fun AuthStateEffects(
  navigator: AuthState,
  state: AuthenticationViewState,
  snackbarHostState: SnackbarHostState,
  onAuthComplete: () -> Unit,
  resetState: () -> Unit,
) {
  // Read here because stringResource is composable and the effect's block is not.
  val genericErrorMessage = stringResource(R.string.something_went_wrong_please_try_again)
  // Keyed on state, so every new state restarts the effect and cancels the previous one.
  LaunchedEffect(state) {
    when (state) {
      AuthenticationViewState.Success -> {
        // Both calls run before any recomposition, so the reset's cancellation can't cut off
        // completion.
        resetState()
        handleSessionTaskCompletion(authState = navigator, session = Clerk.session, onAuthComplete = onAuthComplete)
      }
      is AuthenticationViewState.Error -> {
        // showSnackbar suspends until the snackbar goes away. Resetting first would change the key
        // and cancel this effect, dismissing the snackbar at once.
        snackbarHostState.showSnackbar(state.message ?: genericErrorMessage)
        resetState()
      }
      else -> Unit
    }
  }
}

/** An auth screen's requests to the service; [AuthStateEffects] acts on their outcome. */
internal class AuthRequest(private val scope: CoroutineScope) {
  /**
   * Read by rememberAuthRequest, which passes it to AuthStateEffects.
   */
  var state: AuthenticationViewState by mutableStateOf(AuthenticationViewState.Idle)

  /** Sends [request]; its success completes the auth only when it [completes]. */
  fun send(completes: Boolean = true, request: suspend () -> Result<Unit>) {
    // Set before launching, so the screen shows loading at once.
    state = AuthenticationViewState.Loading
    scope.launch {
      // With completes false, a success returns to Idle and the flow stays on its screen, as after
      // sending a code.
      state =
        request().fold(
          { if (completes) AuthenticationViewState.Success else AuthenticationViewState.Idle },
          { AuthenticationViewState.Error(it.message) },
        )
    }
  }
}

@Composable
internal fun rememberAuthRequest(snackbarHostState: SnackbarHostState, onAuthComplete: () -> Unit): AuthRequest {
  // Tied to the composition, so leaving it cancels a request in flight.
  val scope = rememberCoroutineScope()
  // One AuthRequest lives across recompositions, keeping its state.
  val request = remember { AuthRequest(scope) }
  AuthStateEffects(LocalAuthState.current, request.state, snackbarHostState, onAuthComplete) {
    request.state = AuthenticationViewState.Idle
  }
  return request
}

/** Gives previews an auth state of their own. */
@Composable
internal fun PreviewAuthStateProvider(content: @Composable () -> Unit) {
  // One entry stands for the auth start, so previews don't get the empty stack used outside an
  // auth flow.
  val authState = remember { AuthState(mutableStateListOf<Any>("preview")) }
  CompositionLocalProvider(LocalAuthState provides authState, content = content)
}
