package com.dradalin.ui.signup.emaillink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradalin.api.Clerk
import com.dradalin.ui.auth.AuthenticationViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Sends the sign-up's email link, and completes once the sign-up is verified by it. */
class SignUpEmailLinkViewModel : ViewModel() {
  private val mutableState = MutableStateFlow<AuthenticationViewState>(AuthenticationViewState.Idle)
  val state: StateFlow<AuthenticationViewState> = mutableState.asStateFlow()

  fun sendLink() {
    viewModelScope.launch {
      // Only a failure changes the state. On success it stays Idle until a resume finds the
      // sign-up complete.
      Clerk.prepareSignUpEmailLink().onFailure { mutableState.value = AuthenticationViewState.Error(it.message) }
    }
  }

  /** Re-checks the sign-up, whose link may have been opened while the app was away. */
  fun onHostResumed() {
    viewModelScope.launch {
      Clerk.reloadSignUp()
        .onSuccess { if (Clerk.signUp?.status == "complete") mutableState.value = AuthenticationViewState.Success }
        .onFailure { mutableState.value = AuthenticationViewState.Error(it.message) }
    }
  }

  /**
   * Returns to Idle, so a reported error or success can be cleared before the next one.
   */
  fun resetState() {
    mutableState.value = AuthenticationViewState.Idle
  }
}
