/*
 * Plain holder implementing ChargeItemDisplayable with the given amount and currency.
 */
package com.galtaro.shopandshipmobile.data.packages

class ChargeItemDisplayableDefaultImpl(override val value: Float, override val currency: String?): ChargeItemDisplayable {
}
