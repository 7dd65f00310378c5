/*
 * Holds the package screen's packages, loading flag, pending error and nicknames so they outlive
 * any one view. Each result callback updates a field and pushes it to the view if one is attached.
 * Attaching replays everything through publishState. An error is cleared once shown, so it reaches
 * the view only once, while packages and nicknames are replayed on every attach.
 */
package app.landanix

import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import mvp2.BasePresenter

class LandaNixState : BasePresenter<LandaNixView>() {
    /**
     * Stays null until the first successful load; the presenter checks this to decide whether to
     * fetch.
     */
    var packages: Array<PackageItem>? = null
        private set

    private var loading = false
    private var error: Throwable? = null
    private var nicknames = emptyList<Nickname>()

    override fun onViewAttached() {
        publishState()
    }

    override fun onViewDetached() {

    }

    override fun hideLoading() {
        getView()?.hideRefreshing()
    }

    override fun showLoading() {
        getView()?.showRefreshing()
    }

    fun isLoading(): Boolean {
        return loading
    }

    private fun publishState() {
        getView()?.let { view ->
            if(loading) {
                showLoading()
            } else {
                hideLoading()
                packages?.let {
                    view.showPackages(it)
                }
                error?.let { exception ->
                    view.showError(exception)
                    error = null
                }
            }

            view.showNicknames(nicknames)
        }
    }

    fun onNicknamesLoaded(nicknames: List<Nickname>) {
        updateNicknames(nicknames)
    }

    fun onPackagesLoaded(result: Array<PackageItem>) {
        hideLoading()
        packages = result
        this.loading = false

        result?.let {
            getView()?.showPackages(it)
        }
    }

    fun onError(exception: Throwable) {
        // Kept when no view is attached, so publishState shows it on the next attach; cleared as
        // soon as it is shown.
        error = exception

        hideLoading()
        this.loading = false

        getView()?.let { view ->
            view.showError(exception)
            error = null
        }
    }

    private fun updateNicknames(nicknames: List<Nickname>) {
        this.nicknames = nicknames
        getView()?.showNicknames(nicknames)
    }

    fun startLoading() {
        showLoading()
        loading = true
    }
}
