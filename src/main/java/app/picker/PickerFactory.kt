/*
 * Builds a picker presenter whose kind depends on a numeric type fixed at construction. Type 1
 * gives a country picker built from the countries filter, schedulers and country data source. Type
 * 2 gives a city picker built from the title, repository, schedulers and cities source.
 */
package app.picker

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import com.galtaro.shopandshipmobile.ui.picker.CityPickerPresenter
import com.galtaro.shopandshipmobile.ui.picker.CountriesFilter
import com.galtaro.shopandshipmobile.ui.picker.CountryPickerPresenter
import com.galtaro.shopandshipmobile.ui.picker.PickerPresenter
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter
import scheduler.RxSchedulers

class PickerFactory(private val pickerType: Int, private val pickerTitle: String?, private val countriesFilter: CountriesFilter?) {
    fun createPicker(repository: Repository, rxSchedulers: RxSchedulers, snsCountriesDataSource: SnsCountriesDataSource, citiesDataSource: CitiesPresenter): PickerPresenter {
        // Any other type, including 0, throws a RuntimeException when createPicker is called, not
        // when the factory is constructed.
        return when (pickerType) {
            1 -> CountryPickerPresenter(
                countriesFilter,
                rxSchedulers,
                snsCountriesDataSource
            )

            2 -> CityPickerPresenter(pickerTitle, repository, rxSchedulers, citiesDataSource)
            else -> throw RuntimeException("Incorrect picker type.")
        }
    }
}
