/*
 * Declares a single method that injects dependencies into an AddNewAddressActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.addresses.newaddress.AddNewAddressActivity

interface AddNewAddressComponent {
    fun inject(activity: AddNewAddressActivity)
}
