/*
 * Supplies an AddressesDataSource to dependency injection. Each get() asks the two providers for a
 * Repository and an RxSchedulers, hands them to the module's provide method and returns the result
 * after a not-null check. Nothing is cached here, so every get() calls into the module again.
 */
package com.galtaro.shopandshipmobile.data.address;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import scheduler.RxSchedulers;

public final class AddressesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<AddressesDataSource> {
  private final AddressesModule module;

  private final Provider<Repository> repositoryProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  public AddressesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(AddressesModule module,
      Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  @Override
  public AddressesDataSource get() {
    // Both providers are queried again on every call, repository first, to match the parameter
    // order of the module method.
    return provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, repositoryProvider.get(), rxSchedulersProvider.get());
  }

  /**
   * Only stores its arguments; no provider is called until get().
   */
  public static AddressesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      AddressesModule module, Provider<Repository> repositoryProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    return new AddressesModule_ProvideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, repositoryProvider, rxSchedulersProvider);
  }

  /**
   * The static form lets callers run the module method without a factory instance.
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static AddressesDataSource provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(AddressesModule instance,
      Repository repository, RxSchedulers rxSchedulers) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(repository, rxSchedulers));
  }
}
