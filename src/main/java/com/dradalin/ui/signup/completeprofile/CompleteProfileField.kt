package com.dradalin.ui.signup.completeprofile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.collections.immutable.ImmutableList

enum class CompleteProfileField { FirstName, LastName }

/** The complete-profile form's fields in order, and the one that takes focus. */
internal class CompleteProfileHelper(val enabledFields: ImmutableList<CompleteProfileField>, firstField: CompleteProfileField) {
  /**
   * Focus only changes through ensureValid, so callers can read it but not set it.
   */
  var focusedField by mutableStateOf(firstField)
    private set

  /** Moves focus to the first enabled field when the focused one is not enabled. */
  fun ensureValid() {
    // With no enabled fields it falls back to FirstName, even though no field is shown.
    if (focusedField !in enabledFields) focusedField = enabledFields.firstOrNull() ?: CompleteProfileField.FirstName
  }
}
