/*
 * Produces a PackagesDataSource by combining RxSchedulers and a Repository through
 * PackagesDataSourceModule. Schedulers come first and the repository second throughout: in the
 * fields, the constructor, create, the static provide method and get(). The two providers have
 * different types, so passing them to create in the wrong order fails to compile rather than
 * silently swapping them. get() resolves both providers on every call and returns the module's
 * null-checked result, keeping nothing cached.
 */
package com.galtaro.shopandshipmobile.data.packages;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import scheduler.RxSchedulers;

public final class PackagesDataSourceModule_ProvidePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider {
    private final PackagesDataSourceModule module;

    /**
     * Queried first in get(), matching the first parameter of the module method.
     */
    private final Provider<RxSchedulers> rxSchedulersProvider;

    private final Provider<Repository> repositoryProvider;

    public PackagesDataSourceModule_ProvidePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(PackagesDataSourceModule module,
            Provider<RxSchedulers> rxSchedulersProvider, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static PackagesDataSourceModule_ProvidePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(PackagesDataSourceModule module,
            Provider<RxSchedulers> rxSchedulersProvider, Provider<Repository> repositoryProvider) {
        return new PackagesDataSourceModule_ProvidePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, rxSchedulersProvider, repositoryProvider);
    }

    /**
     * Wraps the module's PackagesDataSource with Preconditions.checkNotNullFromProvides; the parameter order here must stay aligned
     * with the module method it calls.
     */
    public static PackagesDataSource providePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(PackagesDataSourceModule instance,
            RxSchedulers rxSchedulers, Repository repository) {
        return Preconditions.checkNotNullFromProvides(instance.providePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(rxSchedulers, repository));
    }

    /**
     * Each call makes a new module invocation. rxSchedulersProvider.get() runs before
     * repositoryProvider.get() because arguments are evaluated left to right.
     */
    @Override
    public PackagesDataSource get() {
        return providePackagesDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, this.rxSchedulersProvider.get(), this.repositoryProvider.get());
    }
}
