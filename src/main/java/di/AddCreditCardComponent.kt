/*
 * Declares a single method that injects dependencies into an AddCreditCardActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.editcard.AddCreditCardActivity

interface AddCreditCardComponent {
    fun inject(activity: AddCreditCardActivity)
}
