/*
 * Holds login and completion state for a PackagesView, so a view attached later still gets the
 * stored login response and, when notifyOnComplete is set, a completion that already happened.
 */
package packages

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import mvp2.BasePresenter

class PackagesLoginState(private val loginResponse: LoginResponse?,
                         private val notifyOnComplete: Boolean): BasePresenter<PackagesView>() {

    private var completed: Boolean = false

    override fun onViewAttached() {
        view?.apply {
            loginResponse?.let { showLoginResponse(it) }
            if (notifyOnComplete && completed) onComplete()
        }
    }

    override fun onViewDetached() {}

    fun finished() {
        completed = true
        view?.onComplete()
    }
}
