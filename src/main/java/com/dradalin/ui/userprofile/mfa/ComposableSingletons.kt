/*
 * Holds composable lambdas that render the add-SMS content, a pair of phone rows and an empty
 * state from fixed sample data. addSmsContent keeps the chosen number in remembered state and
 * feeds it back in, so picking a number recomposes the content with that choice. The themed
 * variants wrap plain lambdas in ClerkMaterialTheme, while smsRowsContent reads theme colors
 * itself and relies on its caller for the theme.
 */
package com.dradalin.ui.userprofile.mfa

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradalin.api.phonenumber.PhoneNumber
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp8
import com.dradalin.ui.theme.ClerkMaterialTheme
import kotlinx.collections.immutable.persistentListOf

internal object `ComposableSingletons$UserProfileMfaAddSmsViewKt` {

  /**
   * The state holds the whole PhoneNumber, not an id, and starts as null, meaning nothing is
   * chosen. It lives across recompositions through remember, while the list is rebuilt each time
   * with the same three numbers and ids.
   */
  internal val addSmsContent: @Composable () -> Unit = {
    val selectedPhoneNumberId = remember { mutableStateOf<PhoneNumber?>(null) }
    val availablePhoneNumbers =
      persistentListOf(
        PhoneNumber(id = "1", phoneNumber = "+15555550100"),
        PhoneNumber(id = "2", phoneNumber = "+15555550101"),
        PhoneNumber(id = "3", phoneNumber = "+306900000001"),
      )
    val selected = selectedPhoneNumberId.value

    UserProfileMfaAddSmsContent(
      availablePhoneNumbers = availablePhoneNumbers,
      isLoading = false,
      onSelectExistingPhone = { phoneNumber -> selectedPhoneNumberId.value = phoneNumber },
      onAddNewPhone = {},
      onContinue = {},
      onBack = {},
      selectedPhoneNumberId = selected,
    )
  }

  /**
   * Draws one number twice, selected and unselected, so both row states show together, spaced by
   * dp12.
   */
  internal val smsRowsContent: @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.spacedBy(dp12),
      horizontalAlignment = Alignment.Start,
      modifier =
        Modifier.fillMaxWidth()
          .background(ClerkMaterialTheme.colors.background)
          .padding(dp8),
    ) {
      val countryFlag = "\uD83C\uDDFA\uD83C\uDDF8"
      val countryCode = "US"
      val phoneNumber = "+15555550100"
      AddMfaSmsRow(
        countryFlag = countryFlag,
        countryCode = countryCode,
        phoneNumber = phoneNumber,
        isSelected = true,
        onSelectedChange = {},
      )

      AddMfaSmsRow(
        countryFlag = countryFlag,
        countryCode = countryCode,
        phoneNumber = phoneNumber,
        isSelected = false,
        onSelectedChange = {},
      )
    }
  }

  /**
   * The theme wrapper supplies the values the content reads from ClerkMaterialTheme.
   */
  internal val themedAddSmsContent: @Composable () -> Unit = @Composable { ClerkMaterialTheme { addSmsContent() } }

  /**
   * The forward reference is safe because the lambda body reads [emptyStateContent] only when
   * invoked, after the object is initialized.
   */
  internal val themedEmptyStateContent: @Composable () -> Unit = @Composable { ClerkMaterialTheme { emptyStateContent() } }

  /**
   * EmptyState receives a no-op callback, so its action does nothing here.
   */
  internal val emptyStateContent: @Composable () -> Unit = { EmptyState({}) }
}
