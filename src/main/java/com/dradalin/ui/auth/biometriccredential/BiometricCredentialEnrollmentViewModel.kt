/*
 * Enrolls this device for biometric sign-in in two steps: enroll shows the platform biometric
 * prompt, and only the prompt's success starts register. register makes a fresh EC key pair and
 * registers the Base64 of its public key with Clerk, named by the device's model. The screen
 * watches state. It is Loading while the prompt or request runs, and Idle when the prompt's
 * negative button is tapped. It is Enrolled on success, and Error on a prompt error or a refused
 * request. resetState returns the state to Idle once the screen has handled an outcome.
 */
package com.dradalin.ui.auth.biometriccredential

import android.app.Application
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradalin.api.Clerk
import com.dradalin.ui.R
import java.security.KeyPairGenerator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Enrolls this device for biometric sign-in: the platform biometric prompt, then a key of this
 * device whose public part is registered with the service.
 */
class BiometricCredentialEnrollmentViewModel(application: Application) : AndroidViewModel(application) {
  sealed interface State {
    data object Idle : State

    data object Loading : State

    data object Enrolled : State

    /** A null [message] shows the generic one. */
    data class Error(val message: String?) : State
  }

  private val mutableState = MutableStateFlow<State>(State.Idle)
  val state: StateFlow<State> = mutableState.asStateFlow()

  fun enroll(title: String, reason: String) {
    val context = getApplication<Application>()
    // Stays Loading through the prompt and the request until one of the callbacks below replaces
    // it.
    mutableState.value = State.Loading
    val prompt =
      BiometricPrompt.Builder(context)
        .setTitle(title)
        .setDescription(reason)
        .setNegativeButton(context.getString(R.string.not_now), context.mainExecutor) { _, _ -> mutableState.value = State.Idle }
        .build()
    prompt.authenticate(
      CancellationSignal(),
      context.mainExecutor,
      object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
          viewModelScope.launch { register() }
        }

        // A null errString gives Error(null), which shows the generic message.
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
          mutableState.value = State.Error(errString?.toString())
        }
      },
    )
  }

  private suspend fun register() {
    // A new key pair on every enrollment; encoded is the public key's standard X.509 form.
    val publicKey = KeyPairGenerator.getInstance("EC").generateKeyPair().public.encoded
    Clerk.registerBiometricCredential(Base64.encodeToString(publicKey, Base64.NO_WRAP), Build.MODEL)
      .onSuccess { mutableState.value = State.Enrolled }
      .onFailure { mutableState.value = State.Error(it.message) }
  }

  fun resetState() {
    mutableState.value = State.Idle
  }
}
