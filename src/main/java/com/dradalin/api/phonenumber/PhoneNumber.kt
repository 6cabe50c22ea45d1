/*
 * A phone number paired with the id it is known by.
 */
package com.dradalin.api.phonenumber

data class PhoneNumber(val id: String, val phoneNumber: String)
