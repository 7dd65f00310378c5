/*
 * Keeps the sign-up form's field values and flags so they outlive a detached view, pushing all of
 * them to the view on every attach. Text setters only store values. Country changes go through
 * setCountry, which also emits on validSubject. buildSignUpDetails packages the fields into a
 * SignUpDetails, the same type the constructor restores from.
 */
package app.signup

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import mvp2.BasePresenter

class SignUpViewModel(signUpDetails: SignUpDetails?) : BasePresenter<SignUpView>() {
    /**
     * Has no default, so subscribers receive nothing until setCountry first runs. After that it
     * emits whether a country is set.
     */
    private val validSubject: Subject<Boolean> = BehaviorSubject.create()

    private var formValid: Boolean = false
    private var countriesLoaded: Boolean = false
    private var country: CountryItem? = null
    private var firstName = ""
    private var lastName = ""
    private var email = ""
    private var mobile = ""
    private var password = ""
    private var passwordConfirm = ""
    private var termsAgreed: Boolean = false
    private var emailSubmit = ""

    init {
        // Restores a saved form. setCountry is used instead of a plain assignment so that
        // validSubject emits for the restored country.
        signUpDetails?.let {
            setCountry(it.country)
            firstName = it.firstName
            lastName = it.lastName
            email = it.email
            mobile = it.mobile
            password = it.password
            passwordConfirm = it.passwordConfirm
            // termsAgreed is restored from the subscribed field.
            termsAgreed = it.subscribed
            emailSubmit = it.emailSubmit

            // Does nothing if no view is attached yet; onViewAttached pushes the same state again.
            pushStateToView()
        }
    }

    private fun pushStateToView() {
        val v = view ?: return
        v.showCountry(country)
        v.showFirstName(firstName)
        v.showLastName(lastName)
        v.showEmail(email)
        v.showMobile(mobile)
        v.showPassword(password)
        v.showPasswordConfirm(passwordConfirm)
        v.setTermsChecked(termsAgreed)
        v.setSubmitEnabled(formValid)
        v.showEmailSubmit(emailSubmit)
        v.setCountriesLoaded(countriesLoaded)
    }

    override fun onViewAttached() {
        pushStateToView()
    }

    fun setFormValid(formValid: Boolean) {
        this.formValid = formValid
        view?.setSubmitEnabled(formValid)
    }

    /**
     * Not stored, so this state is not restored by pushStateToView on reattach.
     */
    fun setSubmitEmailEnabled(enabled: Boolean) {
        view?.setSubmitEmailEnabled(enabled)
    }

    fun getCountry(): CountryItem? = this.country

    fun getValidSubject(): Subject<Boolean> = this.validSubject

    fun getEmailSubmit(): String = this.emailSubmit

    fun getPassword(): String = this.password

    fun buildSignUpDetails(): SignUpDetails {
        val country = this.country
        // Throws when no country is set, so callers should check getCountry or the valid subject
        // first.
        if (country == null) {
            throw RuntimeException("Country should be filled before calling this method.")
        }

        return SignUpDetails(country, firstName, lastName, email, mobile, password,
                passwordConfirm, termsAgreed, emailSubmit)
    }

    fun selectCountry(item: CountryItem?) {
        // countriesLoaded goes true on both success and error, so it marks a finished country lookup,
        // not a valid one.
        countriesLoaded = true
        setCountry(item)
        view?.setCountriesLoaded(countriesLoaded)
        view?.showCountry(item)
    }

    /**
     * The throwable is ignored: no error is shown and only the loaded flag changes.
     */
    fun onCountryError(throwable: Throwable?) {
        countriesLoaded = true
        view?.setCountriesLoaded(countriesLoaded)
    }

    fun setTermsAgreed(termsAgreed: Boolean) {
        this.termsAgreed = termsAgreed
    }

    fun setCountry(country: CountryItem?) {
        this.country = country
        // A null country emits false.
        validSubject.onNext(country != null)
        view?.showCountry(country)
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun setEmailSubmit(emailSubmit: String) {
        this.emailSubmit = emailSubmit
    }

    fun setFirstName(firstName: String) {
        this.firstName = firstName
    }

    fun setLastName(lastName: String) {
        this.lastName = lastName
    }

    fun setMobile(mobile: String) {
        this.mobile = mobile
    }

    fun setPassword(password: String) {
        this.password = password
    }

    fun setPasswordConfirm(passwordConfirm: String) {
        this.passwordConfirm = passwordConfirm
    }

    override fun onViewDetached() {}
}
