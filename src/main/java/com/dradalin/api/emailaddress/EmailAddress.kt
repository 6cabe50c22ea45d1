/*
 * A user's email address with its id and whether it is verified.
 */
package com.dradalin.api.emailaddress

data class EmailAddress(val id: String, val emailAddress: String, val verified: Boolean = false)
