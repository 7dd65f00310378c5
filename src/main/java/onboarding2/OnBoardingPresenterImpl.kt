/*
 * Tracks the visible onboarding screen as a numeric step and turns event codes into either
 * child-screen swaps or main presenter navigation. Codes 100 to 102 open home, login and reset
 * password and update step. The other codes delegate without changing step. onBackPressed walks
 * step back from 102 to 101 to 100 and closes at 100 or at the initial 1.
 */
package onboarding2

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import mvp2.RxPresenter
import onboarding.OnBoardingPresenterContract

class OnBoardingPresenterImpl(private val mainPresenter: OnBoardingPresenterContract,
) : RxPresenter<OnBoardingView>(), OnBoardingPresenter {
    /**
     * Starts at 1 before any screen opens; a back press at that value closes onboarding.
     */
    private var step = 1

    /**
     * Always returns true, even for an unrecognised step, so back is reported handled in every
     * case.
     */
    override fun onBackPressed(): Boolean {
        when (step) {
            1 -> mainPresenter.close()
            100 -> mainPresenter.close()
            101 -> {
                // Returning to the home screen hides the toolbar again, undoing the true set when
                // login opened.
                mainPresenter.setToolbarVisible(false)
                // The view calls are skipped when detached, but step is still updated.
                if (isViewAttached) {
                    view!!.popBackStack()
                }
                step = 100
            }
            // The toolbar stays visible here because login, the screen returned to, also shows it.
            102 -> {
                if (isViewAttached) {
                    view!!.popBackStack()
                }
                step = 101
            }
        }
        return true
    }

    override fun handleEvent(event: Int, password: String?, addressResponse: AddressResponse?) {
        when (event) {
            // Home is opened without a back stack entry, so it becomes the root that back presses
            // return to.
            100 -> { //since this is first step
                mainPresenter.setToolbarVisible(false)
                if (isViewAttached) {
                    view!!.openFragment(100, false)
                }
                step = 100
            }
            106 -> mainPresenter.navigateToUploadId()
            101 -> { //login screen
                mainPresenter.setToolbarVisible(true)
                if (isViewAttached) {
                    view!!.openFragment(101, true)
                }
                step = 101
            }
            102 -> { //reset password screen
                mainPresenter.setToolbarVisible(true)
                if (isViewAttached) {
                    view!!.openFragment(102, true)
                }
                step = 102
            }
            103 -> mainPresenter.showDiscoverMore()
            // Falls back to navigateToMain when the tutorial preference is off.
            104 -> if (App.appComponent.preferencesManager.showTutorial) {
                mainPresenter.showTutorial()
            } else {
                mainPresenter.navigateToMain()
            }
            105 -> mainPresenter.navigateToSignUp()
            // The only event that uses password and addressResponse; the others ignore them, so
            // callers may pass null.
            107 -> mainPresenter.navigateToRestoreSignUp(password, addressResponse)
            108 -> mainPresenter.navigateToTermsConditions()
        }
    }
}
