/*
 * Declares the hook that supplies dependencies to the about screen activity.
 */
package app.about

import com.galtaro.shopandshipmobile.ui.myaccount.about.AboutActivity

interface AboutInjector {
    fun inject(activity: AboutActivity)
}
