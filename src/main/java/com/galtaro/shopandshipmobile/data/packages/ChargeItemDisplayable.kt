/*
 * A numeric charge amount with an optional currency, used for display.
 */
package com.galtaro.shopandshipmobile.data.packages

interface ChargeItemDisplayable {
    val value: Float
    val currency: String?
}
