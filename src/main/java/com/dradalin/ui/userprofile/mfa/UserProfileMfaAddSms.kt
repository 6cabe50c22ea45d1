/*
 * Lets the user pick which of their phone numbers receives second-factor SMS codes. The content
 * shows either the empty state, whose only action is adding a number, or one row per number
 * followed by an add link and a Continue button. The caller owns the selection and the loading
 * flag; this code only reports taps through its callbacks. Each row is one selectable target that
 * draws a radio button and a text built from its non-blank parts.
 */
package com.dradalin.ui.userprofile.mfa

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.dradalin.api.phonenumber.PhoneNumber
import com.dradalin.ui.R
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.button.standard.ClerkTextButton
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.theme.ClerkMaterialTheme
import com.dradalin.ui.userprofile.common.BottomSheetTopBar
import kotlinx.collections.immutable.ImmutableList

/**
 * Chooses the phone number that SMS codes of the second factor go to: one of the user's numbers or a
 * new one; without numbers, the [EmptyState].
 */
@Composable
internal fun UserProfileMfaAddSmsContent(
  availablePhoneNumbers: ImmutableList<PhoneNumber>,
  isLoading: Boolean,
  onSelectExistingPhone: (PhoneNumber) -> Unit,
  onAddNewPhone: () -> Unit,
  onContinue: () -> Unit,
  onBack: () -> Unit,
  selectedPhoneNumberId: PhoneNumber?,
) {
  Column(modifier = Modifier.fillMaxWidth().padding(bottom = dp24)) {
    BottomSheetTopBar(stringResource(R.string.add_sms_code_verification), onBack)
    // With no numbers the sheet ends at the empty state, so Continue never shows and nothing can
    // be selected.
    if (availablePhoneNumbers.isEmpty()) {
      EmptyState(onAddNewPhone)
      return@Column
    }
    Column(modifier = Modifier.padding(horizontal = dp24), verticalArrangement = Arrangement.spacedBy(dp12)) {
      // A row counts as selected when its number equals selectedPhoneNumberId; the row's boolean
      // is ignored, so tapping a selected row selects it again rather than clearing it.
      availablePhoneNumbers.forEach { phoneNumber ->
        AddMfaSmsRow("", "", phoneNumber.phoneNumber, phoneNumber == selectedPhoneNumberId, { onSelectExistingPhone(phoneNumber) })
      }
      ClerkTextButton(stringResource(R.string.add_phone_number), onClick = onAddNewPhone)
      // Continue stays disabled until the caller reports a selection.
      ClerkButton(
        stringResource(R.string.continue_text),
        onContinue,
        Modifier.fillMaxWidth(),
        isEnabled = selectedPhoneNumberId != null,
        isLoading = isLoading,
      )
    }
  }
}

/** A phone number to choose, with its country's flag and code when known. */
@Composable
internal fun AddMfaSmsRow(
  countryFlag: String,
  countryCode: String,
  phoneNumber: String,
  isSelected: Boolean,
  onSelectedChange: (Boolean) -> Unit,
) {
  // The whole row takes the click and reports the flipped value: true when the row is unselected,
  // false when it is selected.
  Row(
    modifier = Modifier.fillMaxWidth().selectable(isSelected, role = Role.RadioButton) { onSelectedChange(!isSelected) },
    horizontalArrangement = Arrangement.spacedBy(dp12),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // A null onClick leaves the click to the row, so the radio button is drawn but is not a second
    // tap target.
    RadioButton(selected = isSelected, onClick = null)
    // Blank parts are dropped before joining with spaces; for example, a blank flag, code "+1" and
    // number "5550100" give "+1 5550100".
    Text(
      listOf(countryFlag, countryCode, phoneNumber).filter { it.isNotBlank() }.joinToString(" "),
      color = ClerkMaterialTheme.colors.foreground,
      style = ClerkMaterialTheme.typography.bodyLarge,
    )
  }
}

/** The user has no phone numbers yet: adding one is the way on. */
@Composable
internal fun EmptyState(onAddPhone: () -> Unit) {
  Column(modifier = Modifier.fillMaxWidth().padding(dp24), verticalArrangement = Arrangement.spacedBy(dp12), horizontalAlignment = Alignment.CenterHorizontally) {
    Text(stringResource(R.string.no_phone_numbers), color = ClerkMaterialTheme.colors.mutedForeground)
    ClerkButton(stringResource(R.string.add_phone_number), onAddPhone, Modifier.fillMaxWidth())
  }
}
