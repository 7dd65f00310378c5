/*
 * Keeps the screen's state (loading, button, success, last error, email) while the view is
 * detached, and render replays it on each attach. The presenter calls onResetStarted,
 * onResetSucceeded and onResetFailed around a request. Each of them updates the flags and pushes
 * the change to the view if one is attached.
 */
package app.resetpassword

import com.galtaro.shopandshipmobile.business.Exceptions
import mvp2.BasePresenter

class ResetPasswordViewState : BasePresenter<ResetPasswordView>() {

    private var isLoading = false
    var isButtonEnabled = false
        private set
    private var isSuccess = false
    var email: String = ""
    /**
     * One-shot: it is cleared after being shown, so each error is displayed once.
     */
    private var error: Throwable? = null

    override fun onViewAttached() {
        render()
    }

    override fun onViewDetached() {
        // isLoading is kept, so attaching again during a request shows loading again.
        hideLoading()
    }

    fun onResetStarted() {
        setButtonEnabled(false)
        isLoading = true
        showLoading()
    }

    fun onResetSucceeded() {
        isSuccess = true
        isLoading = false
        hideLoading()
        view?.showPasswordResetSuccess()
    }

    fun onResetFailed(error: Throwable) {
        isSuccess = false
        setButtonEnabled(true)
        this.error = error
        isLoading = false
        hideLoading()
        renderError()
    }

    private fun render() {
        view?.apply {
            setResetButtonEnabled(isButtonEnabled)
            // Order of precedence: loading, then a pending error, then success, then restoring the
            // email. For example, if a request fails while the view is detached, the next attach
            // shows that error and does not set the email.
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
                if (error != null) {
                    renderError()
                    error = null
                } else if (isSuccess) {
                    showPasswordResetSuccess()
                } else {
                    setEmail(email)
                }
            }
        }
    }

    private fun renderError() {
        view?.apply {
            // With no view attached, this block is skipped and the error stays stored, so render
            // shows it on the next attach.
            val error = this@ResetPasswordViewState.error ?: return
            when (error) {
                is Exceptions.EmailValidationError -> showEmailError()

                is Exceptions.IncorrectLoginOrPasswordException -> showIncorrectCredentials()

                is Exceptions.InternalServerErrorException -> showInternalServerError()

                is Exceptions.NoInternetConnectionException -> {
                    showNoInternetError()
                }

                else -> showError(error.localizedMessage ?: "Unexpected error")
            }
            this@ResetPasswordViewState.error = null
        }
    }

    fun setButtonEnabled(isEnabled: Boolean?) {
        // A null flag throws a NullPointerException here.
        isButtonEnabled = isEnabled!!
        view?.setResetButtonEnabled(isEnabled)
    }

    fun clearEmailError() {
        view?.clearEmailError()
    }
}
