/*
 * Builds the fields for preparing a second factor: the strategy, plus phone_number_id only when
 * non-null.
 */
package com.dradalin.api.session

fun Session.PrepareSecondFactorParams.toMap(): Map<String, String> =
    mutableMapOf<String, String>()
        .apply {
            this["strategy"] = strategy
            phoneNumberId?.let { this["phone_number_id"] = it }
        }
