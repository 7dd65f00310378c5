package onboarding

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import mvp2.View2

/**
 * Screen contract driven by OnBoardingPresenter.
 */
interface OnBoardingView : View2 {
    /**
     * page is the index to show first; pages may contain null entries by type.
     */
    fun showPages(pages: Array<OnBoardingPage?>, page: Int)

    fun setLoading(isLoading: Boolean)

    override fun showLoading()

    fun navigateToZendaVo()

    fun openLogin()

    fun showError()

    fun navigateToHome()

    fun navigateToTutorial()

    fun showAddress(requestCode: String?, address: AddressResponse?)

    fun refresh()

    fun showNextPage()

    fun moveToLastPage()
}
