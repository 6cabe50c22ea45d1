/*
 * Runs UserProfileView against a SignInServiceStandIn whose signed-in user has one registered
 * passkey. It checks navigation, saving the name and passkey name, and adding an email address.
 * Before each test the user is signed in, Clerk is loaded from the service's base URL, a
 * credential named Pixel is registered, and the view is shown under a host back action that counts
 * calls. The service is stopped after each test. The email test reads the code from the service's
 * outbox.
 */
package com.dradalin.ui.userprofile

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dradalin.api.Clerk
import com.dradalin.ui.navigation.LocalClerkHostBackAction
import java.util.Base64
import kotlinx.coroutines.runBlocking
import com.dradalin.ui.waitFor
import com.dradalin.ui.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signinservice.SignInServiceStandIn

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
  @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
  /**
   * One service per test instance, stopped in stop().
   */
  private val service = SignInServiceStandIn("Security")
  /**
   * Counts calls of the host back action provided around the view.
   */
  private var hostBack = 0

  @Before
  fun signIn() {
    service.signInAs(service.addUser("Ada", "Lovelace", "ada@example.com"))
    runBlocking {
      Clerk.load(service.baseUrl).getOrThrow()
      // Registers a passkey named Pixel from a one-byte credential. The Security screen lists it.
      Clerk.registerBiometricCredential(Base64.getEncoder().encodeToString(byteArrayOf(1)), "Pixel").getOrThrow()
    }
    rule.setContent { CompositionLocalProvider(LocalClerkHostBackAction provides { hostBack++ }) { UserProfileView() } }
  }

  @After
  fun stop() = service.stop()

  /**
   * Clicks the first clickable sibling of the title, which is that screen's back button.
   */
  private fun backBeside(title: String) = rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(title)))[0].performClick()

  @Test
  fun detailOpensItsScreensAndBackReturns() {
    rule.onNodeWithText("Ada Lovelace").assertExists()
    rule.onNodeWithText("ada@example.com").assertExists()

    rule.onNodeWithText("Update profile").performClick()
    rule.onNodeWithText("First name").assertExists()
    // The system back press must also leave the update screen.
    rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
    rule.onNodeWithText("Security").performClick()
    rule.onNodeWithText("Pixel").performClick()
    rule.onNodeWithText("Rename passkey").assertExists()
    backBeside("Rename passkey")
    backBeside("Security")
    rule.onNodeWithText("Ada Lovelace").assertExists()
    // Back on the root Profile screen must reach the host action once. The earlier back presses
    // stayed inside the view, so hostBack ends at 1.
    backBeside("Profile")

    assertEquals(1, hostBack)
  }

  @Test
  fun namesAndPasskeyNameAreSavedAndShown() {
    rule.onNodeWithText("Update profile").performClick()
    rule.onNodeWithText("First name").performTextReplacement("Grace")
    rule.onNodeWithText("Last name").performTextReplacement("Hopper")
    rule.onNodeWithText("Save").performClick()
    // Waits for the new full name, since the save completes through the service.
    rule.waitForText("Grace Hopper")

    rule.onNodeWithText("Security").performClick()
    rule.onNodeWithText("Pixel").performClick()
    rule.onNodeWithText("Name").performTextReplacement("Work phone")
    rule.onNodeWithText("Save").performClick()
    rule.waitForText("Passkeys")

    rule.onNodeWithText("Work phone").assertExists()
    // Both edits must reach Clerk.user as well as the screen.
    assertEquals("Grace" to "Work phone", Clerk.user?.firstName to Clerk.user?.passkeys?.single()?.name)
  }

  @Test
  fun addedEmailAddressIsVerifiedByTheCodeSentToIt() {
    rule.onNodeWithText("Add email address").performClick()
    // Continue on an empty field must first produce the required-field error.
    rule.onNodeWithText("Continue").performClick()
    rule.waitForText("Enter an email address.")
    rule.onNode(hasSetTextAction()).performTextInput("ada.work.example")
    rule.onNodeWithText("Continue").performClick()
    rule.waitForText("ada.work.example is not a valid email address.")
    rule.onNode(hasSetTextAction()).performTextReplacement("ada@work.example")
    rule.onNodeWithText("Continue").performClick()

    rule.waitForText("Enter the verification code sent to ada@work.example")
    // The last message in the service's outbox holds the code that was sent.
    val code = service.outbox.last().text
    // Picks a code that is certain to differ from the real one, to trigger the incorrect-code
    // error.
    rule.onNode(hasSetTextAction()).performTextInput(if (code == "000000") "111111" else "000000")
    rule.waitForText("Incorrect code.")
    rule.onNode(hasSetTextAction()).performTextReplacement(code)
    // Entering the right code must close the verification screen.
    rule.waitFor { rule.onAllNodes(hasText("Verify email address")).fetchSemanticsNodes().isEmpty() }
    rule.onNodeWithText("ada@work.example").assertExists()

    rule.onNodeWithText("Add email address").performClick()
    rule.onNodeWithText("Enter your email").assertExists()
    // Close must dismiss the add-email screen.
    rule.onNodeWithContentDescription("Close").performClick()
    rule.waitFor { rule.onAllNodes(hasText("Enter your email")).fetchSemanticsNodes().isEmpty() }
  }
}
