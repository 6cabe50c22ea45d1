/*
 * Drives UserProfileMfaAddSmsContent with recording callbacks, then swaps in its preview
 * composables and finally the full profile view. A nullable preview state decides what setContent
 * shows. Null shows the content under test, and assigning a composable recomposes into that
 * preview. Callback events are collected in order and checked together with the selected number.
 */
package com.dradalin.ui.userprofile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dradalin.api.phonenumber.PhoneNumber
import com.dradalin.ui.userprofile.mfa.`ComposableSingletons$UserProfileMfaAddSmsViewKt`
import com.dradalin.ui.userprofile.mfa.UserProfileMfaAddSmsContent
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MfaAddSmsTest {
  @get:Rule val rule = createComposeRule()

  @Test
  fun addSmsContentCallsItsCallbacksAndItsPreviewsRender() {
    // Callback names in the order they are called.
    val events = mutableListOf<Any>()
    val phone = PhoneNumber("1", "+15555550100")
    // State, so replacing the list recomposes the content into its empty state.
    var numbers by mutableStateOf(persistentListOf(phone))
    var selected by mutableStateOf<PhoneNumber?>(null)
    var preview by mutableStateOf<(@Composable () -> Unit)?>(null)
    rule.setContent {
      preview?.invoke()
        ?: UserProfileMfaAddSmsContent(numbers, false, { selected = it }, { events += "add" }, { events += "continue" }, { events += "back" }, selected)
    }

    // With nothing selected this click must not fire, since only one continue appears in the
    // expected events.
    rule.onNodeWithText("Continue").performClick()
    rule.onNodeWithText("+15555550100").performClick().assertIsSelected()
    rule.onNodeWithText("Continue").performClick()
    rule.onNodeWithText("Add phone number").performClick()
    // Close is expected to call the back callback.
    rule.onNodeWithContentDescription("Close").performClick()
    // Emptying the list must show the empty-state message, whose add button calls the same add
    // callback.
    numbers = persistentListOf()
    rule.onNodeWithText("There are no phone numbers to use for SMS code verification.").assertExists()
    rule.onNodeWithText("Add phone number").performClick()
    assertEquals(listOf("continue", "add", "back", "add"), events)
    assertEquals(phone, selected)

    val previews = `ComposableSingletons$UserProfileMfaAddSmsViewKt`
    preview = previews.themedAddSmsContent
    rule.onNodeWithText("+306900000001").performClick().assertIsSelected()
    preview = previews.smsRowsContent
    // This row text must appear exactly twice in the rows preview.
    assertEquals(2, rule.onAllNodesWithText("\uD83C\uDDFA\uD83C\uDDF8 US +15555550100").fetchSemanticsNodes().size)
    preview = previews.themedEmptyStateContent
    rule.onNodeWithText("Add phone number").assertExists()
    // Last comes the full profile view inside its preview state provider, which must show the
    // Profile title.
    preview = { PreviewUserProfileStateProvider { UserProfileView() } }
    rule.onNodeWithText("Profile").assertExists()
  }
}
