/*
 * Builds the country data source from the repository and the scheduler wrapper.
 */
package com.galtaro.shopandshipmobile.data.snscountry

import com.galtaro.shopandshipmobile.data.repository.Repository
import scheduler.RxSchedulers

internal class SnsCountriesModule {
    internal fun provideDataSource(repository: Repository, rxSchedulers: RxSchedulers): SnsCountriesDataSource =
        SnsCountriesDataSourceImpl(repository, rxSchedulers)
}
