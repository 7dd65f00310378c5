/*
 * Turns a Retrofit into an SnsApi by passing the Retrofit from the stored provider to the module's
 * API method and rejecting a null result through Preconditions.checkNotNullFromProvides. The
 * constructor and create both capture the module and the provider without calling either.
 */
package com.galtaro.shopandshipmobile.data.repository;

import com.galtaro.shopandshipmobile.data.repository.network.SnsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class RepositoryModule_RetrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<SnsApi> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_RetrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SnsApi get() {
    // A new Retrofit lookup and a new module call happen on each get, so repeated calls yield the
    // same SnsApi only if the module or the provider arranges it.
    return retrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, retrofitProvider.get());
  }

  public static RepositoryModule_RetrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_RetrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The module's result passes through Preconditions.checkNotNullFromProvides
   * before it is returned.
   */
  public static SnsApi retrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.retrofitAPI$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(retrofit));
  }
}
