/*
 * Declares a single method that injects dependencies into an EditNameActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.editname.EditNameActivity

interface EditNameComponent {
    fun inject(activity: EditNameActivity)
}
