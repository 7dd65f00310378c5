/*
 * Commands the presenter side sends to the screen: email text and errors, button state, keyboard,
 * and success and failure messages.
 */
package app.resetpassword

import mvp2.View2

interface ResetPasswordView : View2 {
    fun showEmailError()
    fun setResetButtonEnabled(enabled: Boolean)
    fun hideKeyboard()
    fun showPasswordResetSuccess()
    fun showNoInternetError()
    fun showInternalServerError()
    fun showIncorrectCredentials()
    fun setEmail(email: String)
    fun showError(errorMessage: String)
    fun clearEmailError()
}
