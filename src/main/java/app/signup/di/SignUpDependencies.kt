/*
 * Lists the services the sign-up injection setup expects from its provider: country list source,
 * repository, schedulers and cities presenter, each exposed through a getter.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter
import scheduler.RxSchedulers

interface SignUpDependencies {
    fun getSnsCountriesDataSource(): SnsCountriesDataSource

    fun getRepository(): Repository
    fun getRxSchedulers(): RxSchedulers

    fun getCitiesDataSource(): CitiesPresenter
}
