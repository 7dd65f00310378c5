/*
 * Holds the state of an address form across view attaches and pushes it to an AddressView. The
 * country and city setters store the value, emit whether it is non-null on a BehaviorSubject, and
 * update any attached view. The saveEnabled setter likewise forwards to the view. The plain text
 * fields are only stored, and pushToView shows them in one batch when a view attaches.
 * selectCountry and onCountryError both mark a country as selected and check the make-default
 * control.
 */
package app.address.viewmodel

import android.util.Log
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import mvp2.BasePresenter

class AddressFormData : BasePresenter<AddressView>() {

    var country: CountryItem? = null
        set(value) {
            field = value
            // A BehaviorSubject keeps the latest flag, so any subscriber gets the current presence
            // of a country as soon as it subscribes.
            countrySubject.onNext(value != null)
            view?.showCountry(field)
        }
    var saveEnabled: Boolean = false
        set(value) {
            field = value
            view?.setSaveEnabled(value)
        }
    var city: CityItem? = null
        set(value) {
            field = value
            citySubject.onNext(value != null)
            view?.run {
                // Only a non-null city name reaches the view, so setting city to null leaves the
                // shown city text as it was.
                city?.name?.let { showCity(it) }
            }
        }
    var cityName: String = ""
    var zipCode: String = ""
    var state: String = ""
    var address: String = ""
    var fenroVel: String = ""
    var alias: String = ""

    private var citySubject: Subject<Boolean> = BehaviorSubject.create<Boolean>()
    private var countrySubject: Subject<Boolean> = BehaviorSubject.create<Boolean>()

    private var countrySelected = false

    /**
     * Every attach re-applies all stored values, so a newly attached view shows what was already
     * entered.
     */
    override fun onViewAttached() {
        pushToView()
    }

    override fun onViewDetached() {}

    /**
     * Copies each stored field into the view method that shows it.
     */
    private fun pushToView() {
        view?.run {
            showCity(cityName)
            showZipCode(zipCode)
            showState(state)
            showAlias(alias)
            try {
                // fenroVel becomes the text after the first triple space in address, so "a   b"
                // gives "b". Without a triple space, fenroVel keeps its previous value.
                if (!address.indexOf("   ").equals(-1) && address.isNotEmpty())
                    fenroVel = address.substringAfter("   ")
                Log.e("address", "$address")
                Log.e("fenroVel", "$fenroVel")
                showAddressLine(address)
                showFenroVel(fenroVel)
                setSaveEnabled(saveEnabled)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun selectCountry(country: CountryItem?) {
        countrySelected = true
        this.country = country
        view?.setMakeDefaultChecked(countrySelected)
        view?.showCountry(country)
    }

    fun onCountryError(it: Throwable?) {
        // The make-default control is checked even when loading the country fails, the same as
        // after a successful selection.
        countrySelected = true
        view?.setMakeDefaultChecked(countrySelected)
    }

    var timestamp = 0L
}
