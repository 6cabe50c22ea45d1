/*
 * Drives the sign-in and sign-up screens under Robolectric against a sign-in service, using an
 * activity-backed Compose rule. Tests seed users or pending sign-ups, load Clerk and show one
 * screen inside a CompositionLocal that supplies an AuthState. They then act through the UI and
 * check the service's outbox, Clerk's cached user, the back stack, and how often onAuthComplete
 * ran through the completed counter. Robolectric shadows drive the biometric prompt, installed
 * apps and activity starts. The last test walks preview and real screens one after another and
 * records their callbacks in order.
 */
package com.dradalin.ui.auth

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.hardware.biometrics.BiometricPrompt
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import com.dradalin.api.Clerk
import com.dradalin.api.network.model.factor.Factor
import com.dradalin.api.sso.OAuthProvider
import com.dradalin.ui.auth.biometriccredential.BiometricCredentialEnrollmentView
import com.dradalin.ui.auth.biometriccredential.`ComposableSingletons$BiometricCredentialEnrollmentViewKt`
import com.dradalin.ui.signin.alternativemethods.SignInFactorAlternativeMethodsViewImpl
import com.dradalin.ui.signin.alternativemethods.alternativeMethodsPreviewContent
import com.dradalin.ui.signin.backupcode.themedFactorTwoBackupCodeContent
import com.dradalin.ui.signin.clienttrust.`ComposableSingletons$SignInClientTrustViewKt`
import com.dradalin.ui.signup.completeprofile.`ComposableSingletons$LegalConsentViewKt`
import com.dradalin.ui.signup.completeprofile.`ComposableSingletons$SignUpCompleteProfileViewKt`
import com.dradalin.ui.signup.completeprofile.LegalConsentView
import com.dradalin.ui.signup.completeprofile.SignUpCompleteProfileImpl
import com.dradalin.ui.core.composition.LocalAuthState
import com.dradalin.ui.signin.backupcode.SignInFactorTwoBackupCodeView
import com.dradalin.ui.signin.clienttrust.SignInClientTrustView
import com.dradalin.ui.signup.emaillink.SignUpEmailLinkView
import java.net.URL
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.runBlocking
import com.dradalin.ui.showInTurn
import com.dradalin.ui.waitFor
import com.dradalin.ui.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import signinservice.SignInServiceStandIn

@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
  @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
  private val service = SignInServiceStandIn("Security")
  private val authState = AuthState(mutableStateListOf("start", "screen"))
  /**
   * Counts onAuthComplete calls across every screen a test shows.
   */
  private var completed = 0

  @After
  fun stop() = service.stop()

  private fun load() = runBlocking { Clerk.load(service.baseUrl).getOrThrow() }

  /**
   * Every screen shown this way reads the same authState.
   */
  private fun show(content: @Composable () -> Unit) =
    rule.setContent { CompositionLocalProvider(LocalAuthState provides authState, content = content) }

  @Test
  fun biometricEnrollmentPromptsThenRegistersThisDevice() {
    service.signInAs(service.addUser("Ada", null, "ada@example.com"))
    load()
    show { BiometricCredentialEnrollmentView(onAuthComplete = { completed++ }) }

    rule.onNodeWithText("Enable biometric sign-in for faster access to Security").assertExists()
    // Allow raises the biometric prompt, which the shadow then holds as the current prompt.
    rule.onNodeWithText("Allow").performClick()
    val prompt = ShadowBiometricPrompt.getCurrentPrompt()!!
    assertEquals("Enroll this device" to "Security uses biometrics to sign you in", prompt.title to prompt.description)
    // A lockout error shows its message and does not complete enrollment.
    ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
    rule.onNodeWithText("Too many attempts").assertExists()
    assertEquals(0, completed)

    rule.onNodeWithText("Allow").performClick()
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    // Registration with the service finishes asynchronously, so the count is awaited; the user
    // then has one passkey.
    rule.waitFor { completed == 1 }
    assertEquals(1, Clerk.user!!.passkeys.size)
    // Declining also completes the flow, so the count reaches two.
    rule.onNodeWithText("Not now").performClick()
    assertEquals(2, completed)
  }

  @Test
  fun signUpEmailLinkCompletesWhenTheUserReturnsFromTheLink() {
    service.startSignUp("new@example.com")
    load()
    // With activity checks on, starting an activity that nothing resolves throws
    // ActivityNotFoundException, which is how the no-email-app message is reached.
    shadowOf(rule.activity.application).checkActivities(true)
    show { SignUpEmailLinkView("new@example.com", onAuthComplete = { completed++ }) }

    // The screen sends the first link by itself on entry; Resend then adds one more.
    rule.waitFor { service.outbox.size == 1 }
    rule.onNodeWithText("to continue to Security").assertExists()
    rule.onNodeWithText("Resend").performClick()
    rule.waitFor { service.outbox.size == 2 }
    rule.onNodeWithText("Open email app").performClick()
    rule.onNodeWithText("No email app is installed on this device").assertExists()
    val mail = ComponentName("mail.app", "mail.app.Inbox")
    shadowOf(rule.activity.packageManager).apply {
      addActivityIfNotPresent(mail)
      // Besides the email category that EmailAppLauncher asks for, the filter needs
      // CATEGORY_DEFAULT for the implicit intent to resolve.
      addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_APP_EMAIL); addCategory(Intent.CATEGORY_DEFAULT) })
    }
    rule.onNodeWithText("Open email app").performClick()
    // The started intent carries exactly the email category.
    assertEquals(setOf(Intent.CATEGORY_APP_EMAIL), shadowOf(rule.activity.application).nextStartedActivity.categories)

    // Opening the link completes the sign-up on the service, but the screen has not reported it
    // yet.
    URL(service.outbox.last().text).readText()
    assertEquals(0, completed)
    // Stepping down to STARTED pauses the activity and going back up to RESUMED resumes it, after
    // which onAuthComplete runs.
    rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
    rule.waitFor { completed == 1 }
  }

  @Test
  fun signUpEmailLinkShowsServiceErrorsAndNavigates() {
    // No sign-up is started, so the service answers with an error that the screen shows.
    load()
    // Held in state so it can be swapped later; the locked identifier hides Edit and keeps a tap
    // on the address from changing the stack.
    var state by mutableStateOf(AuthState(mutableStateListOf("start", "link"), authStartIdentifierLocked = true))
    rule.setContent { CompositionLocalProvider(LocalAuthState provides state) { SignUpEmailLinkView("new@example.com") {} } }

    rule.waitForText("Sign-up not found.")
    rule.onNodeWithContentDescription("Edit").assertDoesNotExist()
    rule.onNodeWithText("new@example.com").performClick()
    assertEquals(2, state.backStack.size)
    // Use another method pops the stack back to its first entry.
    rule.onNodeWithText("Use another method").performClick()
    assertEquals(listOf("start"), state.backStack)

    // Replacing the state recomposes the screen with an unlocked identifier on a three-entry
    // stack, where tapping the address returns to start.
    state = AuthState(mutableStateListOf("start", "other", "link"))
    rule.onNodeWithText("new@example.com").performClick()
    assertEquals(listOf("start"), state.backStack)
  }

  @Test
  fun backupAndClientTrustCodesCompleteTheSignInAndWrongOnesShowTheServiceMessage() {
    service.addUser("Ada", null, "ada@example.com", backupCodes = setOf("backup-1"))
    // A trusted client means the backup code alone finishes this first sign-in.
    service.startSignIn("ada@example.com", trustedClient = true)
    load()
    // Flipping this swaps the shown screen without setting the content again.
    var clientTrust by mutableStateOf(false)
    var untrusted = 0
    show {
      if (clientTrust) {
        SignInClientTrustView(Factor("email_code", "ada@example.com"), { untrusted++ }, onAuthComplete = { completed++ })
      } else {
        SignInFactorTwoBackupCodeView(Factor("backup_code"), onBackClick = {}, onAuthComplete = { completed++ })
      }
    }

    rule.onNodeWithText("Backup code").performTextInput("backup-2")
    rule.onNodeWithText("Continue").performClick()
    rule.waitForText("Incorrect code.")
    // Replacing the wrong code with the right one completes the sign-in.
    rule.onNodeWithText("Backup code").performTextReplacement("backup-1")
    rule.onNodeWithText("Continue").performClick()
    rule.waitFor { completed == 1 }

    // A new untrusted sign-in is started and loaded before the client-trust screen shows, so its
    // emailed code is already in the outbox.
    service.startSignIn("ada@example.com", trustedClient = false)
    load()
    clientTrust = true
    val sent = service.outbox.last().text
    // The code field submits once it is filled, with no button press; the typed code is picked to
    // differ from the sent one, e.g. a sent 000000 gets 111111.
    rule.onNode(hasSetTextAction()).performTextInput(if (sent == "000000") "111111" else "000000")
    rule.waitForText("Incorrect code.")
    // The count taken before Resend lets the wait detect exactly one new email.
    val sentBefore = service.outbox.size
    rule.onNodeWithText("Resend").performClick()
    rule.waitFor { service.outbox.size == sentBefore + 1 }
    rule.onNode(hasSetTextAction()).performTextReplacement(service.outbox.last().text)
    rule.waitFor { completed == 2 }
    // Use another method runs the second callback, counted by untrusted, once.
    rule.onNodeWithText("Use another method").performClick()
    assertEquals(1, untrusted)
  }

  @Test
  fun previewsRenderAndTheViewsCallTheirCallbacks() {
    // The interactive screens append their callbacks here in screen order, which the final
    // assertion depends on.
    val events = mutableListOf<Any>()
    // The complete-profile screen reads this state back, so typed text reaches both the field and
    // this variable.
    var lastName by mutableStateOf("")
    // Pairs a screen with the check that showInTurn runs after the screen settles.
    fun check(content: @Composable () -> Unit, check: () -> Any) = content to check
    val screens =
      listOf(
        check(alternativeMethodsPreviewContent) { rule.onNodeWithText("Send SMS code").assertExists() },
        check(themedFactorTwoBackupCodeContent) { rule.onNodeWithText("Enter a backup code").assertExists() },
        check(`ComposableSingletons$SignInClientTrustViewKt`.emailCodePreviewContent) { rule.onNodeWithText("user@example.com").assertExists() },
        check(`ComposableSingletons$BiometricCredentialEnrollmentViewKt`.enrollmentPreviewContent) { rule.onNodeWithText("Allow").assertExists() },
        check(`ComposableSingletons$SignUpCompleteProfileViewKt`.themedSecondFilledProfileContent) {
          rule.onNodeWithText("Complete your profile").assertExists()
          // Reads the first Text entry of each editable field, which here is its label, so both
          // name fields must show and in this order.
          val fields = rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].first().text }
          assertEquals(listOf("First name", "Last name"), fields)
        },
        check(`ComposableSingletons$SignUpCompleteProfileViewKt`.themedEmptyNamesNoHeaderContent) { rule.onNodeWithText("Complete your profile").assertDoesNotExist() },
        check(`ComposableSingletons$SignUpCompleteProfileViewKt`.themedBottomSignInContent) { rule.onNodeWithText("Already have an account?").assertExists() },
        check(`ComposableSingletons$LegalConsentViewKt`.consentOnTermsOnlyContent) {
          // This preview starts with consent given.
          rule.onNode(isToggleable()).assertIsOn()
          rule.onNodeWithText("I agree to the Terms of Service").assertExists()
        },
        check(`ComposableSingletons$LegalConsentViewKt`.consentOffPrivacyOnlyContent) { rule.onNodeWithText("I agree to the Privacy Policy").assertExists() },
        check({
          SignInFactorAlternativeMethodsViewImpl(
            persistentListOf(OAuthProvider.GOOGLE, OAuthProvider.APPLE),
            persistentListOf(Factor("password")),
            onBackClick = { events += "back" },
            onProviderSelected = { events += it },
            onFactorSelected = { events += it },
          )
        }) {
          // Each tap adds the chosen provider or factor itself to events.
          rule.onNodeWithText("Apple").performClick()
          rule.onNodeWithText("Sign in with your password").performClick()
        },
        check({
          SignUpCompleteProfileImpl({}, "Cal", lastName, showDivider = false, showHeader = false, showBottomSignin = true,
            onLastNameChange = { lastName = it }, onContinue = { events += "continue" }, onSignInClick = { events += "sign in" })
        }) {
          // Typing into the empty field sends the text through onLastNameChange into lastName,
          // which the last assertion checks.
          rule.onNodeWithText("Last name").performTextInput("Raleigh")
          rule.onNodeWithText("Continue").performClick()
          rule.onNodeWithText("Sign in").performClick()
        },
        check({ LegalConsentView(false, { events += it }, "https://example.com/terms", "https://example.com/privacy") }) {
          rule.onNodeWithText("I agree to the Terms of Service and Privacy Policy").assertExists()
          // Toggling the unchecked box reports true.
          rule.onNode(isToggleable()).performClick()
        },
      )
    // All screens share one setContent and are swapped by index.
    rule.showInTurn(screens)

    // The order follows the screen list: provider, factor, continue, sign in, then the consent
    // toggle.
    assertEquals(listOf(OAuthProvider.APPLE, Factor("password"), "continue", "sign in", true), events)
    assertEquals("Raleigh", lastName)
  }
}
