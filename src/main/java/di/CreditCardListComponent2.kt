/*
 * Declares a single method that injects dependencies into a CreditCardListActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist.CreditCardListActivity

interface CreditCardListComponent2 {
    fun inject(activity: CreditCardListActivity)
}
