package signup.address

import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import mvp2.View2

/**
 * Screen contract for the signup address step; the presenter and its helper push country, city,
 * postal code, state and address values here, and toggle the next button.
 */
interface AddressView : View2 {
    fun showCityListView()
    fun showPostalCode(postalCode: String)
    fun showAddressFields()
    fun showCountryName(item: CountryItem)
    fun setPostalCodeVisible(visible: Boolean)
    fun showCity(item: CityItem?)
    fun showState(state: String)
    fun setNextEnabled(enabled: Boolean)
    fun showStateText(state: String)
    fun showAddress(s: String)
    fun hideKeyboard()
    fun showCountryPicker(item: CountryItem)
    fun showAddressError()
    fun showStateError(s: String)
    fun showCountryCities(item: CountryItem)


}
