package locker.list

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import mvp2.BasePresenter

class LockerStatePresenter : BasePresenter<LockerView>() {

    private var items: Array<OfficeClusterItem>? = null
    private var loading: Boolean = false
    private var error: Throwable? = null

    override fun onViewAttached() {
        deliverPending()
    }

    override fun onViewDetached() {
    }

    /**
     * If no view is attached the error is kept and shown on the next attach; otherwise it is
     * cleared right after being shown.
     */
    fun onError(exception: Throwable) {
        error = exception
        hideLoading()
        loading = false;
        view?.run {
            showError(exception)
            error = null;
        }
    }

    /**
     * Items are stored and replayed by deliverPending, so a view attached after the result
     * arrives still receives the list.
     */
    fun onResult(result: Array<OfficeClusterItem>) {
        hideLoading()
        items = result;
        loading = false;
        view?.showLockers(result)
    }

    // Replays the loading state or a not yet shown error to the attached view
    private fun deliverPending() {
        view?.run {
            when {
                // While loading, any stored error is left in place and is not shown.
                loading -> showLoading()
                else -> {
                    hideLoading()
                    this@LockerStatePresenter.items?.let { showLockers(it) }
                    error?.run {
                        this@run.let(this@LockerStatePresenter.view!!::showError)
                        error = null;
                    }
                }
            }
        }
    }

    fun onLoading() {
        showLoading()
        loading = true
    }


}
