/*
 * A fixed list of request subcategories for SubmitRequestActivity. Each entry pairs the numeric id
 * given to the presenter with the string resource shown in the form. Enums are Serializable, which
 * lets an entry travel as an intent extra.
 */
package com.galtaro.shopandshipmobile.ui.submitrequest

import androidx.annotation.StringRes
import net.galtaro.sas.R

enum class SubmitRequestSubcategory(
    val id: Long,
    @StringRes val localizedName: Int
) {
    ACTIVATE_MAILBOX(559, R.string.submit_request_activate_mailbox),
    APPLICATION_REQUEST(561, R.string.submit_request_application_request),
    CLAIM_SHIPMENT(830, R.string.submit_request_claim_shipment),
    DEACTIVATE_FLEX(6407, R.string.submit_request_deactivate_flex),
    DEACTIVATE_MAILBOX(560, R.string.submit_request_deactivate_mailbox),
    EDIT_PROFILE(563, R.string.submit_request_edit_profile),
    INQUIRIES_ABOUT_SHIPMENT(562, R.string.submit_request_inquiries_about_shipment),
    ON_HOLD_AT_ORIGIN_NEED_INVOICE(5652, R.string.submit_request_on_hold_at_origin)
}
