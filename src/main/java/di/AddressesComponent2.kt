/*
 * Declares a single method that injects dependencies into an AddressesActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.addresses.AddressesActivity

interface AddressesComponent2 {
    fun inject(activity: AddressesActivity)
}
