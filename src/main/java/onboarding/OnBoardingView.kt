/*
 * Lists the screen-side callbacks the onboarding presenter drives. showPages receives the page
 * array and the index to start from, and moveToLastPage serves the skip button.
 */
package onboarding

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import mvp2.View2

interface OnBoardingView : View2 {
    fun showPages(pages: Array<OnBoardingPage?>, page: Int)

    fun setToolbarVisible(visible: Boolean)

    override fun showLoading()

    fun navigateToZendaVo()

    fun navigateToTermsConditions()

    fun navigateToMain()

    fun navigateToUploadId()

    fun navigateToTutorial()

    fun navigateToRestoreSignUp(password: String?, address: AddressResponse?)

    fun navigateToSignUp()

    fun close()

    fun moveToLastPage()
}
