/*
 * Assembles a PaymentOptionsDataSource from three dependencies, a Repository, RxSchedulers and a
 * SessionHolder, each held behind its own Provider. get() resolves all three in that order and
 * passes them to PaymentOptionsDataSourceModule's provide method.
 * Preconditions.checkNotNullFromProvides checks that result for null before it is returned.
 * Construction only stores references, so no dependency is touched until get() runs. Because the
 * session provider is asked on each call, the SessionHolder handed to the module is whatever that
 * provider returns at that moment.
 */
package com.galtaro.shopandshipmobile.data.paymentmethods;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import scheduler.RxSchedulers;

public final class PaymentOptionsDataSourceModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider {
    private final PaymentOptionsDataSourceModule module;

    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> rxSchedulersProvider;

    /**
     * Third dependency, which only this factory among those shown takes; it is resolved last in
     * get().
     */
    private final Provider<SessionHolder> sessionHolderProvider;

    public PaymentOptionsDataSourceModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(PaymentOptionsDataSourceModule module,
            Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider,
            Provider<SessionHolder> sessionHolderProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.sessionHolderProvider = sessionHolderProvider;
    }

    public static PaymentOptionsDataSourceModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(PaymentOptionsDataSourceModule module,
            Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider,
            Provider<SessionHolder> sessionHolderProvider) {
        return new PaymentOptionsDataSourceModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, repositoryProvider, rxSchedulersProvider, sessionHolderProvider);
    }

    /**
     * Takes resolved values directly. If the module returns null, checkNotNullFromProvides throws
     * a NullPointerException instead of passing the null on.
     */
    public static PaymentOptionsDataSource provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(PaymentOptionsDataSourceModule instance,
            Repository repository, RxSchedulers rxSchedulers, SessionHolder sessionHolder) {
        return Preconditions.checkNotNullFromProvides(instance.provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(repository, rxSchedulers, sessionHolder));
    }

    /**
     * Each invocation makes three provider lookups and one module call, and none of the results is
     * stored in this factory.
     */
    @Override
    public PaymentOptionsDataSource get() {
        return provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, this.repositoryProvider.get(), this.rxSchedulersProvider.get(), this.sessionHolderProvider.get());
    }
}
