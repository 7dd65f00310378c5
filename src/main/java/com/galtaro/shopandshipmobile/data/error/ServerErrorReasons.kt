/*
 * Translates error reason strings sent by the server into Android string resource ids for
 * user-facing messages. The table is a mutable HashMap filled once in the object's init block, so
 * it is ready on first access; lookups are exact and case sensitive, and a reason with no entry
 * yields null from get.
 */
package com.galtaro.shopandshipmobile.data.error

import net.galtaro.sas.R

object ServerErrorReasons {

    /**
     * Exposed as a val but still a mutable HashMap, so any caller can add or overwrite entries at
     * run time.
     */
    val errorMap = HashMap<String, Int>()

    init {
        with(errorMap) {
            // Keys must match the server text exactly, including case: this one starts with a
            // capital A, unlike the rest.
            put("Account_is_inactive", R.string.api_error_inactive_account)
            put("customer_not_found", R.string.api_error_customer_not_found)
            put("email_already_exists", R.string.api_error_email_already_exists)
            put("mobile_phone_invalid", R.string.api_error_mobile_phone_invalid)
            put("mobile_phone_already_exists", R.string.api_error_phone_already_exists)
            put("password_required", R.string.api_error_password_required)

            put("country_invalid", R.string.api_error_country_invalid)
            put("city_invalid", R.string.api_error_city_invalid)
            put("postal_code_invalid", R.string.api_error_postal_code_invalid)
            put("address_line_invalid", R.string.api_error_address_line_invalid)
            put("state_invalid", R.string.api_error_state_invalid)
            put("address_not_resolved", R.string.api_error_address_not_resolved)
            put("address_not_found", R.string.api_error_address_not_found)

            put("payment_error", R.string.api_error_payment_error)
            put("payment_not_allowed", R.string.api_error_payment_not_allowed)
            put("payment_method_not_found", R.string.api_error_payment_method_not_found)
            put("payment_method_not_allowed", R.string.api_error_payment_method_not_allowed)
            put("payment_method_invalid", R.string.api_error_payment_method_invalid)
            put("already_paid", R.string.api_error_already_paid)
            put("subscription_not_found", R.string.api_error_subscription_not_found)

            put("unsupported_media_type", R.string.api_error_unsupported_media_type)
            put("internal_server_error", R.string.api_error_internal_server_error)
            // Points at a general string resource rather than one from the api_error group.
            put("unexpected_error", R.string.unexpected_error)
        }
    }
}
