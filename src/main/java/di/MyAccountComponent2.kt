/*
 * Declares a single method that injects dependencies into a MyAccountActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity

interface MyAccountComponent2 {
    fun inject(activity: MyAccountActivity)
}
