/*
 * Dagger module that builds the packages data source from the scheduler set and the repository,
 * with one instance per singleton scope.
 */
package com.galtaro.shopandshipmobile.data.packages

import com.galtaro.shopandshipmobile.data.repository.Repository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import scheduler.RxSchedulers

@Module
internal class PackagesDataSourceModule {

    @Provides
    @Singleton
    internal fun providePackagesDataSource(
        rxSchedulers: RxSchedulers,
        repository: Repository
    ): PackagesDataSource = PackagesDataSourceImpl(rxSchedulers, repository)
}
