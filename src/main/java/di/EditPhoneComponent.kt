/*
 * Declares a single method that injects dependencies into an EditPhoneNumberActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.editphone.EditPhoneNumberActivity

interface EditPhoneComponent {
    fun inject(activity: EditPhoneNumberActivity)
}
