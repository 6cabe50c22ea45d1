/*
 * Turns a first-factor attempt into string key/value pairs: each variant's credential plus its
 * strategy.
 */
package com.dradalin.api.session

/**
 * Any variant not matched below yields an empty map.
 */
fun Session.AttemptFirstFactorParams.toMap(): Map<String, String> =
    when (this) {
        is Session.AttemptFirstFactorParams.Password -> mapOf("password" to password, "strategy" to strategy)
        is Session.AttemptFirstFactorParams.Passkey ->
            mapOf("public_key_credential" to publicKeyCredential, "strategy" to strategy)
        is Session.AttemptFirstFactorParams.Code -> mapOf("code" to code, "strategy" to strategy)
        else -> emptyMap()
    }
