/*
 * Declares the screen operations that the presenter and form model call: showing field values and
 * pickers, toggling the add button, load and save feedback, and submitting.
 */
package app.address.form

import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import mvp2.View2

interface NewAddressView : View2 {
    fun showPostalCode(postalCode: String)
    fun showCountry(country: CountryItem?)
    fun showCity(city: CityItem?)
    fun showAlias(alias: String)
    /**
     * Receives the save response; the presenter then uses its id when setting the address as
     * default.
     */
    fun onAddressSaved(address: AddressResponse)
    fun showSavedAlias(alias: String)
    fun setAddEnabled(enabled: Boolean)
    fun submitAddress()
    fun showSaveError()
    fun setZipAndStateVisible(visible: Boolean)
    fun showState(state: String)
    fun showFenroVelPicker(data: CountryItem?)
    fun showWhat3WordsMap()
    fun showLoadState(countriesLoaded: Boolean)
    fun showCountryCode(countryCode: String)
    fun showCityPicker(it: CountryItem?)
    fun showFenroVel(fenrovel: String)
    fun showAddress(address: String)
}
