/*
 * Declares a single method that injects dependencies into an AutoPayActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.autopay.AutoPayActivity

interface AutoPayComponent2 {
    fun inject(activity: AutoPayActivity)
}
