/*
 * Builds the fields for preparing a first factor: the strategy is always present, and each id or
 * URL only when set.
 */
package com.dradalin.api.session

fun Session.PrepareFirstFactorParams.toMap(): Map<String, String> =
    mutableMapOf<String, String>()
        .apply {
            this["strategy"] = strategy
            // Null values are left out of the map entirely.
            emailAddressId?.let { this["email_address_id"] = it }
            phoneNumberId?.let { this["phone_number_id"] = it }
            enterpriseConnectionId?.let { this["enterprise_connection_id"] = it }
            redirectUrl?.let { this["redirect_url"] = it }
        }
