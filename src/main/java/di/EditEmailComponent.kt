/*
 * Declares a single method that injects dependencies into an EditEmailActivity.
 */
package di

import com.galtaro.shopandshipmobile.ui.myaccount.editemail.EditEmailActivity

interface EditEmailComponent {
    fun inject(activity: EditEmailActivity)
}
