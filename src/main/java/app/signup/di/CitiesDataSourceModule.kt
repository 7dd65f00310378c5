/*
 * Builds the sign-up cities presenter by wrapping the given repository and schedulers in a new
 * CitiesPresenterImpl, with no state kept here.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenterImpl
import scheduler.RxSchedulers

class CitiesDataSourceModule {

    fun provideCitiesDataSource(repository: Repository, rxSchedulers: RxSchedulers): CitiesPresenter {
        return CitiesPresenterImpl(repository, rxSchedulers)
    }
}
