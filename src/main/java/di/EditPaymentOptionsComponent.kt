/*
 * Declares a single method that injects dependencies into an EditPaymentOptionsActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.editpaymentoptions.EditPaymentOptionsActivity

interface EditPaymentOptionsComponent {
    fun inject(activity: EditPaymentOptionsActivity)
}
