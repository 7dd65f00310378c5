/*
 * Declares a single injection point for a SubmitRequestActivity instance.
 */
package di.submitrequest

import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity

interface SubmitRequestInjector {
    fun inject(target: SubmitRequestActivity)
}
