/*
 * Builds an AddressesDataSourceImpl from a repository and schedulers and returns it as an
 * AddressesDataSource.
 */
package com.galtaro.shopandshipmobile.data.address

import com.galtaro.shopandshipmobile.data.repository.Repository
import scheduler.RxSchedulers

class AddressesModule  {

    internal fun provideDataSource(repository: Repository, rxSchedulers: RxSchedulers): AddressesDataSource = AddressesDataSourceImpl(repository, rxSchedulers)

}
