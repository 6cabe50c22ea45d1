// Stand-in for the sign-in service that com.dradalin.api talks to, which is not rebuilt here: an
// HTTP server on 127.0.0.1 that answers exactly the requests of com.dradalin.api.Clerk from
// in-memory state that they change. The codes and links that the service would email go to
// [SignInServiceStandIn.outbox]; opening a sign-up's link verifies its email address.
package signinservice

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class SignInServiceStandIn(
  private val applicationName: String?,
  private val logoUrl: String? = null,
  private val providerLogoUrls: Map<String, String> = emptyMap(),
  port: Int = 0,
) {
  /** A code or link that the service sent, and the address it went to. */
  data class Message(val to: String, val text: String)

  val outbox: MutableList<Message> = CopyOnWriteArrayList()

  private class Refusal(val status: Int, message: String) : Exception(message)

  private class Email(val id: String, val address: String, var verified: Boolean, var code: String? = null)

  private class Passkey(val id: String, var name: String)

  private class User(
    val id: String,
    var firstName: String?,
    var lastName: String?,
    val emails: MutableList<Email>,
    val backupCodes: MutableSet<String>,
    val passkeys: MutableList<Passkey> = mutableListOf(),
    var image: ByteArray? = null,
  )

  private class SignUp(val id: String, val email: String, var token: String? = null, var complete: Boolean = false)

  private class SignIn(val id: String, val user: User, val status: String, var code: String?)

  private val random = SecureRandom()
  private val users = mutableListOf<User>()
  private var session: Pair<String, User>? = null
  private var signUp: SignUp? = null
  private var signIn: SignIn? = null
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

  val baseUrl: String
    get() = "http://127.0.0.1:${server.address.port}"

  init {
    server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
    server.start()
  }

  fun stop() = server.stop(0)

  /** Creates a user with a verified email address, as the service's dashboard would. */
  @Synchronized
  fun addUser(firstName: String?, lastName: String?, email: String, backupCodes: Set<String> = emptySet()): String {
    val user = User(newId("user"), firstName, lastName, mutableListOf(Email(newId("email"), email, true)), backupCodes.toMutableSet())
    users += user
    return user.id
  }

  /** Gives this client an active session of the user. */
  @Synchronized
  fun signInAs(userId: String) {
    session = newId("sess") to users.first { it.id == userId }
  }

  @Synchronized
  fun startSignUp(email: String) {
    signUp = SignUp(newId("sua"), email)
  }

  /** A sign-in by [email] that needs a second factor or, on an untrusted client, an emailed code. */
  @Synchronized
  fun startSignIn(email: String, trustedClient: Boolean) {
    val user = users.first { user -> user.emails.any { it.address == email } }
    val code = if (trustedClient) null else send(email)
    signIn = SignIn(newId("sia"), user, if (trustedClient) "needs_second_factor" else "needs_client_trust", code)
  }

  private fun handle(exchange: HttpExchange) {
    val (status, answer) =
      try {
        200 to route(exchange.requestMethod, exchange.requestURI.path, exchange.requestURI.query, exchange.requestBody.readBytes())
      } catch (refusal: Refusal) {
        refusal.status to JSONObject().put("errors", JSONArray().put(JSONObject().put("message", refusal.message)))
      }
    val bytes = if (answer is ByteArray) answer else answer.toString().toByteArray()
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
  }

  private fun route(method: String, path: String, query: String?, body: ByteArray): Any {
    val form by lazy { parse(String(body)) }
    val parts = path.trim('/').split('/')
    var response: Any? = null
    when ("$method ${parts.take(3).joinToString("/")}") {
      "GET v1/environment" ->
        return JSONObject()
          .put("application_name", applicationName ?: JSONObject.NULL)
          .put("logo_url", logoUrl ?: JSONObject.NULL)
          .put("provider_logo_urls", JSONObject(providerLogoUrls))
      "GET v1/client" -> Unit
      "GET v1/verify" -> {
        val signUp = signUp?.takeIf { it.token != null && query == "token=${it.token}" } ?: throw Refusal(404, "This link is invalid or has expired.")
        signUp.complete = true
        val user = User(newId("user"), null, null, mutableListOf(Email(newId("email"), signUp.email, true)), mutableSetOf())
        users += user
        session = newId("sess") to user
        return "Your email address is verified. Return to the app to continue.".toByteArray()
      }
      "GET v1/images" -> return users.firstOrNull { it.id == parse(query.orEmpty())["user"] }?.image ?: throw Refusal(404, "Not found.")
      "GET v1/client/sign_ups", "POST v1/client/sign_ups" -> {
        val signUp = signUp?.takeIf { it.id == parts.getOrNull(3) } ?: throw Refusal(404, "Sign-up not found.")
        if (method == "POST") {
          if (form["strategy"] != "email_link") throw Refusal(422, "Strategy ${form["strategy"]} is not supported.")
          signUp.token = UUID.randomUUID().toString()
          outbox += Message(signUp.email, "$baseUrl/v1/verify?token=${signUp.token}")
        }
      }
      "POST v1/client/sign_ins" -> {
        val signIn = signIn?.takeIf { it.id == parts.getOrNull(3) } ?: throw Refusal(404, "Sign-in not found.")
        if (parts.getOrNull(4) == "prepare_second_factor") {
          if (form["strategy"] != "email_code" || signIn.status != "needs_client_trust") throw Refusal(422, "Strategy ${form["strategy"]} is not supported.")
          signIn.code = send(signIn.user.emails.first().address)
          return JSONObject().put("client", client())
        }
        val code = form["code"].orEmpty()
        val accepted =
          when (form["strategy"]) {
            "backup_code" -> signIn.status == "needs_second_factor" && signIn.user.backupCodes.remove(code)
            "email_code" -> signIn.status == "needs_client_trust" && code == signIn.code
            else -> throw Refusal(422, "Strategy ${form["strategy"]} is not supported.")
          }
        if (!accepted) throw Refusal(422, "Incorrect code.")
        session = newId("sess") to signIn.user
        this.signIn = null
      }
      "POST v1/me", "POST v1/me/email_addresses", "POST v1/me/profile_image", "POST v1/me/passkeys" ->
        response = changeUser(session?.second ?: throw Refusal(401, "You are signed out."), parts, form, body)
      else -> throw Refusal(404, "Not found.")
    }
    return JSONObject().put("client", client()).put("response", response ?: JSONObject.NULL)
  }

  private fun changeUser(user: User, parts: List<String>, form: Map<String, String>, body: ByteArray): Any? {
    val id = parts.getOrNull(3)
    when (parts.getOrNull(2)) {
      null -> {
        user.firstName = form["first_name"]?.trim()?.ifEmpty { null }
        user.lastName = form["last_name"]?.trim()?.ifEmpty { null }
      }
      "email_addresses" -> {
        if (id == null) {
          val address = form["email_address"].orEmpty().trim()
          if (address.isEmpty()) throw Refusal(422, "Enter an email address.")
          if (!EMAIL.matches(address)) throw Refusal(422, "$address is not a valid email address.")
          if (users.any { other -> other.emails.any { it.address.equals(address, ignoreCase = true) } }) {
            throw Refusal(422, "That email address is taken. Please try another.")
          }
          val email = Email(newId("email"), address, false, send(address))
          user.emails += email
          return json(email)
        }
        val email = user.emails.firstOrNull { it.id == id } ?: throw Refusal(404, "Email address not found.")
        when (parts.getOrNull(4)) {
          "prepare_verification" -> email.code = send(email.address)
          "attempt_verification" -> {
            if (email.code == null || form["code"] != email.code) throw Refusal(422, "Incorrect code.")
            email.verified = true
            email.code = null
          }
          else -> throw Refusal(404, "Not found.")
        }
      }
      "profile_image" -> user.image = body.takeIf { it.isNotEmpty() } ?: throw Refusal(422, "The image is empty.")
      "passkeys" -> {
        val name = form["name"].orEmpty().trim().ifEmpty { throw Refusal(422, "Enter a name.") }
        if (id == null) {
          // A credential is accepted here as soon as it decodes as non-empty Base64; anything
          // else, including text that fails to decode, is refused with 422. The stub checks no
          // challenge, origin or signature and stores only the name, not the key, unlike WebAuthn
          // registration, in which the relying party verifies the credential's challenge and
          // attestation before it keeps the public key.
          val key = runCatching { Base64.getDecoder().decode(form["public_key_credential"].orEmpty()) }.getOrNull()
          if (key == null || key.isEmpty()) throw Refusal(422, "The public key credential is invalid.")
          user.passkeys += Passkey(newId("pk"), name)
        } else {
          (user.passkeys.firstOrNull { it.id == id } ?: throw Refusal(404, "Passkey not found.")).name = name
        }
      }
    }
    return null
  }

  /** Sends a new six-digit code to [address] and gives it. */
  private fun send(address: String): String =
    "%06d".format(random.nextInt(1_000_000)).also { outbox += Message(address, it) }

  private fun client(): JSONObject {
    val sessions = JSONArray()
    session?.let { (id, user) -> sessions.put(JSONObject().put("id", id).put("status", "active").put("user", json(user))) }
    return JSONObject()
      .put("sessions", sessions)
      .put("sign_up", signUp?.let { JSONObject().put("id", it.id).put("status", if (it.complete) "complete" else "missing_requirements").put("email_address", it.email) } ?: JSONObject.NULL)
      .put("sign_in", signIn?.let { JSONObject().put("id", it.id).put("status", it.status).put("identifier", it.user.emails.first().address) } ?: JSONObject.NULL)
  }

  private fun json(user: User): JSONObject =
    JSONObject()
      .put("id", user.id)
      .put("first_name", user.firstName ?: JSONObject.NULL)
      .put("last_name", user.lastName ?: JSONObject.NULL)
      .put("image_url", if (user.image == null) JSONObject.NULL else "$baseUrl/v1/images?user=${user.id}&size=${user.image?.size}")
      .put("email_addresses", JSONArray(user.emails.map(::json)))
      .put("passkeys", JSONArray(user.passkeys.map { JSONObject().put("id", it.id).put("name", it.name) }))

  private fun json(email: Email): JSONObject =
    JSONObject().put("id", email.id).put("email_address", email.address).put("verified", email.verified)

  private fun parse(form: String): Map<String, String> =
    form.split('&').filter { it.isNotEmpty() }.associate { pair ->
      pair.substringBefore('=') to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
    }

  private fun newId(prefix: String) = "${prefix}_${UUID.randomUUID().toString().replace("-", "").take(16)}"

  private companion object {
    val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
  }
}
