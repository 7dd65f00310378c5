/*
 * Declares a single method that injects dependencies into an OfficeDetailsActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.addresses.officedetails.OfficeDetailsActivity

interface OfficeDetailsComponent2 {
    fun inject(activity: OfficeDetailsActivity)
}
