/*
 * Declares the login screen's callbacks that the presenters drive: field restore, error messages,
 * button state, keyboard and the post-login handoff.
 */
package app.login2

import com.galtaro.shopandshipmobile.data.session.SessionManager
import mvp2.View2

interface LoginView : View2 {
    fun showEmail(email: String?)
    fun showPassword(password: String?)
    /**
     * Called by LoginFormState after a successful credential check, at once or on the next render
     * if no view was attached.
     */
    fun loginWithPassword(password: String)
    fun showEmptyFieldsError()
    fun showIncorrectCredentials()
    fun showServerError()
    fun showGenericError(message: String)
    fun showNoInternetError()
    fun showEmailValidationError()
    fun showActivationEmailSent()
    fun showInactiveAccountError()
    fun setLoginEnabled(enabled: Boolean)
    fun clearLoginError()
    /**
     * Receives the password typed on the login screen.
     */
    fun navigateAfterLogin(navigation: SessionManager.LogInNavigation, password: String)
    fun hideKeyboard()
}
