/*
 * Each provideInteractor call wraps the presenter passed at construction in a new
 * OnBoardingPresenterImpl.
 */
package di2

import onboarding.OnBoardingPresenterContract
import onboarding2.OnBoardingPresenterImpl

class OnBoardingInteractorModule(private val presenter: OnBoardingPresenterContract) {

    fun provideInteractor(): OnBoardingPresenterImpl = OnBoardingPresenterImpl(presenter)
}
