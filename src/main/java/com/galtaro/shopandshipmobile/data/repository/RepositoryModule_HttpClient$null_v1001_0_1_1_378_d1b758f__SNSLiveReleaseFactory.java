/*
 * Builds an OkHttpClient on demand by taking an Interceptor from the supplied provider and handing
 * it to the module's client method. A null result is rejected by
 * Preconditions.checkNotNullFromProvides. The constructor and the static create method both just
 * store the module and provider, and get runs the whole chain each time it is called.
 */
package com.galtaro.shopandshipmobile.data.repository;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<OkHttpClient> {
  private final RepositoryModule module;

  /**
   * Queried afresh on every get call, so whether clients share one Interceptor depends on what
   * this provider returns.
   */
  private final Provider<Interceptor> interceptorProvider;

  public RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return httpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, interceptorProvider.get());
  }

  public static RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      Provider<Interceptor> interceptorProvider) {
    return new RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, interceptorProvider);
  }

  /**
   * Static form of the same step, for callers that already hold an Interceptor. The module's
   * result is passed through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static OkHttpClient httpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance,
      Interceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.httpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(interceptor));
  }
}
