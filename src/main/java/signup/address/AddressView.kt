/*
 * Lists the calls a presenter can make on the address sign-up screen: opening the city, locker and
 * FenroVel pickers or the map, showing entered or chosen values, toggling the postal code field
 * and the next button, and hiding progress and the keyboard.
 */
package signup.address

import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import mvp2.View2

interface AddressView : View2 {
    fun openWhat3WordsMap()
    fun showState(state: String)
    fun hideCitiesProgress()
    fun showCityPicker(item: CountryItem)
    fun setPostalCodeVisible(visible: Boolean)
    fun showCity(item: CityItem?)
    fun showFenroVel(fenrovel: String)
    fun setNextEnabled(enabled: Boolean)
    fun showLockerLocation(lockerLocation: String)
    fun showAddress(s: String)
    fun hideCitiesProgressInEditMode()
    fun showFenroVelPicker(item: CountryItem)
    fun hideKeyboard()
    fun showZipCode(zipCode: String)
    fun showLockerPicker(item: CountryItem)


}
