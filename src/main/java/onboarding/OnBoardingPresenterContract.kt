/*
 * Lists the operations the onboarding screen calls on its presenter, on top of
 * Presenter<OnBoardingView>. OnBoardingPresenter implements it and forwards most of these calls to
 * OnBoardingView.
 */
package onboarding

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import io.reactivex.Observable
import mvp2.Presenter
import onboarding2.OnBoardingRouter

interface OnBoardingPresenterContract : Presenter<OnBoardingView> {

    fun attachRouter(router: OnBoardingRouter?)

    fun setToolbarVisible(visible: Boolean)

    /**
     * Returns true when the back press was consumed.
     */
    fun onBackPressed(): Boolean

    fun showLoading()

    fun showDiscoverMore()

    fun navigateToUploadId()

    fun bindSkipButton(observable: Observable<Any>)

    fun navigateToTermsConditions()

    fun navigateToMain()

    fun showTutorial()

    fun navigateToRestoreSignUp(password: String?, address: AddressResponse?)

    fun saveLastViewedPage(pageNumber: Int)

    fun navigateToSignUp()

    fun close()
}
