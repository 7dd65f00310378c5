/*
 * Creates a MembershipPlansDataSource by feeding RxSchedulers and a Repository to
 * MembershipPlansModule. The factory stores the module and two providers at construction. get()
 * then draws one value from each provider, schedulers first, calls the static provide method and
 * returns the checked result. Nothing is cached, so two get() calls make two module invocations.
 * Whether they return the same object depends only on the module and the providers.
 */
package com.galtaro.shopandshipmobile.data.plan;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import scheduler.RxSchedulers;

public final class MembershipPlansModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider {
    private final MembershipPlansModule module;

    /**
     * Declared before repositoryProvider to match the module method's parameter order; create and
     * the constructor take the providers in the same order.
     */
    private final Provider<RxSchedulers> rxSchedulersProvider;

    private final Provider<Repository> repositoryProvider;

    public MembershipPlansModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(MembershipPlansModule module,
            Provider<RxSchedulers> rxSchedulersProvider, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembershipPlansModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(MembershipPlansModule module,
            Provider<RxSchedulers> rxSchedulersProvider, Provider<Repository> repositoryProvider) {
        return new MembershipPlansModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, rxSchedulersProvider, repositoryProvider);
    }

    /**
     * Passes rxSchedulers then repository to the module and wraps the result with Preconditions.checkNotNullFromProvides.
     */
    public static MembershipPlansDataSource provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(MembershipPlansModule instance,
            RxSchedulers rxSchedulers, Repository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(rxSchedulers, repository));
    }

    /**
     * Delegates to the static method so the null check applies here as well as to direct static
     * calls.
     */
    @Override
    public MembershipPlansDataSource get() {
        return provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, this.rxSchedulersProvider.get(), this.repositoryProvider.get());
    }
}
