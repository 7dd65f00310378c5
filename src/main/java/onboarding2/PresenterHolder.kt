/*
 * Gives access to an OnBoardingPresenter; OnBoardingFragment returns its injected one.
 */
package onboarding2

interface PresenterHolder {
    fun getPresenter(): OnBoardingPresenter
}
