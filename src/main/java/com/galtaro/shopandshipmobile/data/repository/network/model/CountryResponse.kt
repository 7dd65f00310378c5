/*
 * One country entry with a name, a code, a postal-code mask and availability flags. Every
 * parameter has a default, so Kotlin emits a no-arg constructor. With it, missing strings stay
 * null and missing flags stay false.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CountryResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("pcMask")
    val pcMask: String? = null,
    @SerializedName("snsAvailable")
    val snsAvailable: Boolean = false,
    @SerializedName("mailboxAvailable")
    val mailboxAvailable: Boolean = false,
    @SerializedName("w3WAddressAvailable")
    val w3WAddressAvailable: Boolean = false,
    @SerializedName("lockersAllowed")
    val lockersAllowed: Boolean = false,
    @SerializedName("redirectToPaymentPortal")
    val redirectToPaymentPortal: Boolean = false
)
