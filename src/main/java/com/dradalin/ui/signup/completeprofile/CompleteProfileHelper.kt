/*
 * Remembers a CompleteProfileHelper per enabled-field list, rebuilding it and calling ensureValid
 * whenever that list changes.
 */
package com.dradalin.ui.signup.completeprofile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun rememberCompleteProfileHelper(
    enabledFields: ImmutableList<CompleteProfileField>
): CompleteProfileHelper {
    // An empty list falls back to FirstName as the starting field.
    val firstField = enabledFields.firstOrNull() ?: CompleteProfileField.FirstName
    val helper = remember(enabledFields) { CompleteProfileHelper(enabledFields, firstField) }
    // Keyed like remember, so each rebuilt helper gets ensureValid once.
    LaunchedEffect(enabledFields) { helper.ensureValid() }
    return helper
}
