package com.dradalin.ui.userprofile

import androidx.compose.runtime.Composable
import com.dradalin.ui.userprofile.detail.UserProfileDetailView
import com.dradalin.ui.userprofile.security.UserProfileSecurityView
import com.dradalin.ui.userprofile.security.passkey.rename.UserProfilePasskeyRenameView
import com.dradalin.ui.userprofile.update.UserProfileUpdateProfileView

/**
 * Holds the lambda-based destination composables used by [UserProfileView].
 *
 * The lambdas are cached so their object identity remains stable across recompositions.
 */
@Suppress("ktlint:standard:property-naming")
object ComposableSingletons {

  /** Destination lambdas for the user profile navigation graph. */
  object UserProfileViewKt {

    /** Lambda used for the [UserProfileDestination.UserProfileSecurity] route. */
    @ExcludeFromJacocoGeneratedReport
    internal val userProfileSecurityLambda:
      @Composable (UserProfileDestination.UserProfileSecurity) -> Unit =
      { _ ->
        UserProfileSecurityView()
      }

    /** Lambda used for the [UserProfileDestination.UserProfileUpdate] route. */
    @ExcludeFromJacocoGeneratedReport
    internal val userProfileUpdateLambda:
      @Composable (UserProfileDestination.UserProfileUpdate) -> Unit =
      { _ ->
        UserProfileUpdateProfileView()
      }

    /** Lambda used for the [UserProfileDestination.RenamePasskeyView] route. */
    @ExcludeFromJacocoGeneratedReport
    internal val renamePasskeyViewLambda:
      @Composable (UserProfileDestination.RenamePasskeyView) -> Unit =
      { key ->
        UserProfilePasskeyRenameView(key.passkeyId, key.passkeyName)
      }

    /** Lambda used for the [UserProfileDestination.UserProfileDetail] route. */
    @ExcludeFromJacocoGeneratedReport
    internal val userProfileDetailLambda:
      @Composable (UserProfileDestination.UserProfileDetail) -> Unit =
      { _ ->
        UserProfileDetailView()
      }
  }
}
