/*
 * Lays out the profile-completion form as a centered column whose text fields follow the order of
 * the enabled fields. The caller owns the values and every action. The view itself holds only a
 * remembered helper that tracks the focused field, plus one focus requester attached to that
 * field. The Continue button takes its graphics-layer block from the caller.
 */
package com.dradalin.ui.signup.completeprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import com.dradalin.ui.R
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.button.standard.ClerkTextButton
import com.dradalin.ui.core.dimens.dp16
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.input.ClerkTextField
import com.dradalin.ui.theme.ClerkMaterialTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The names that a sign-up still needs: the header when [showHeader], the [enabledFields] in order
 * (the first focused), a divider when [showDivider], Continue (its layer set by [buttonSpinScale])
 * and, when [showBottomSignin], the way to sign in instead.
 */
@Composable
internal fun SignUpCompleteProfileImpl(
  buttonSpinScale: GraphicsLayerScope.() -> Unit,
  firstName: String,
  lastName: String,
  showDivider: Boolean,
  showHeader: Boolean,
  modifier: Modifier = Modifier,
  showBottomSignin: Boolean = false,
  enabledFields: ImmutableList<CompleteProfileField> = persistentListOf(CompleteProfileField.FirstName, CompleteProfileField.LastName),
  onFirstNameChange: (String) -> Unit = {},
  onLastNameChange: (String) -> Unit = {},
  onContinue: () -> Unit = {},
  onSignInClick: () -> Unit = {},
) {
  // The helper carries the field list and the focused field, and the loop below reads both from
  // it.
  val helper = rememberCompleteProfileHelper(enabledFields)
  // One requester serves the whole form and is attached only to the field equal to the focused
  // one.
  val focusRequester = remember { FocusRequester() }
  Column(
    modifier = modifier.fillMaxWidth().padding(dp24),
    verticalArrangement = Arrangement.spacedBy(dp16),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    if (showHeader) {
      Text(stringResource(R.string.complete_your_profile), color = ClerkMaterialTheme.colors.foreground, style = ClerkMaterialTheme.typography.headlineSmall)
    }
    // Fields that are not focused get a bare Modifier, so requestFocus reaches only the focused
    // field.
    helper.enabledFields.forEach { field ->
      val focus = if (field == helper.focusedField) Modifier.focusRequester(focusRequester) else Modifier
      when (field) {
        CompleteProfileField.FirstName -> ClerkTextField(firstName, onFirstNameChange, focus, label = stringResource(R.string.first_name))
        CompleteProfileField.LastName -> ClerkTextField(lastName, onLastNameChange, focus, label = stringResource(R.string.last_name))
      }
    }
    // Keyed on focusedField, so focus is requested on first composition and again whenever the
    // helper moves focus. It relies on the requester being attached by the loop above.
    LaunchedEffect(helper.focusedField) { focusRequester.requestFocus() }
    // The divider uses the computed input-border color, which is derived from the foreground.
    if (showDivider) HorizontalDivider(color = ClerkMaterialTheme.computedColors.inputBorder)
    // graphicsLayer applies the caller's block only to how the button is drawn, so the transforms
    // it sets leave the layout unchanged.
    ClerkButton(stringResource(R.string.continue_text), onContinue, Modifier.fillMaxWidth().graphicsLayer(buttonSpinScale))
    // The sign-in prompt is a row of muted text followed by a text button that calls
    // onSignInClick.
    if (showBottomSignin) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.already_have_an_account), color = ClerkMaterialTheme.colors.mutedForeground)
        ClerkTextButton(stringResource(R.string.sign_in), onClick = onSignInClick)
      }
    }
  }
}
