/*
 * The screen side of the edit-address flow. AddressViewModel calls these methods to fill single
 * fields or the whole address, to open the city, fenroVel and location pickers, to switch the save
 * control and the default switch, and to report how the save went.
 */
package app.address.viewmodel

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import mvp2.View2

/**
 * Callbacks of the edit-address screen. AddressFormData pushes its stored values through the
 * show* methods.
 */
interface AddressView : View2 {
    fun showAddress(address: AddressResponse)
    fun showZipCode(zipCode: String)
    fun showCity(city: String)
    fun showAlias(alias: String)
    fun showState(state: String)
    fun showAddressLine(address: String)
    fun showFenroVel(fenrovel: String)
    fun showCountryCode(countryCode: String)
    fun showCountry(item: CountryItem?)
    fun showCityPicker(country: CountryItem)
    fun showFenroVelPicker(country: CountryItem)
    fun showLocationPicker()
    fun setSaveEnabled(enabled: Boolean)
    fun setZipAndStateVisible(visible: Boolean)
    fun setMakeDefaultChecked(isChecked: Boolean)
    fun onAddressUpdated()
    fun onAddressUpdateFailed()
    /**
     * AddressViewModel passes the id from the server's reply to the saved address and calls
     * onAddressUpdated right after.
     */
    fun onDefaultAddressSet(defaultId: Long)
    fun showAddressNotFound()
}
