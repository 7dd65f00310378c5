/*
 * Keeps the latest loading, success or error state in a StatusHolder under a fixed key. It hands
 * that state to the view each time the state changes and again whenever a view attaches.
 */
package changenumber

import mvp.status.StatusHolder
import mvp2.BasePresenter
import result.ChangePasswordResult

class StatusPresenter: BasePresenter<ChangeNumberView>() {
        private val statusHolder = StatusHolder<ChangePasswordResult>(
            KEY
        )

        override fun showLoading() {
            statusHolder.reset()
            view?.let {
                statusHolder.deliverTo(it)
            }
        }

        fun showSuccess() {
            statusHolder.setResult(ChangePasswordResult.SUCCESS)
            view?.let {
                statusHolder.deliverTo(it)
            }
        }

        fun showError(throwable: Throwable) {
            statusHolder.setError(throwable)
            view?.let {
                statusHolder.deliverTo(it)
            }
        }

        override fun onViewAttached() {
            // If no view was attached when the state changed, the state stays in the holder and is
            // delivered here on the next attach.
            view?.let {
                statusHolder.deliverTo(it)
            }
        }

        override fun onViewDetached() {
        }

        companion object {
            private const val KEY = "change_number"
        }
    }
