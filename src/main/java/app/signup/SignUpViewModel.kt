package app.signup

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import mvp2.BasePresenter

/**
 * Holds sign-up form state and replays it to the view on every attach.
 */
class SignUpViewModel(addressDetails: SignUpDetails?) : BasePresenter<SignUpView>() {
    /**
     * No initial value, so subscribers receive nothing until setCountry runs.
     */
    private val validSubject: Subject<Boolean> = BehaviorSubject.create()

    private var subscribed: Boolean = false
    private var validated: Boolean = false
    private var country: CountryItem? = null
    private var firstName = ""
    private var lastName = ""
    private var city = ""
    private var street = ""
    private var phone = ""
    private var zipCode = ""
    private var defaultAddress: Boolean = false
    private var landmark = ""

    init {
        // A view is normally not attached yet, so pushStateToView returns early. The values appear
        // on onViewAttached.
        addressDetails?.let {
            setCountry(it.country)
            firstName = it.firstName
            lastName = it.lastName
            city = it.email
            street = it.mobile
            phone = it.password
            zipCode = it.passwordConfirm
            defaultAddress = it.subscribed
            landmark = it.emailSubmit

            pushStateToView()
        }
    }

    private fun pushStateToView() {
        val v = view ?: return
        v.showCountry(country)
        v.showFirstName(firstName)
        v.showLastName(lastName)
        v.showEmail(city)
        v.showMobile(street)
        v.showPassword(phone)
        v.showPasswordConfirm(zipCode)
        v.setTermsChecked(defaultAddress)
        v.setSubmitEnabled(subscribed)
        v.showEmailSubmit(landmark)
        v.setCountriesLoaded(validated)
    }

    override fun onViewAttached() {
        pushStateToView()
    }

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
        view?.setSubmitEnabled(subscribed)
    }

    fun setSubmitEmailEnabled(enabled: Boolean) {
        // Not stored, so it is not reapplied on the next attach.
        view?.setSubmitEmailEnabled(enabled)
    }

    fun getCountry(): CountryItem? = this.country

    fun getValidSubject(): Subject<Boolean> = this.validSubject

    fun getLandmark(): String = this.landmark

    fun getPhone(): String = this.phone

    /**
     * Precondition: a country must be set first, or a RuntimeException is thrown.
     */
    fun buildAddress(): SignUpDetails {
        val country = this.country
        if (country == null) {
            throw RuntimeException("Country should be filled before calling this method.")
        }

        return SignUpDetails(country, firstName, lastName, city, street, phone,
                zipCode, defaultAddress, landmark)
    }

    fun selectCountry(item: CountryItem?) {
        // validated goes true on both success and error, so it marks a finished country lookup,
        // not a valid one.
        validated = true
        setCountry(item)
        view?.setCountriesLoaded(validated)
        view?.showCountry(item)
    }

    fun onCountryError(throwable: Throwable?) {
        validated = true
        view?.setCountriesLoaded(validated)
    }

    fun setDefaultAddress(defaultAddress: Boolean) {
        this.defaultAddress = defaultAddress
    }

    fun setCountry(country: CountryItem?) {
        this.country = country
        validSubject.onNext(country != null)
        view?.showCountry(country)
    }

    fun setCity(city: String) {
        this.city = city
    }

    fun setLandmark(landmark: String) {
        this.landmark = landmark
    }

    fun setFirstName(firstName: String) {
        this.firstName = firstName
    }

    fun setLastName(lastName: String) {
        this.lastName = lastName
    }

    fun setStreet(street: String) {
        this.street = street
    }

    fun setPhone(phone: String) {
        this.phone = phone
    }

    fun setZipCode(zipCode: String) {
        this.zipCode = zipCode
    }

    override fun onViewDetached() {}
}
