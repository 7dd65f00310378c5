/*
 * Keeps the signup address form's fields, optionally prefilled from an existing CityDetails, and
 * turns them back into a CityDetails when the form is finished. The street field holds a combined
 * string that updateView splits into street, locker location and fenroVel when a view attaches,
 * and buildSignUpAddress joins them again. City selection is published as a Boolean through
 * cityObservable. Setting isFormValid enables or disables the view's next button.
 */
package signup.address

import android.util.Log
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.ui.signup.CityDetails
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import mvp2.BasePresenter

class AddressPresenter(cityDetails: CityDetails?) : BasePresenter<AddressView>() {
    /**
     * A BehaviorSubject, so a new subscriber gets the latest city validity at once; it holds no
     * value until setCity is first called.
     */
    private val cityValid : Subject<Boolean> = BehaviorSubject.create()

    private var addressId: Long = 0
    private var city: CityItem? = null
    var branchId :Long=0
    private var zipCode = ""
    private var state = ""
    private var street = ""
    private var fenroVel = ""
    private var lockerLocation = ""
    var serviceType = ""
    var isFormValid = false
        set(value) {
            field = value
            getView()?.setNextEnabled(value)
        }
    private var editMode = false

    val cityObservable: Subject<Boolean>
        get() = cityValid

    init {
        if (cityDetails != null) {
            addressId = cityDetails.cityId
            setCity(cityDetails.city)
            // Each of these three prefilled fields is unwrapped with !!, so a null in any of them
            // throws during construction.
            zipCode = cityDetails.label!!
            state = cityDetails.postalCode!!
            street = cityDetails.region!!
            updateView()
        }
    }

    private fun updateView() {
        getView()?.let { view ->
            if (editMode) {
                view.hideCitiesProgressInEditMode()
            } else {
                view.hideCitiesProgress()
            }

            view.showCity(city)
            view.showZipCode(zipCode)
            view.showState(state)
            // street is stored as "<street> - <locker location>   <fenroVel>"
            val wordsIndex = street.indexOf("   ")
            val lockerIndex = street.indexOf(" - ")
            if(lockerIndex != -1) {
                lockerLocation = street.substringAfter(" - ").substringBefore("   ")
            }

            // For "Main St - Box 4   abc", lockerIndex is 7, lockerLocation becomes "Box 4",
            // fenroVel becomes "abc" and street is cut to "Main St". Because street is overwritten
            // with its first part, a later updateView finds no separators and leaves all three
            // fields as they are.
            if(wordsIndex != -1) {
                fenroVel = street.substringAfterLast("   ")
                street = street.substring(0, if (lockerIndex != -1) lockerIndex else wordsIndex)
            }

            Log.e("address", "$street");
            Log.e("fenroVel", "$fenroVel");
            Log.e("lockerLocation", "$lockerLocation");


            view.showAddress(street)
            view.showFenroVel(fenroVel)
            view.showLockerLocation(lockerLocation)

            view.setNextEnabled(isFormValid)
        }
    }

    /**
     * Every attach re-parses and shows all stored fields again.
     */
    override fun onViewAttached() = updateView()

    override fun onViewDetached() {

    }

    /**
     * The zip code, state and street setters only store the value, unlike the fenroVel and locker
     * setters; the view sees them again on the next attach.
     */
    fun setZipCode(zipCode: String) {
        this.zipCode = zipCode
    }

    fun setState(state: String) {
        this.state = state
    }

    fun setStreet(street: String) {
        this.street = street
    }

    fun setFenroVel(fenroVel: String) {
        this.fenroVel = fenroVel
        getView()?.showFenroVel(fenroVel)
    }
    fun setLockerLocation(lockerLocation: String) {
        this.lockerLocation = lockerLocation
        getView()?.showLockerLocation(lockerLocation)
    }

    fun setCity(city: CityItem?) {
        this.city = city

        // Emits true for any non-null city and false when it is cleared, so listeners can track
        // whether the form has a city.
        cityValid.onNext(city != null)

        getView()?.showCity(this.city)
    }

    fun buildSignUpAddress(): CityDetails {
        // Throws if no city has been set. With an empty locker location and fenroVel the street is
        // still written with both separators, as "Main St -    ", which updateView splits back
        // into "Main St" and two empty fields.
        val cityItem = city
                ?: throw RuntimeException("City should be filled before calling this method.")
        // Packs the three parts into the same "<street> - <locker>   <fenroVel>" form that
        // updateView splits again.
        return CityDetails(addressId, cityItem, zipCode, state, "$street - $lockerLocation   $fenroVel")
    }
}
