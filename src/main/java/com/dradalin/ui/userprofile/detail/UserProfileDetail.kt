/*
 * Shows the signed-in user's profile and runs a two-step bottom sheet for adding an email address.
 * The profile column reads Clerk.user once per composition and renders nothing inside the scaffold
 * when it is null. Its buttons move the shared profile state to the update and security
 * destinations. Two remembered values drive the sheet: addingEmail opens it and verifying picks
 * its step. The add step hands its new address over, the verify step then takes over, and close
 * resets both.
 */
package com.dradalin.ui.userprofile.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradalin.api.Clerk
import com.dradalin.ui.R
import com.dradalin.ui.core.avatar.AvatarSize
import com.dradalin.ui.core.avatar.AvatarView
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.button.standard.ClerkButtonConfiguration
import com.dradalin.ui.core.button.standard.ClerkButtonDefaults
import com.dradalin.ui.core.button.standard.ClerkTextButton
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.extensions.withMediumWeight
import com.dradalin.ui.core.scaffold.ClerkThemedProfileScaffold
import com.dradalin.ui.theme.ClerkMaterialTheme
import com.dradalin.ui.userprofile.LocalUserProfileState
import com.dradalin.ui.userprofile.UserProfileDestination
import com.dradalin.ui.userprofile.email.UserProfileAddEmailViewBottomSheetContent
import com.dradalin.ui.userprofile.verify.Mode
import com.dradalin.ui.userprofile.verify.UserProfileVerifyBottomSheetContent

/**
 * The signed-in user: avatar, name and email addresses. Opens the profile update, security, and the
 * sheet that adds an email address and then verifies it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UserProfileDetailView() {
  val state = LocalUserProfileState.current
  val user = Clerk.user
  // True while the add-email sheet is open; the text button is the only place that sets it and
  // close is the only place that clears it.
  var addingEmail by remember { mutableStateOf(false) }
  // Null means the sheet shows the add step; a Mode.Email means the address has been added and the
  // sheet shows code entry for it.
  var verifying by remember { mutableStateOf<Mode.Email?>(null) }
  ClerkThemedProfileScaffold(appBarTitle = stringResource(R.string.profile), usesHostBackAction = true) {
    Column(
      modifier = Modifier.fillMaxWidth().padding(dp24),
      verticalArrangement = Arrangement.spacedBy(dp12),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Without a user the column stays empty, while the scaffold and its title still show.
      user ?: return@Column
      AvatarView(user.imageUrl, AvatarSize.X_LARGE, hasEditButton = true)
      // Missing name parts are dropped before joining, so a user with only a first name shows that
      // name with no trailing space.
      Text(
        listOfNotNull(user.firstName, user.lastName).joinToString(" "),
        color = ClerkMaterialTheme.colors.foreground,
        style = ClerkMaterialTheme.typography.titleLarge.withMediumWeight(),
      )
      Text(stringResource(R.string.email_addresses), color = ClerkMaterialTheme.colors.mutedForeground)
      // A verified address shows with no suffix; an address added from the sheet but not yet
      // confirmed shows a middle dot and the unverified label after it.
      user.emailAddresses.forEach { email ->
        val unverified = if (email.verified) "" else " · " + stringResource(R.string.unverified)
        Text(email.emailAddress + unverified, color = ClerkMaterialTheme.colors.foreground)
      }
      ClerkTextButton(stringResource(R.string.add_email_address), onClick = { addingEmail = true })
      val secondary = ClerkButtonDefaults.configuration(style = ClerkButtonConfiguration.ButtonStyle.Secondary)
      ClerkButton(stringResource(R.string.update_profile), { state.navigateTo(UserProfileDestination.UserProfileUpdate) }, Modifier.fillMaxWidth(), configuration = secondary)
      ClerkButton(stringResource(R.string.security), { state.navigateTo(UserProfileDestination.UserProfileSecurity) }, Modifier.fillMaxWidth(), configuration = secondary)
    }
  }
  if (addingEmail) {
    // Clearing verifying as well as addingEmail makes the next opening start at the add step
    // instead of the old code entry.
    val close = {
      addingEmail = false
      verifying = null
    }
    ModalBottomSheet(onDismissRequest = close, containerColor = ClerkMaterialTheme.colors.background) {
      // The verify step replaces the add step in the same sheet once onVerify hands over the added
      // address; a successful verification, its dismiss button, or dismissing the sheet itself all
      // run close.
      verifying?.let { UserProfileVerifyBottomSheetContent(it, onVerified = close, onDismiss = close) }
        ?: UserProfileAddEmailViewBottomSheetContent(onDismiss = close, onVerify = { verifying = it })
    }
  }
}
