/*
 * Runs an add-email request and exposes its progress as a StateFlow. The flow moves from Idle to
 * Loading, then to Success with the created address or to Error with the failure's message, which
 * may be null.
 */
package com.dradalin.ui.userprofile.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradalin.api.Clerk
import com.dradalin.api.emailaddress.EmailAddress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Adds an email address to the user; the service sends it a verification code. */
class AddEmailViewModel : ViewModel() {
  sealed interface State {
    data object Idle : State

    data object Loading : State

    data class Success(val emailAddress: EmailAddress) : State

    data class Error(val message: String?) : State
  }

  private val mutableState = MutableStateFlow<State>(State.Idle)
  val state: StateFlow<State> = mutableState.asStateFlow()

  fun addEmail(emailAddress: String) {
    // Loading is set before the coroutine starts, so observers see it even before the request is
    // sent.
    mutableState.value = State.Loading
    viewModelScope.launch {
      Clerk.addEmailAddress(emailAddress)
        .onSuccess { mutableState.value = State.Success(it) }
        .onFailure { mutableState.value = State.Error(it.message) }
    }
  }

  fun resetState() {
    mutableState.value = State.Idle
  }
}
