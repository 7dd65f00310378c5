package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A service that can be switched on a mailbox (code "INSR" is the protection service), and
 * whether it is on. Parcelable because it travels inside [MailboxResponse].
 */
@Parcelize
data class MailboxServiceResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("isSelected")
    val isSelected: Boolean
) : Parcelable
