/*
 * Declares a single method that injects dependencies into an AddressActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.addresses.deliverydetails.AddressActivity

interface AddressComponent2 {
    fun inject(activity: AddressActivity)
}
