/*
 * Declares a single injection point for a TermsConditionActivity instance.
 */
package di.termsconditions

import com.galtaro.shopandshipmobile.ui.termsconditions.TermsConditionActivity

interface TermsConditionInjector {
    fun inject(target: TermsConditionActivity)
}
