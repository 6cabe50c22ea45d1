/*
 * A user's profile with its email addresses and passkeys, as Clerk builds it from service answers.
 */
package com.dradalin.api.user

import com.dradalin.api.emailaddress.EmailAddress

data class User(
  val id: String,
  val firstName: String?,
  val lastName: String?,
  val imageUrl: String?,
  val emailAddresses: List<EmailAddress>,
  val passkeys: List<Passkey>,
)

data class Passkey(val id: String, val name: String)
