/*
 * Supplies an Interceptor by pulling a SessionHolder from its provider and passing it to the
 * module's interceptor method, throwing from Preconditions.checkNotNullFromProvides if that method
 * returns null. Instances come from the constructor or the equivalent create method. Each get call
 * repeats the lookup and the module call, with no caching here.
 */
package com.galtaro.shopandshipmobile.data.repository;

import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import javax.inject.Provider;

import okhttp3.Interceptor;

import dagger.internal.Preconditions;

public final class RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<Interceptor> {
  private final RepositoryModule module;

  private final Provider<SessionHolder> sessionHolderProvider;

  public RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      Provider<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  @Override
  public Interceptor get() {
    // The SessionHolder is fetched before the module is called, so a failure in that provider
    // stops the Interceptor from being built at all.
    return interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, sessionHolderProvider.get());
  }

  public static RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      Provider<SessionHolder> sessionHolderProvider) {
    return new RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, sessionHolderProvider);
  }

  /**
   * Static form for callers that already hold a SessionHolder. The module's result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static Interceptor interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance, SessionHolder sessionHolder) {
    return Preconditions.checkNotNullFromProvides(instance.interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(sessionHolder));
  }
}
