/*
 * A chosen plan kept as a parcelable value.
 */
package com.galtaro.shopandshipmobile.ui.signup

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The plan picked on the plan step, handed to the address and payment steps: its id, price,
 * duration in months (null for a lifetime plan), free months added and currency code.
 */
@Parcelize
data class MembershipPlanModel(
    val id: Long,
    val price: Float,
    val months: Long?,
    val additionalMonths: Long,
    val currency: String?
) : Parcelable {

    /**
     * Read-only alias of id. PaymentViewModel compares it with 1 when deciding whether to show the
     * renew note, and code likewise always returns currency.
     */
    val planId: Long
        get() = id

    /**
     * The currency code, as the payment URL request takes it.
     */
    val code: String?
        get() = currency
}
