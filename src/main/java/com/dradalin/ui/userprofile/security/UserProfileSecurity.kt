/*
 * Lists the signed-in user's passkeys under a heading, one clickable row each, inside a scaffold
 * whose back button pops the shared profile navigation.
 */
package com.dradalin.ui.userprofile.security

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.api.Clerk
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp16
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.scaffold.ClerkThemedProfileScaffold
import com.dradalin.ui.theme.ClerkMaterialTheme
import com.dradalin.ui.userprofile.LocalUserProfileState
import com.dradalin.ui.userprofile.UserProfileDestination

/** The user's passkeys; each opens its rename. */
@Composable
internal fun UserProfileSecurityView() {
  val state = LocalUserProfileState.current
  // Back here calls navigateBack on the shared state, unlike the detail screen, which uses the
  // host's back action.
  ClerkThemedProfileScaffold(appBarTitle = stringResource(R.string.security), onBackPressed = state::navigateBack) {
    Text(stringResource(R.string.passkeys), Modifier.padding(dp24), ClerkMaterialTheme.colors.mutedForeground)
    // With no user the list is empty; each row passes the passkey's id and current name, so the
    // rename screen starts from that name.
    Clerk.user?.passkeys.orEmpty().forEach { passkey ->
      Text(
        passkey.name,
        Modifier.fillMaxWidth()
          .clickable { state.navigateTo(UserProfileDestination.RenamePasskeyView(passkey.id, passkey.name)) }
          .padding(horizontal = dp24, vertical = dp16),
        ClerkMaterialTheme.colors.foreground,
      )
    }
  }
}
