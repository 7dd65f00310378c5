/*
 * Holds the change-password status and pushes it to the view. Each show method first updates the
 * holder, then delivers it only if a view is attached; onViewAttached replays it later.
 */
package app.changepassword

import mvp.status.StatusHolder
import mvp2.BasePresenter
import result.ChangePasswordResult

internal class ChangePasswordStatePresenter : BasePresenter<ChangePasswordView>() {
    private var statusHolder: StatusHolder<ChangePasswordResult> = StatusHolder<ChangePasswordResult>("change_password")

    companion object {}

    /**
     * Replays the held status on attach, so a view that attaches after the request finished still
     * gets the outcome.
     */
    override fun onViewAttached() {
        getView()?.let { statusHolder.deliverTo(it) }
    }

    override fun onViewDetached() {
    }

    fun showSuccess() {
        statusHolder.setResult(ChangePasswordResult.SUCCESS)
        getView()?.let { statusHolder.deliverTo(it) }
    }

    fun showError(error: Throwable) {
        statusHolder.setError(error)
        getView()?.let { statusHolder.deliverTo(it) }
    }

    override fun showLoading() {
        statusHolder.reset()
        getView()?.let { statusHolder.deliverTo(it) }
    }
}
