/*
 * Keeps the latest search outcome and pushes it to an attached view. A stored error is shown once
 * and then cleared, while results go to the view as they arrive.
 */
package app.fenrovel

import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import mvp2.BasePresenter

class FenroVelResultHolder : BasePresenter<FenroVelView>() {

    private var loaded: Boolean = false

    private var error: Throwable? = null

    private var items: Array<FenroVelItem>? = null

    /**
     * On attach, replays the held state: the loading flag, or any pending error.
     */
    override fun onViewAttached() {
        publish()
    }

    override fun onViewDetached() {
    }

    private fun publish() {
        getView()?.let {
            if (loaded) {
                showLoading()
            } else {
                hideLoading()
                // The error is cleared after display, so a later reattach does not show it again.
                error?.let { error ->
                    it.showError(error)
                    this.error = null
                }
            }
        }
    }

    fun setError(exception: Throwable) {
        error = exception
        hideLoading()
        loaded = false
        publish()
    }

    fun setResult(result: Array<FenroVelItem>) {
        hideLoading()
        items = result
        loaded = false
        items?.let { getView()?.showResults(it) }
    }
}
