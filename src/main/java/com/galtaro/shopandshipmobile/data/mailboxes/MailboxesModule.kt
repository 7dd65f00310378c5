/*
 * Dagger module that supplies MailboxesDataSource as a MailboxesDataSourceImpl built from the
 * repository and Rx schedulers.
 */
package com.galtaro.shopandshipmobile.data.mailboxes

import com.galtaro.shopandshipmobile.data.repository.Repository
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class MailboxesModule {
    @Provides
    internal fun provideDataSource(
        repository: Repository,
        rxSchedulers: RxSchedulers
    ): MailboxesDataSource =
        MailboxesDataSourceImpl(repository, rxSchedulers)
}
