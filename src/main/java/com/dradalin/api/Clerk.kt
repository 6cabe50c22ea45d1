package com.dradalin.api

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dradalin.api.emailaddress.EmailAddress
import com.dradalin.api.session.Session
import com.dradalin.api.session.toMap
import com.dradalin.api.signin.SignIn
import com.dradalin.api.signup.SignUp
import com.dradalin.api.user.Passkey
import com.dradalin.api.user.User
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** The answer of the sign-in service to a refused request, with its message. */
class ClerkApiException(message: String) : Exception(message)

/**
 * The state of this client at the sign-in service, filled by [load] and updated by every answer.
 * Each call runs off the main thread and fails with a [ClerkApiException] when the service refuses.
 */
object Clerk {
  /**
   * Compose state, so screens reading these values recompose when an answer changes them.
   */
  var applicationName: String? by mutableStateOf(null)
    private set

  var organizationLogoUrl: String? by mutableStateOf(null)
    private set

  /** Provider logos from the service's settings, by OAuth strategy. */
  var providerLogoUrls: Map<String, String> by mutableStateOf(emptyMap())
    private set

  var session: Session? by mutableStateOf(null)
    private set

  val user: User?
    get() = session?.user

  var signUp: SignUp? by mutableStateOf(null)
    private set

  var signIn: SignIn? by mutableStateOf(null)
    private set

  /**
   * Set by load without a trailing slash.
   */
  private var baseUrl = ""

  /** Loads the service's environment and this client's state from [baseUrl]. */
  suspend fun load(baseUrl: String): Result<Unit> = runCatching {
    // A base ending in "/" would otherwise give "//v1/environment", since every path starts with
    // "/".
    this.baseUrl = baseUrl.trimEnd('/')
    val environment = send("GET", "/v1/environment")
    applicationName = environment.text("application_name")
    organizationLogoUrl = environment.text("logo_url")
    // A missing "provider_logo_urls" object throws, so load fails instead of leaving the logos
    // empty.
    val logos = environment.getJSONObject("provider_logo_urls")
    providerLogoUrls = logos.keys().asSequence().associateWith { logos.getString(it) }
    // The client answer goes through send, which fills session, signUp and signIn.
    send("GET", "/v1/client")
  }.map {}

  /** Sends the sign-up's email address a link that verifies it. */
  suspend fun prepareSignUpEmailLink(): Result<Unit> =
    call("POST", "/v1/client/sign_ups/${signUp?.id}/prepare_verification", mapOf("strategy" to "email_link"))

  /** Reloads the sign-up, which completes once its email link was opened. */
  suspend fun reloadSignUp(): Result<Unit> = call("GET", "/v1/client/sign_ups/${signUp?.id}")

  /** Attempts the sign-in's second factor, such as a backup code or a client-trust code. */
  suspend fun attemptSecondFactor(params: Session.AttemptSecondFactorParams): Result<Unit> =
    call("POST", "/v1/client/sign_ins/${signIn?.id}/attempt_second_factor", params.toMap())

  /** Sends the sign-in's second factor again, such as a new client-trust code. */
  suspend fun prepareSecondFactor(params: Session.PrepareSecondFactorParams): Result<Unit> =
    call("POST", "/v1/client/sign_ins/${signIn?.id}/prepare_second_factor", params.toMap())

  /** Adds an email address to the user; the service sends it a verification code. */
  suspend fun addEmailAddress(emailAddress: String): Result<EmailAddress> = runCatching {
    // The new address is read from the answer's "response" object, not from its client.
    emailAddress(send("POST", "/v1/me/email_addresses", mapOf("email_address" to emailAddress)).getJSONObject("response"))
  }

  suspend fun prepareEmailAddressVerification(id: String): Result<Unit> =
    call("POST", "/v1/me/email_addresses/$id/prepare_verification")

  suspend fun attemptEmailAddressVerification(id: String, code: String): Result<Unit> =
    call("POST", "/v1/me/email_addresses/$id/attempt_verification", mapOf("code" to code))

  suspend fun updateUser(firstName: String, lastName: String): Result<Unit> =
    call("POST", "/v1/me", mapOf("first_name" to firstName, "last_name" to lastName))

  suspend fun setProfileImage(image: ByteArray): Result<Unit> =
    call("POST", "/v1/me/profile_image", body = image)

  suspend fun renamePasskey(id: String, name: String): Result<Unit> =
    call("POST", "/v1/me/passkeys/$id", mapOf("name" to name))

  /** Registers this device's biometric credential, by its public key, as a passkey of the user. */
  suspend fun registerBiometricCredential(publicKey: String, name: String): Result<Unit> =
    call("POST", "/v1/me/passkeys", mapOf("public_key_credential" to publicKey, "name" to name))

  /**
   * Like send, but the answer is dropped. Any exception, a ClerkApiException or a JSON error,
   * becomes a failed Result.
   */
  private suspend fun call(
    method: String,
    path: String,
    form: Map<String, String> = emptyMap(),
    body: ByteArray? = null,
  ): Result<Unit> = runCatching { send(method, path, form, body) }.map {}

  /**
   * Runs on the IO dispatcher. A POST sends body as raw octet-stream bytes when given, else form
   * values URL-encoded as UTF-8, so mapOf("code" to "12 34") sends "code=12+34". Keys are sent as
   * they are.
   */
  private suspend fun send(
    method: String,
    path: String,
    form: Map<String, String> = emptyMap(),
    body: ByteArray? = null,
  ): JSONObject =
    withContext(Dispatchers.IO) {
      val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
      connection.requestMethod = method
      if (method == "POST") {
        connection.doOutput = true
        val payload =
          body ?: form.entries.joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8")}" }.toByteArray()
        val type = if (body != null) "application/octet-stream" else "application/x-www-form-urlencoded"
        connection.setRequestProperty("Content-Type", type)
        connection.outputStream.use { it.write(payload) }
      }
      // Codes of 400 and above are read from errorStream, because inputStream throws for them.
      val refused = connection.responseCode >= 400
      val answer = (if (refused) connection.errorStream else connection.inputStream).bufferedReader().use { it.readText() }
      val json = JSONObject(answer)
      // Only the first error's message is kept. A refused answer without an "errors" array throws
      // a JSONException instead.
      if (refused) throw ClerkApiException(json.getJSONArray("errors").getJSONObject(0).getString("message"))
      // Every answer carrying a client replaces all three values. A sign-up or sign-in missing
      // from it becomes null.
      json.optJSONObject("client")?.let { client ->
        session = client.getJSONArray("sessions").objects().firstOrNull()?.let { session ->
          Session(session.getString("id"), session.getString("status"), session.optJSONObject("user")?.let(::user))
        }
        signUp = client.optJSONObject("sign_up")?.let { SignUp(it.getString("id"), it.getString("status"), it.text("email_address")) }
        signIn = client.optJSONObject("sign_in")?.let { SignIn(it.getString("id"), it.getString("status"), it.text("identifier")) }
      }
      json
    }

  private fun user(json: JSONObject) =
    User(
      id = json.getString("id"),
      firstName = json.text("first_name"),
      lastName = json.text("last_name"),
      imageUrl = json.text("image_url"),
      emailAddresses = json.getJSONArray("email_addresses").objects().map(::emailAddress),
      passkeys = json.getJSONArray("passkeys").objects().map { Passkey(it.getString("id"), it.getString("name")) },
    )

  private fun emailAddress(json: JSONObject) =
    EmailAddress(json.getString("id"), json.getString("email_address"), json.getBoolean("verified"))

  /**
   * Null for both a JSON null and a missing key, since isNull is true for either.
   */
  private fun JSONObject.text(key: String): String? = if (isNull(key)) null else getString(key)

  /**
   * Throws if any element is not an object.
   */
  private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
}
