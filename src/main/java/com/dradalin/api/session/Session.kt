package com.dradalin.api.session

import com.dradalin.api.user.User

/** A signed-in session of this client, with its user. */
data class Session(val id: String, val status: String, val user: User?) {
  /** A first-factor attempt of a sign-in; [toMap] gives its request form. */
  sealed interface AttemptFirstFactorParams {
    val strategy: String

    /**
     * Password and Passkey fix their strategy by default. Code needs one given, such as
     * "email_code".
     */
    data class Password(val password: String, override val strategy: String = "password") :
      AttemptFirstFactorParams

    data class Passkey(val publicKeyCredential: String, override val strategy: String = "passkey") :
      AttemptFirstFactorParams

    data class Code(val code: String, override val strategy: String) : AttemptFirstFactorParams
  }

  /** A second-factor attempt of a sign-in, such as a backup code or a client-trust code. */
  sealed interface AttemptSecondFactorParams {
    val strategy: String

    /**
     * The strategy tells the service which kind of code this is.
     */
    data class Code(val code: String, override val strategy: String) : AttemptSecondFactorParams

    data class Passkey(val publicKeyCredential: String, override val strategy: String = "passkey") :
      AttemptSecondFactorParams
  }

  /**
   * The optional ids name what the first factor is prepared for. The redirect URL is where a
   * link-based strategy returns.
   */
  data class PrepareFirstFactorParams(
    val strategy: String,
    val emailAddressId: String? = null,
    val phoneNumberId: String? = null,
    val enterpriseConnectionId: String? = null,
    val redirectUrl: String? = null,
  )

  /**
   * Names the phone number a second-factor code goes to, when the strategy uses one.
   */
  data class PrepareSecondFactorParams(val strategy: String, val phoneNumberId: String? = null)
}
