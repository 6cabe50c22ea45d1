package com.dradalin.api.network.model.factor

/** A way to verify a sign-in, such as "password" or "email_code", and where a code goes. */
data class Factor(val strategy: String, val safeIdentifier: String? = null)
