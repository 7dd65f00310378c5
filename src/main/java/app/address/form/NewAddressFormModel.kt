/*
 * Keeps the new-address form's values between view attachments and mirrors them to the attached
 * view. The country, city and add-button setters store the value and push it to the view at once.
 * The text fields are written by the presenter and are only shown when updateView replays them all
 * on attach. Loading callbacks mark countries as loaded whether the load succeeds or fails.
 */
package app.address.form

import android.util.Log
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import mvp2.BasePresenter

/**
 * stores the state of the form
 */
class NewAddressFormModel : BasePresenter<NewAddressView>() {


    /**
     * BehaviorSubject keeps only the latest flag, true when a city is selected, so a later
     * subscriber gets the current state at once.
     */
    private val cityValid: Subject<Boolean> = BehaviorSubject.create()
    private val countryValid: Subject<Boolean> = BehaviorSubject.create()
    var  addressId:Long =0
    var postalCode: String = ""
        internal set
    var state: String = ""
        internal set
    var address: String = ""
        internal set
    var fenroVel: String = ""
        internal set
    var alias: String = ""
        internal set
    var selectedCountry: CountryItem? = null
        set(value) {
            field = value
            countryValid.onNext(value!=null)
            view?.showCountry(value)
        }
    var selectedCity: CityItem? = null
        set(value)  {
            field = value
            cityValid.onNext(value!=null)
            view?.showCity(value)
        }
    var addEnabled = false
        internal set(value) {
            field = value
            view?.setAddEnabled(value)
        }
    var countriesLoaded = false
        private set

    /**
     * The selectedCountry setter already calls showCountry, so an attached view receives the
     * country twice.
     */
    fun onCountryLoaded(item: CountryItem?) {
        countriesLoaded = true
        selectedCountry = item
        view?.showLoadState(countriesLoaded)
        view?.showCountry(item)
    }

    /**
     * A failure also ends the load state; the current selection is left as it was.
     */
    fun onCountryLoadError(it: Throwable?) {
        countriesLoaded = true
        view?.showLoadState(countriesLoaded)
    }


    override fun onViewAttached() {
        updateView()
    }

    private fun updateView() {
        view?.let {
            it.showPostalCode(postalCode)
            it.showAlias(alias)
            it.showState(state)
            // A saved address holds the text and fenroVel joined by spaces; when three spaces are
            // present the part after them becomes fenroVel and the address is cut at " - ".
            val idx=address.indexOf("   ")
            val idxx=address.indexOf(" - ")

            // Example: "Main St - 12   ABC" gives fenroVel "ABC" and address "Main St". The stored
            // address is overwritten, so a later attach finds no three spaces and leaves it
            // unchanged.
            if(idx!=-1){
                fenroVel= address.substringAfter("   ")
                // If " - " is absent, idxx is -1 and the address is cut at the three spaces.
                address= address.substring(0,if(idxx!=-1) idxx else idx)
            }

            Log.e("address",""+this.address)
            Log.e("fenroVel",""+this.fenroVel)
            it.showAddress(address)
            it.showFenroVel(fenroVel)
            it.setAddEnabled(addEnabled)
        }
    }

    override fun onViewDetached() {

    }

}
