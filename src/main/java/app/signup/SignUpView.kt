/*
 * Rendering and navigation callbacks that SignUpPresenter calls for the sign-up screen, covering
 * field values, per-field validation feedback, enabled states, loading, results and errors.
 */
package app.signup

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import mvp2.View2

interface SignUpView : View2 {
    fun showCountry(selectedCountry: CountryItem?)

    fun showFirstName(firstName: String)

    fun showLastName(lastName: String)

    fun showEmail(email: String)

    fun showEmailSubmit(emailSubmit: String)

    /**
     * Set once the country lookup has finished, with or without a country.
     */
    fun setCountriesLoaded(loaded: Boolean)

    fun showError(throwable: Throwable)

    fun onMoveToNext()

    fun showMobile(mobile: String)

    fun showEmailSubmitInvalid()

    fun showEmailSent()

    fun showPassword(password: String)

    fun showPasswordConfirm(passwordConfirm: String)

    fun showPasswordValid()

    fun showPasswordInvalid()

    /**
     * Receives the full stored password text after every change to the password field.
     */
    fun showPasswordRules(password: String)

    fun showEmailValid()

    fun showEmailInvalid()

    fun showMobileValid()

    fun showMobileInvalid()

    fun openTermsAndConditions()

    /**
     * The presenter passes true or false here depending on which password-match result arrives.
     */
    fun setPasswordValid(b: Boolean)

    fun showPasswordConfirmSuccess()

    fun showSubmitError()

    fun setTermsChecked(b: Boolean)

    fun setSubmitEmailEnabled(b: Boolean)

    fun setSubmitEnabled(b: Boolean)

    fun showEmailSubmitValid()
}
