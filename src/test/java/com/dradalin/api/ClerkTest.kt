/*
 * Tests the Clerk API under Robolectric against a sign-in service reachable at a base URL. Each
 * test sets up users and pending sign-ins or sign-ups on the service, loads Clerk from that URL
 * and calls the API. It then checks Clerk's cached session, user, sign-in and sign-up, reading
 * emailed codes and links from the service's outbox. Failures are compared by their message
 * through refusal.
 */
package com.dradalin.api

import com.dradalin.api.session.Session
import com.dradalin.api.session.toMap
import com.dradalin.api.sso.OAuthProvider
import com.dradalin.api.sso.getLogoUrl
import com.dradalin.api.sso.setLogoUrl
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signinservice.SignInServiceStandIn

@RunWith(RobolectricTestRunner::class)
class ClerkTest {
  /**
   * Serves the application name, an organization logo and a logo for one OAuth provider; it is
   * stopped after each test.
   */
  private val service =
    SignInServiceStandIn("Security", "https://img.example/logo.png", mapOf("oauth_google" to "https://img.example/google.png"))

  @After
  fun stop() = service.stop()

  /**
   * The user is signed in on the service before load, so load picks up the active session and
   * user.
   */
  private fun signedIn(): String {
    val id = service.addUser("Ada", "Lovelace", "ada@example.com")
    service.signInAs(id)
    runBlocking { Clerk.load(service.baseUrl).getOrThrow() }
    return id
  }

  /**
   * The failure's message, or null when the call succeeded.
   */
  private fun <T> Result<T>.refusal() = exceptionOrNull()?.message

  @Test
  fun paramsMapToTheirRequestForm() {
    assertEquals(mapOf("password" to "pw", "strategy" to "password"), Session.AttemptFirstFactorParams.Password("pw").toMap())
    assertEquals(
      mapOf("public_key_credential" to "key", "strategy" to "passkey"),
      Session.AttemptFirstFactorParams.Passkey("key").toMap(),
    )
    assertEquals(mapOf("code" to "1", "strategy" to "email_code"), Session.AttemptFirstFactorParams.Code("1", "email_code").toMap())
    assertEquals(mapOf("strategy" to "totp", "code" to "2"), Session.AttemptSecondFactorParams.Code("2", "totp").toMap())
    assertEquals(
      mapOf("public_key_credential" to "key", "strategy" to "passkey"),
      Session.AttemptSecondFactorParams.Passkey("key").toMap(),
    )
    // All optional ids given map under their own keys; the one-argument forms below show that
    // unset ids are left out of the map rather than sent as null.
    assertEquals(
      mapOf("strategy" to "s", "email_address_id" to "e", "phone_number_id" to "p", "enterprise_connection_id" to "c", "redirect_url" to "r"),
      Session.PrepareFirstFactorParams("s", "e", "p", "c", "r").toMap(),
    )
    assertEquals(mapOf("strategy" to "s"), Session.PrepareFirstFactorParams("s").toMap())
    assertEquals(mapOf("strategy" to "phone_code", "phone_number_id" to "p"), Session.PrepareSecondFactorParams("phone_code", "p").toMap())
    assertEquals(mapOf("strategy" to "phone_code"), Session.PrepareSecondFactorParams("phone_code").toMap())
  }

  @Test
  fun loadFillsTheEnvironmentAndTheClient() {
    // A sign-up started before signing in is still reported after load, next to the session.
    service.startSignUp("new@example.com")
    signedIn()

    assertEquals("Security", Clerk.applicationName)
    assertEquals("https://img.example/logo.png", Clerk.organizationLogoUrl)
    assertEquals("https://img.example/google.png", getLogoUrl(OAuthProvider.GOOGLE))
    // A provider the service gave no logo for has none.
    assertNull(getLogoUrl(OAuthProvider.APPLE))
    setLogoUrl(OAuthProvider.GOOGLE, "https://img.example/mine.png")
    assertEquals("https://img.example/mine.png", getLogoUrl(OAuthProvider.GOOGLE))
    // Setting null clears the logo rather than falling back to the value the service gave.
    setLogoUrl(OAuthProvider.GOOGLE, null)
    assertNull(getLogoUrl(OAuthProvider.GOOGLE))
    assertEquals("active", Clerk.session?.status)
    assertEquals("Ada", Clerk.user?.firstName)
    assertEquals("ada@example.com", Clerk.user?.emailAddresses?.single()?.emailAddress)
    assertEquals("new@example.com", Clerk.signUp?.emailAddress)
  }

  @Test
  fun signUpCompletesWhenItsEmailedLinkIsOpened() = runBlocking {
    service.startSignUp("new@example.com")
    Clerk.load(service.baseUrl).getOrThrow()

    Clerk.prepareSignUpEmailLink().getOrThrow()
    // Preparing the link alone does not complete the sign-up.
    Clerk.reloadSignUp().getOrThrow()
    assertEquals("missing_requirements", Clerk.signUp?.status)
    val link = service.outbox.single { it.to == "new@example.com" }.text
    // Fetching the emailed link acts as opening it; the next reload sees the sign-up complete with
    // its new user.
    URL(link).readText()
    Clerk.reloadSignUp().getOrThrow()

    assertEquals("complete", Clerk.signUp?.status)
    assertEquals("new@example.com", Clerk.user?.emailAddresses?.single()?.emailAddress)
  }

  @Test
  fun secondFactorCodesCompleteTheSignInAndWrongOnesAreRefused() = runBlocking {
    service.addUser("Ada", null, "ada@example.com", backupCodes = setOf("backup-1"))
    // With a trusted client the sign-in is finished by a second factor, here a backup code.
    service.startSignIn("ada@example.com", trustedClient = true)
    Clerk.load(service.baseUrl).getOrThrow()

    assertEquals("Incorrect code.", Clerk.attemptSecondFactor(Session.AttemptSecondFactorParams.Code("nope", "backup_code")).refusal())
    // A refused code leaves no session behind.
    assertNull(Clerk.session)
    Clerk.attemptSecondFactor(Session.AttemptSecondFactorParams.Code("backup-1", "backup_code")).getOrThrow()
    assertEquals("Ada", Clerk.user?.firstName)

    // An untrusted client makes the sign-in stop at needs_client_trust with a code emailed to the
    // user, which the email_code second factor then accepts.
    service.startSignIn("ada@example.com", trustedClient = false)
    Clerk.load(service.baseUrl).getOrThrow()
    assertEquals("needs_client_trust", Clerk.signIn?.status)
    val code = service.outbox.last { it.to == "ada@example.com" }.text
    assertEquals("Incorrect code.", Clerk.attemptSecondFactor(Session.AttemptSecondFactorParams.Code("000000x", "email_code")).refusal())
    Clerk.attemptSecondFactor(Session.AttemptSecondFactorParams.Code(code, "email_code")).getOrThrow()
    assertNull(Clerk.signIn)
  }

  @Test
  fun addedEmailAddressIsVerifiedByTheCodeItWasSent() = runBlocking {
    signedIn()

    assertEquals("Enter an email address.", Clerk.addEmailAddress(" ").refusal())
    assertEquals("ada.example.com is not a valid email address.", Clerk.addEmailAddress("ada.example.com").refusal())
    val added = Clerk.addEmailAddress("ada@work.example").getOrThrow()
    // A new address starts unverified and sits at the end of the user's list.
    assertEquals(false, Clerk.user?.emailAddresses?.last()?.verified)
    assertEquals("Incorrect code.", Clerk.attemptEmailAddressVerification(added.id, "wrong").refusal())
    Clerk.prepareEmailAddressVerification(added.id).getOrThrow()
    // The last outbox message is the code just sent by prepareEmailAddressVerification.
    Clerk.attemptEmailAddressVerification(added.id, service.outbox.last().text).getOrThrow()

    // Only the verified flag differs from the address returned when it was added.
    assertEquals(added.copy(verified = true), Clerk.user?.emailAddresses?.last())
  }

  @Test
  fun profileChangesReachTheServiceAndTheUser() = runBlocking {
    signedIn()

    Clerk.updateUser("Grace", "Hopper").getOrThrow()
    Clerk.setProfileImage(byteArrayOf(1, 2, 3)).getOrThrow()
    // An empty credential is refused; a Base64 string is accepted and becomes the user's single
    // passkey.
    assertEquals("The public key credential is invalid.", Clerk.registerBiometricCredential("", "Pixel").refusal())
    Clerk.registerBiometricCredential(Base64.getEncoder().encodeToString(byteArrayOf(4, 5)), "Pixel").getOrThrow()
    Clerk.renamePasskey(Clerk.user!!.passkeys.single().id, "Work phone").getOrThrow()

    val user = Clerk.user!!
    assertEquals("Grace" to "Hopper", user.firstName to user.lastName)
    // The image URL serves back the exact bytes that were uploaded.
    assertArrayEquals(byteArrayOf(1, 2, 3), URL(user.imageUrl).readBytes())
    assertEquals("Work phone", user.passkeys.single().name)
    assertEquals("Passkey not found.", Clerk.renamePasskey("pk_missing", "x").refusal())
  }
}
