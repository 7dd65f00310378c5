/*
 * Keeps login-screen state so it can be replayed onto whichever LoginView is attached. The
 * onLogin* events update the flags and also act on the view at once when one is attached. render,
 * run from onViewAttached, restores the button state and then shows one of these: loading, a
 * pending error, a pending success handoff, or the saved email and password. The owning presenter
 * writes email and password as the user types.
 */
package app.login2

import com.galtaro.shopandshipmobile.business.Exceptions
import mvp2.BasePresenter

class LoginFormState : BasePresenter<LoginView>() {

    private var loginEnabled: Boolean = false
    private var inProgress: Boolean = false
    /**
     * showError clears this once a view has displayed it, so it stays non-null only when the error
     * arrived with no view attached.
     */
    private var error: Throwable? = null
    /**
     * Set when a login succeeds with no view attached; the next render hands the password to
     * loginWithPassword then.
     */
    private var successPending: Boolean = false

    var email: String = ""
    var password: String = ""

    override fun onViewAttached() {
        render()
    }

    override fun onViewDetached() {
        hideLoading()
    }

    fun setLoginEnabled(loginEnabled: Boolean) {
        this.loginEnabled = loginEnabled
        getView()?.setLoginEnabled(loginEnabled)
    }

    fun clearErrors() {
        getView()?.clearLoginError()
    }

    fun onLoginStarted() {
        setLoginEnabled(false)
        inProgress = true
        showLoading()
    }

    fun onLoginSuccess() {
        successPending = true
        inProgress = false
        hideLoading()
        val view = getView()
        if (view != null) {
            view.loginWithPassword(password)
            successPending = false
        }
    }

    fun onLoginError(throwable: Throwable) {
        error = throwable
        setLoginEnabled(true)
        inProgress = false
        successPending = false
        hideLoading()
        showError()
    }

    fun isLoginEnabled(): Boolean = loginEnabled

    /**
     * Example: onLoginError arrives with no view, so error stays set; on attach inProgress is
     * false, so loading is hidden, the error is shown and cleared, and the saved fields are not
     * re-shown that time.
     */
    private fun render() {
        val view = getView() ?: return
        view.setLoginEnabled(loginEnabled)
        if (inProgress) {
            showLoading()
            return
        }
        hideLoading()
        if (error != null) {
            showError()
            error = null
            return
        }
        if (successPending) {
            view.loginWithPassword(password)
            successPending = false
            return
        }
        view.showEmail(email)
        view.showPassword(password)
    }

    private fun showError() {
        val view = getView() ?: return
        val throwable = error ?: return
        when (throwable) {
            is Exceptions.EmailValidationError -> view.showEmailValidationError()
            is Exceptions.InactiveAccountException -> view.showInactiveAccountError()
            is Exceptions.IncorrectLoginOrPasswordException -> view.showIncorrectCredentials()
            is Exceptions.InternalServerErrorException -> view.showServerError()
            is Exceptions.NoInternetConnectionException -> view.showNoInternetError()
            else -> view.showGenericError(throwable.localizedMessage ?: "Unexpected error")
        }
        error = null
    }
}
