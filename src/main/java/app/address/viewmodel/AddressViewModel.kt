/*
 * Drives the edit-address screen. The init block looks up the address's country. attachView fills
 * the fields. bindInputs and subscribeToPushSwitch copy user edits into AddressFormData and mark
 * the form savable. updateAddress sends one edit request, then a default-address request when the
 * switch was turned on. AddressFormData holds the form state, while addressId and defaultSelected
 * hold what the request needs beyond it. Subscriptions added through addDisposable belong to the
 * presenter; the switch subscription is kept apart so it can be replaced, and it is disposed on
 * detach.
 */
package app.address.viewmodel

import android.view.KeyEvent
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAddressRequest
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import mvp2.RxPresenter
import scheduler.RxSchedulers

/**
 * Presenter of the edit-address screen: it shows the given address, keeps the edited values in
 * AddressFormData, and saves them with editAddress, then makes the address the default delivery
 * address when the switch was turned on.
 */
class AddressViewModel(
    private val address: AddressResponse,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    snsCountriesDataSource: SnsCountriesDataSource,
    countryDetector: CountryDetector
) : RxPresenter<AddressView>() {

    private val formData = AddressFormData()
    /**
     * Starts as the shown address's id. setAddressId and subscribeToPushSwitch can replace it, and
     * updateAddress sends whatever value it holds last.
     */
    private var addressId: Long = address.id
    /**
     * The last value the default switch was toggled to. It stays false when the user never touches
     * the switch.
     */
    private var defaultSelected = false
    /**
     * Kept out of addDisposable so that a new switch binding can dispose just the old one.
     */
    private var pushSubscription: Disposable? = null

    /**
     * True while the presenter itself fills the fields, so those text changes do not count as
     * edits that enable saving.
     */
    private var fillingView = false

    init {
        // The country of the address, or the detected one when the address has none.
        val countryCode = address.country.ifEmpty { countryDetector.currentCountry ?: "" }
        // Runs once per presenter, not once per attach, so the lookup is not repeated when the
        // view changes. For example, an address with country "ae" matches the list item with code
        // "AE"; with no match, firstOrNull hands null to selectCountry.
        addDisposable(
            snsCountriesDataSource.countriesDataSource
                .map { items -> items.filter { it.code.equals(countryCode, ignoreCase = true) } }
                .observeOn(rxSchedulers.mainScheduler())
                .subscribe(
                    { items -> formData.selectCountry(items.firstOrNull()) },
                    { formData.onCountryError(it) }
                )
        )
    }

    override fun attachView(view: AddressView) {
        super.attachView(view)
        // The flag is set before filling and cleared after, so text-change events raised while the
        // fields are filled leave save off.
        fillingView = true
        formData.attachView(view)
        // Shown on every attach; the screen keeps a city, postal code, state or what3words
        // address picked meanwhile over the stored ones.
        view.showAddress(address)
        fillingView = false
    }

    override fun detachView() {
        // The switch subscription is disposed and cleared first, so a later subscribeToPushSwitch
        // starts with none.
        pushSubscription?.dispose()
        pushSubscription = null
        formData.detachView()
        super.detachView()
    }

    fun setAddressId(id: Long) {
        addressId = id
    }

    fun subscribeToPushSwitch(switchChecks: InitialValueObservable<Boolean>, id: Long) {
        // The id passed here overrides any id set earlier, so the request targets the address
        // bound last.
        addressId = id
        pushSubscription?.dispose()
        // The switch's current value is skipped, so only a user toggle counts.
        pushSubscription = switchChecks.skipInitialValue().subscribe { checked ->
            defaultSelected = checked
            // Any toggle enables save, even one that returns the switch to where it began.
            formData.saveEnabled = true
        }
    }

    fun showCityPicker() {
        // Does nothing until the init lookup has given formData a country; the fenroVel picker
        // below has the same rule.
        formData.country?.let { view?.showCityPicker(it) }
    }

    fun showFenroVelPicker() {
        formData.country?.let { view?.showFenroVelPicker(it) }
    }

    fun showLocationPicker() {
        view?.showLocationPicker()
    }

    /**
     * The address is shown again after a pick, so the picked city's postal code and state, or the
     * picked what3words address, reach their fields; these changes count as edits.
     */
    fun setCity(cityItem: CityItem) {
        formData.city = cityItem
        view?.showAddress(address)
    }

    fun setFenroVel(fenroVel: String) {
        formData.fenroVel = fenroVel
        // Marks the form savable at once, whatever the fillingView flag says.
        formData.saveEnabled = true
        view?.showAddress(address)
    }

    /**
     * Each field's text is stored in AddressFormData; the nickname is stored as alias.
     */
    fun bindInputs(
        zipCode: Observable<TextViewTextChangeEvent>,
        city: Observable<TextViewTextChangeEvent>,
        state: Observable<TextViewTextChangeEvent>,
        address: Observable<TextViewTextChangeEvent>,
        nickname: Observable<TextViewTextChangeEvent>,
        fenroVel: Observable<TextViewTextChangeEvent>,
        addressActions: Observable<TextViewEditorActionEvent>
    ) {
        // Each text change overwrites its field in formData even while fillingView is set; only
        // the save enabling is held back.
        addDisposable(zipCode.subscribe { formData.zipCode = it.text().toString(); onEdited() })
        addDisposable(city.subscribe { formData.cityName = it.text().toString(); onEdited() })
        addDisposable(state.subscribe { formData.state = it.text().toString(); onEdited() })
        addDisposable(address.subscribe { formData.address = it.text().toString(); onEdited() })
        addDisposable(nickname.subscribe { formData.alias = it.text().toString(); onEdited() })
        addDisposable(fenroVel.subscribe { formData.fenroVel = it.text().toString(); onEdited() })
        addDisposable(addressActions.subscribe { event ->
            // Key-down events are ignored so a hardware Enter saves once.
            val action = event.keyEvent()?.action ?: -1
            // Fires only while formData says save is enabled, so an untouched form is not sent
            // from the keyboard.
            if (action != KeyEvent.ACTION_DOWN && formData.saveEnabled) {
                updateAddress()
            }
        })
    }

    fun bindNextClicks(nextClicks: Observable<Any>) {
        // Unlike the keyboard action, a click saves without checking formData.saveEnabled.
        addDisposable(nextClicks.subscribe { updateAddress() })
    }

    private fun onEdited() {
        // Needs both no fill in progress and an attached view; edits that arrive before attachView
        // leave save as it was.
        if (!fillingView && isViewAttached) {
            formData.saveEnabled = true
        }
    }

    private fun updateAddress() {
        // Falls back to the stored address's country while the lookup has not produced one.
        val country = formData.country?.code ?: address.country
        // description joins the address line and fenroVel with two spaces, so "5 Main St" and
        // "abc" give "5 Main St  abc". isPrimary stays true for an address that was already
        // primary, whatever the switch says.
        val request = UpdateAddressRequest.updateAddress(
            id = addressId,
            alias = formData.alias,
            countryCode = country,
            zipCode = formData.zipCode,
            state = formData.state,
            city = formData.city?.name ?: formData.cityName,
            description = formData.address + "  " + formData.fenroVel,
            isPrimary = address.primary || defaultSelected
        )
        // Loading shows and save turns off when the request starts. Loading hides in doFinally on
        // success and failure alike, but save comes back only on failure.
        addDisposable(
            repository.editAddress(request)
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { view?.showLoading(); view?.setSaveEnabled(false) }
                .doFinally { view?.hideLoading() }
                .subscribe(
                    { updated ->
                        if (defaultSelected && !address.primary) {
                            // Uses the id from the server's reply, not addressId. onAddressUpdated
                            // then waits until the default request finishes.
                            setDefaultAddress(updated.id)
                        } else {
                            view?.onAddressUpdated()
                        }
                    },
                    { error ->
                        view?.setSaveEnabled(true)
                        // When localizedMessage is null, the throwable's toString is shown
                        // instead.
                        view?.showMessage(error.localizedMessage ?: error.toString())
                    }
                )
        )
    }

    private fun setDefaultAddress(id: Long) {
        addDisposable(
            repository.setDefaultAddress(id, "delivery")
                .compose(rxSchedulers.ioToMainSingle())
                .subscribe(
                    {
                        // onDefaultAddressSet comes before onAddressUpdated, so the view learns
                        // the new default id first.
                        view?.onDefaultAddressSet(id)
                        view?.onAddressUpdated()
                    },
                    { error ->
                        view?.setSaveEnabled(true)
                        // An exact, case-sensitive match on the error text. Any other wording, or
                        // a null message, goes to onAddressUpdateFailed.
                        if (error.localizedMessage == "Address is not found.") {
                            view?.showAddressNotFound()
                        } else {
                            view?.onAddressUpdateFailed()
                        }
                    }
                )
        )
    }
}
