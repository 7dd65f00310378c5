/*
 * Declares what RateCalculatorPresenter and its RateCalculatorViewModel can do to the rate
 * calculator screen: loading and progress states, country, weight and unit display, the shipping
 * cost for a user type, errors, button state, focus and the keyboard.
 */
package ratecalculator

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.model.ShippingCostCalculationItem
import com.galtaro.shopandshipmobile.ui.ratecalculator.RateCalculatorViewModel
import mvp2.View2

interface RateCalculatorView : View2 {
    fun setCountriesLoading(value: Boolean)

    fun setWeightMeasure(weightMeasureId: Int)
    fun showShippingCost(item: ShippingCostCalculationItem, type: RateCalculatorViewModel.UserType)
    fun showWeightText(text: String)
    fun showDestination(destinationCountry: CountryItem?)
    fun onDeliveryInfoPressed()
    fun showCountry(country: CountryItem?)
    fun showNoCountries()
    fun showProgress()
    fun hideProgress()
    fun showError(throwable: Throwable)
    fun setButtonEnabled(enabled: Boolean)
    fun setWeightFocus(focused: Boolean)
    fun hideKeyboard()
}
