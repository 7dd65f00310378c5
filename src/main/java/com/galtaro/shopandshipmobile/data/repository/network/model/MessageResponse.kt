package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One message of the account; body is HTML. markedRead is mutable so a read can be recorded in
 * place.
 */
data class MessageResponse(
    @SerializedName("guid")
    val guid: String,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("markedRead")
    var markedRead: Boolean,
    @SerializedName("ts")
    val ts: Date
)
