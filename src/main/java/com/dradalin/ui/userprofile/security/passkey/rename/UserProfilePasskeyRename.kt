/*
 * Edits one passkey's name in a text field seeded from the name the screen was opened with. It
 * hands the rename call to SaveButton, with leaving the screen as the follow-up once the name is
 * saved.
 */
package com.dradalin.ui.userprofile.security.passkey.rename

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.api.Clerk
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp16
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.input.ClerkTextField
import com.dradalin.ui.core.scaffold.ClerkThemedProfileScaffold
import com.dradalin.ui.userprofile.LocalUserProfileState
import com.dradalin.ui.userprofile.common.SaveButton

/** Renames the passkey [passkeyId]; Save sends the new name to the service and goes back. */
@Composable
internal fun UserProfilePasskeyRenameView(passkeyId: String, passkeyName: String) {
  val state = LocalUserProfileState.current
  // remember has no key, so the field is seeded once; a different passkeyName passed while the
  // screen stays composed does not reset it.
  var name by remember { mutableStateOf(passkeyName) }
  ClerkThemedProfileScaffold(appBarTitle = stringResource(R.string.rename_passkey), onBackPressed = state::navigateBack) {
    Column(modifier = Modifier.padding(dp24), verticalArrangement = Arrangement.spacedBy(dp16)) {
      ClerkTextField(name, { name = it }, label = stringResource(R.string.name))
      // The block reads name through its state when it runs, so it sends the text as typed at that
      // moment, not as it was at composition.
      SaveButton(onSaved = state::navigateBack) { Clerk.renamePasskey(passkeyId, name) }
    }
  }
}
