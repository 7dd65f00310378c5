/*
 * Maps each delivery status code to a display string resource and an icon drawable, and turns an
 * incoming code string into a constant through fromCode.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import net.galtaro.sas.R

/**
 * status is the code text matched by fromCode, while localizedString and icon hold resource ids
 * for the label and the white status icon.
 */
enum class LandaNixStatus constructor (val status: String,
                                             val localizedString: Int,
                                             val icon: Int) {
    /**
     * STATUS_UPDATED and STATUS_OTHER share one icon, so only their strings tell them apart on
     * screen.
     */
    STATUS_UPDATED("Updated", R.string.delivery_status_updated, R.drawable.ic_status_other_white),
    STATUS_CREATED("Created", R.string.delivery_status_created, R.drawable.ic_status_created_white),
    STATUS_RECEIVED_AT_ORIGIN_FACILITY("ReceivedAtOriginFacility", R.string.delivery_status_received_at_origin_facility, R.drawable.ic_status_received_white),
    STATUS_IN_TRANSIT("InTransit", R.string.delivery_status_in_transit, R.drawable.ic_status_intransit_white),
    STATUS_ON_HOLD("OnHold", R.string.delivery_status_on_hold, R.drawable.ic_status_onhold_customs_white),
    STATUS_CONFISCATED_BY_CUSTOMS("ConfiscatedByCustoms", R.string.delivery_status_confiscated_by_customs, R.drawable.ic_status_confiscated_white),
    STATUS_PAID("Paid", R.string.delivery_status_paid, R.drawable.ic_status_paid_white),
    /**
     * The code matched here is "OutForDelivery", whatever the constant is called.
     */
    STATUS_OUT_OF_DELIVERY("OutForDelivery", R.string.delivery_status_out_of_delivery, R.drawable.ic_status_outfordelivery_white),
    STATUS_ATTEMPTED_DELIVERY("AttemptedDelivery", R.string.delivery_status_attempted_delivery, R.drawable.ic_status_attemptedelivery_white),
    STATUS_PARTIALLY_DELIVERED("PartiallyDelivered", R.string.delivery_status_partially_delivered, R.drawable.ic_status_partiallydelivered_white),
    STATUS_DELIVERED("Delivered", R.string.delivery_status_delivered, R.drawable.ic_status_delivered_white),
    STATUS_RETURNED_TO_SHIPPER("ReturnedToShipper", R.string.delivery_status_returned_to_shipper, R.drawable.ic_status_returned_white),
    STATUS_TERMINATED("Terminated", R.string.delivery_status_terminated, R.drawable.ic_status_terminated_white),
    STATUS_OTHER("Other", R.string.delivery_status_other, R.drawable.ic_status_other_white);

    /**
     * fromCode scans all constants in declaration order comparing status exactly and
     * case-sensitively, so "InTransit" gives STATUS_IN_TRANSIT but "intransit" gives STATUS_OTHER.
     */
    companion object {
        // Unknown codes fall back to STATUS_OTHER
        fun fromCode(code: String) = values().find { it.status == code } ?: STATUS_OTHER
    }
}
