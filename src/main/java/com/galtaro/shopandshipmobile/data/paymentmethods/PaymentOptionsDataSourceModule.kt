/*
 * Supplies the dependency graph with one payment-options data source, built from the repository,
 * schedulers and session holder.
 */
package com.galtaro.shopandshipmobile.data.paymentmethods

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

import scheduler.RxSchedulers

@Module
class PaymentOptionsDataSourceModule {

    /**
     * Singleton scope keeps one instance, so all callers share the same cached state and load
     * counter.
     */
    @Provides
    @Singleton
    internal fun provideDataSource(repository: Repository,
                                   rxSchedulers: RxSchedulers,
                                   sessionHolder: SessionHolder): PaymentOptionsDataSource {
        return PaymentOptionsDataSourceImpl(repository, rxSchedulers, sessionHolder)
    }
}
