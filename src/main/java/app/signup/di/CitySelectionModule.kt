/*
 * Holds the sign-up view, optional city details and optional country given at construction, and
 * joins them with a caller-supplied cities presenter to build an AddressPresenter2.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter
import com.galtaro.shopandshipmobile.ui.signup.CityDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import signup.address.AddressPresenter2

class CitySelectionModule(
    private val signUpFlowManager: SignUpView,
    private val dataSource: CityDetails?,
    private val country: CountryItem?
) {

    fun providePresenter(citiesDataSource: CitiesPresenter): AddressPresenter2 {
        // The nullable fields are passed on unchecked, so the presenter must handle null city
        // details and country.
        return AddressPresenter2(dataSource, country, signUpFlowManager, citiesDataSource)
    }
}
