/*
 * Turns a second-factor attempt into string pairs: the strategy plus a code or passkey credential.
 */
package com.dradalin.api.session

/**
 * Other variants give an empty map.
 */
fun Session.AttemptSecondFactorParams.toMap(): Map<String, String> =
    when (this) {
        is Session.AttemptSecondFactorParams.Code -> mapOf("strategy" to strategy, "code" to code)
        is Session.AttemptSecondFactorParams.Passkey ->
            mapOf("public_key_credential" to publicKeyCredential, "strategy" to strategy)
        else -> emptyMap()
    }
