/*
 * Drives the onboarding screen. It forwards navigation requests to the attached OnBoardingView,
 * hands back presses to a weakly held OnBoardingRouter and stores the current page in
 * PreferencesManager. Navigation calls made while no view is attached are dropped silently, and
 * back returns false while no router is reachable.
 */
package onboarding

import android.content.Context
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import io.reactivex.Observable
import java.lang.ref.WeakReference
import mvp2.RxPresenter
import onboarding2.OnBoardingRouter

class OnBoardingPresenter(
    private val context: Context,
    private val preferences: PreferencesManager
) : RxPresenter<OnBoardingView>(), OnBoardingPresenterContract {

    /**
     * Makes sure only the first attach calls showPages, so attaching a view again does not rebuild
     * the pager.
     */
    private var pagesShown: Boolean = false

    /**
     * Held weakly so the presenter does not keep the router alive; it stays empty until
     * attachRouter is called.
     */
    private var routerRef = WeakReference<OnBoardingRouter?>(null)

    override fun attachView(view: OnBoardingView) {
        super.attachView(view)

        if (!pagesShown) {
            pagesShown = true
            // Starts the pager at the position last written by saveLastViewedPage.
            view.showPages(OnBoardingPages.buildPages(context), preferences.lastViewedOnBoardingPage)
        }
    }

    override fun attachRouter(router: OnBoardingRouter?) {
        this.routerRef = WeakReference(router)
    }

    override fun setToolbarVisible(visible: Boolean) {
        (getView() ?: return).setToolbarVisible(visible)
    }

    /**
     * Returns true only when the router is still reachable and reports that it handled the press.
     */
    override fun onBackPressed(): Boolean {
        val router: OnBoardingRouter? = routerRef.get()
        if (router == null) {
            return false
        }

        if (router.onBackPressed()) {
            return true
        }

        return false
    }

    override fun showLoading() {
        (getView() ?: return).showLoading()
    }

    override fun showDiscoverMore() {
        (getView() ?: return).navigateToZendaVo()
    }

    override fun navigateToTermsConditions() {
        (getView() ?: return).navigateToTermsConditions()
    }

    override fun navigateToMain() {
        (getView() ?: return).navigateToMain()
    }

    override fun showTutorial() {
        (getView() ?: return).navigateToTutorial()
    }

    override fun close() {
        (getView() ?: return).close()
    }

    override fun navigateToUploadId() {
        (getView() ?: return).navigateToUploadId()
    }

    override fun bindSkipButton(observable: Observable<Any>) {
        // Each emission of the skip stream moves the view to the last page; the subscription is
        // registered through addDisposable.
        val subscription = observable.subscribe {
            getView()?.moveToLastPage()
        }

        addDisposable(subscription)
    }

    override fun navigateToRestoreSignUp(password: String?, address: AddressResponse?) {
        // After opening sign-up, back is triggered to close the current screen through the
        // router.
        getView()?.navigateToRestoreSignUp(password, address)

        // The Boolean result is ignored, and with no router this call does nothing.
        this.onBackPressed()
    }

    override fun saveLastViewedPage(pageNumber: Int) {
        preferences.lastViewedOnBoardingPage = pageNumber
    }

    override fun navigateToSignUp() {
        (getView() ?: return).navigateToSignUp()
    }
}
