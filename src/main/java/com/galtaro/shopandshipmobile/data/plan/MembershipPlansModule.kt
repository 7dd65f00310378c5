/*
 * Builds the membership plans data source, wiring the given repository and schedulers into a new
 * MembershipPlansDataSourceImpl on each provideDataSource call.
 */
package com.galtaro.shopandshipmobile.data.plan

import com.galtaro.shopandshipmobile.data.repository.Repository
import scheduler.RxSchedulers

/**
Provides the membership plans data source.
 */
class MembershipPlansModule {
    internal fun provideDataSource(
        rxSchedulers: RxSchedulers,
        repository: Repository
    ): MembershipPlansDataSource =
        MembershipPlansDataSourceImpl(
            repository = repository,
            rxSchedulers = rxSchedulers
        )
}
