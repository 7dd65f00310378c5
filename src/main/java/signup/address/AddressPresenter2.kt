/*
 * Drives the sign-up address step: it forwards typed text and picked items into an
 * AddressPresenter helper, tracks form validity through AddressFormValidator, and on a next click
 * hands the built address, with the stored branch and service, to SignUpView. Attaching a view
 * sets the postal-code requirement and starts loading cities for the country, and detaching
 * releases the helper's view before the base one. When no country is given, the pickers do nothing
 * and no cities are loaded.
 */
package signup.address

import android.util.Log
import android.view.KeyEvent
import app.checkout.AddressFormValidator
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter
import com.galtaro.shopandshipmobile.ui.signup.CityDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import io.reactivex.Observable
import mvp2.RxPresenter
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

class AddressPresenter2(
    cityDetails: CityDetails?,
    private val country: CountryItem?,
    private val signUpFlowManager: SignUpView,
    private val citiesDataSource: CitiesPresenter
) : RxPresenter<AddressView>() {

    private val viewModel = AddressPresenter(cityDetails)
    private val interactor = AddressFormValidator()
    /**
     * The flag is passed to the validator as well as to the view.
     */
    private fun setPostalCodeRequired(requirePostalCode: Boolean) {
        interactor.setCityChanged(requirePostalCode)
        getView()?.setPostalCodeVisible(requirePostalCode)

    }

    fun showCityPicker() {
        country?.let { getView()?.showCityPicker(it) }
    }

    fun showLockerPicker() {
        country?.let { getView()?.showLockerPicker(it) }
    }

    fun openWhat3WordsMap() {
        getView()?.openWhat3WordsMap()
    }

    fun showFenroVelPicker() {
        country?.let { getView()?.showFenroVelPicker(it) }
    }


    /**
     * The base class receives the view before setPostalCodeRequired runs, which reaches the view
     * through getView().
     */
    override fun attachView(view: AddressView) {
        super.attachView(view)
        viewModel.attachView(view)

        country?.let {
            setPostalCodeRequired(it.isPostalCodeRequired)
            loadCitiesFor(it)
        }
    }

    /**
     * These values are only stored here and read again in moveToNext, so they must be set before
     * the next click if they are to reach SignUpView.
     */
    fun setBranchAndService(branchId: Long, serviceType: String) {
        viewModel.branchId = branchId
        viewModel.serviceType = serviceType
        Log.e("viewModel.branchId", viewModel.branchId.toString()+"")
        Log.e("viewModel.serviceType", "" + viewModel.serviceType)

    }

    fun selectCity(item: CityItem?) {
        viewModel.setCity(item)
    }

    fun setLockerLocation(text: String?) {
        viewModel.setLockerLocation(text!!)
    }

    fun setFenroVel(text: String?) {
        // Same rule as the locker location setter: a null text throws.
        viewModel.setFenroVel(text!!)
    }

    fun bindNextClicks(nextClicks: Observable<Any>) {
        addDisposable(nextClicks.subscribe { moveToNext() })
    }

    /**
     * The helper lets go of the view before the base detach.
     */
    override fun detachView() {
        viewModel.detachView()
        super.detachView()
    }


    fun bindInputs(

        postalCode: Observable<TextViewTextChangeEvent>,
        state: Observable<TextViewTextChangeEvent>,
        address: Observable<TextViewTextChangeEvent>,
        addressActionListener: Observable<TextViewEditorActionEvent>
    ) {
        // Validity is recomputed from the helper's city stream and the three text streams; the
        // latest result is kept in the helper and read by the editor-action handler below.
        addDisposable(
            interactor.combineValidity(
                viewModel.cityObservable,
                postalCode,
                state,
                address
            ).subscribe { viewModel.isFormValid = it }
        )

        // Each change event copies the full current text into the helper, replacing the earlier
        // value.
        addDisposable(
            postalCode.subscribe {
                viewModel.setZipCode(it.text().toString())
            }
        )
        addDisposable(
            state.subscribe {
                viewModel.setState(
                    it.text().toString())
            }
        )
        addDisposable(
            address.subscribe {
                viewModel.setStreet(
                    it.text().toString())
            }
        )

        addDisposable(
            addressActionListener.subscribe { editorAction ->

                // key-down events are skipped; a missing key event still counts as an action
                val event = editorAction.keyEvent()
                if (event?.action == KeyEvent.ACTION_DOWN)
                    return@subscribe

                // The keyboard is hidden only when the helper reports the form valid.
                if (this.viewModel.isFormValid) {

                    getView()?.hideKeyboard()
                }
            }
        )
    }

    private fun loadCitiesFor(it: CountryItem) {
        // Passes just the country code to the cities data source.
        citiesDataSource.selectCountry(it.code)
    }

    /**
     * Runs on every emission of the stream given to bindNextClicks and sends the address built
     * from the helper's current values.
     */
    private fun moveToNext() {
        signUpFlowManager.onCitySelected(
            viewModel.buildSignUpAddress(),
            viewModel.branchId,
            viewModel.serviceType
        )

    }

}
