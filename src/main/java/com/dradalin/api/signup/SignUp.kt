package com.dradalin.api.signup

/** The sign-up in progress; its status is "complete" once the email address is verified. */
data class SignUp(val id: String, val status: String, val emailAddress: String?)
