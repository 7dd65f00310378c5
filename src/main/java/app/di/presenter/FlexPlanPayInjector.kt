/*
 * Declares injection of dependencies into FlexPlanPayActivity.
 */
package app.di.presenter

import com.galtaro.shopandshipmobile.ui.membership.pay.FlexPlanPayActivity

interface FlexPlanPayInjector {
    fun inject(activity: FlexPlanPayActivity)
}
