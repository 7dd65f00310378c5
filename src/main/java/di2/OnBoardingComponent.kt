/*
 * Exposes the onboarding presenter contract and an injection entry point for OnBoardingActivity.
 */
package di2

import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity
import onboarding.OnBoardingPresenterContract

interface OnBoardingComponent {

    fun presenter(): OnBoardingPresenterContract

    fun inject(activity: OnBoardingActivity)
}
