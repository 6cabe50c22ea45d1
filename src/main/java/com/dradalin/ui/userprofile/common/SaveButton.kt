/*
 * Runs a suspend save from a button. A tap sets the loading flag, launches save in the
 * composition's scope, and calls onSaved on success. On failure, the exception's message shows
 * above the button.
 */
package com.dradalin.ui.userprofile.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.ui.R
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.theme.ClerkMaterialTheme
import kotlinx.coroutines.launch

/** Save: sends [save] to the service, then [onSaved]; a refusal shows its message above. */
@Composable
internal fun SaveButton(onSaved: () -> Unit, save: suspend () -> Result<Unit>) {
  var saving by remember { mutableStateOf(false) }
  var error by remember { mutableStateOf<String?>(null) }
  // The scope is cancelled when the button leaves the composition, and an unfinished save is
  // cancelled with it.
  val scope = rememberCoroutineScope()
  error?.let { Text(it, color = ClerkMaterialTheme.colors.danger, style = ClerkMaterialTheme.typography.bodySmall) }
  ClerkButton(
    text = stringResource(R.string.save),
    onClick = {
      saving = true
      scope.launch {
        save().onSuccess { onSaved() }.onFailure { error = it.message }
        // Runs after either outcome, so the spinner always stops once save returns.
        saving = false
      }
    },
    modifier = Modifier.fillMaxWidth(),
    isLoading = saving,
  )
}
