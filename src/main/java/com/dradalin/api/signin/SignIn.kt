package com.dradalin.api.signin

/** The sign-in in progress, for instance "needs_second_factor" or "needs_client_trust". */
data class SignIn(val id: String, val status: String, val identifier: String?)
