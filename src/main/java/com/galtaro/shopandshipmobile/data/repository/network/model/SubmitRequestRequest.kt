/*
 * Gson-mapped body for submitting a request: a subject and description filed under a subcategory
 * id, with optional string parameters that default to null.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class SubmitRequestRequest(
    @SerializedName("subject")
    val subject: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("subcategoryId")
    val subcategoryId: Long,

    @SerializedName("parameters")
    val parameters: Map<String, String>? = null
)
