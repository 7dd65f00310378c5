/*
 * Carries a charge amount with an optional currency for display.
 */
package payment

import com.galtaro.shopandshipmobile.data.packages.ChargeItemDisplayable

data class ChargeItem(
        override val value: Float,
        override val currency: String?
) : ChargeItemDisplayable
