/*
 * Gson-mapped record of one submitted request from the server: id, case reference, subject,
 * description, subcategory name and id, status, dates and optional parameters. Dates stay as
 * strings, and closedDate may be null.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class SubmitRequestResponse(
    @SerializedName("id")
    val id: Long,

    @SerializedName("caseReference")
    val caseReference: String,

    @SerializedName("subject")
    val subject: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("subcategory")
    val subcategory: String,

    @SerializedName("subcategoryId")
    val subcategoryId: Long,

    @SerializedName("paymentMethodsHolder")
    val status: String,

    @SerializedName("createdDate")
    val createdDate: String,

    @SerializedName("closedDate")
    val closedDate: String?,

    @SerializedName("parameters")
    val parameters: Parameters? = null
) {
    /**
     * Nested parameters object; shipmentNumber is its only field and defaults to null when absent.
     */
    data class Parameters(
        @SerializedName("shipmentNumber")
        val shipmentNumber: String? = null
    )
}
