/*
 * Declares a single method that injects dependencies into a ChangePasswordActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.changepassword.ChangePasswordActivity

interface ChangePasswordComponent2 {
    fun inject(activity: ChangePasswordActivity)
}
