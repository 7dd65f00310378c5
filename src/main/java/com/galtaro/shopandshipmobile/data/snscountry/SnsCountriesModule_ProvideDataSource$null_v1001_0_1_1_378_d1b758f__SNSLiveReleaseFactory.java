/*
 * Supplies an SnsCountriesDataSource by fetching a Repository and RxSchedulers from their
 * providers and handing them to the module's provision method. get() resolves both providers on
 * every call, create only stores them, and the static provision method adds a non-null check to
 * the module's result.
 */
package com.galtaro.shopandshipmobile.data.snscountry;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import scheduler.RxSchedulers;

public final class SnsCountriesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<SnsCountriesDataSource> {
  private final SnsCountriesModule module;

  private final Provider<Repository> repositoryProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  public SnsCountriesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(
      SnsCountriesModule module, Provider<Repository> repositoryProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  @Override
  public SnsCountriesDataSource get() {
    // The repository provider is read before the schedulers provider, matching the parameter order
    // of the module method.
    return provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, repositoryProvider.get(), rxSchedulersProvider.get());
  }

  public static SnsCountriesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      SnsCountriesModule module, Provider<Repository> repositoryProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    return new SnsCountriesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, repositoryProvider, rxSchedulersProvider);
  }

  public static SnsCountriesDataSource provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      SnsCountriesModule instance, Repository repository, RxSchedulers rxSchedulers) {
    // A null from the module becomes a NullPointerException here rather than a null data source.
    return Preconditions.checkNotNullFromProvides(instance.provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(repository, rxSchedulers));
  }
}
