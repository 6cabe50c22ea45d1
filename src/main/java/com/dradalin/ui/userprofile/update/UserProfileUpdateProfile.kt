/*
 * Edits the user's first and last names in two fields seeded from Clerk.user. It hands the update
 * call to SaveButton and returns through the shared navigation once the names are saved.
 */
package com.dradalin.ui.userprofile.update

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

/** Edits the user's names; Save sends them to the service and goes back. */
@Composable
internal fun UserProfileUpdateProfileView() {
  val state = LocalUserProfileState.current
  // A null user or a missing name starts the field empty; because the states are remembered
  // without a key, later changes to Clerk.user do not refill them.
  var firstName by remember { mutableStateOf(Clerk.user?.firstName.orEmpty()) }
  var lastName by remember { mutableStateOf(Clerk.user?.lastName.orEmpty()) }
  ClerkThemedProfileScaffold(appBarTitle = stringResource(R.string.update_profile), onBackPressed = state::navigateBack) {
    Column(modifier = Modifier.padding(dp24), verticalArrangement = Arrangement.spacedBy(dp16)) {
      ClerkTextField(firstName, { firstName = it }, label = stringResource(R.string.first_name))
      ClerkTextField(lastName, { lastName = it }, label = stringResource(R.string.last_name))
      // Both names are read when the block runs, so the latest edits go out together in one
      // updateUser call.
      SaveButton(onSaved = state::navigateBack) { Clerk.updateUser(firstName, lastName) }
    }
  }
}
