package com.galtaro.shopandshipmobile.data.repository;

import ka.a_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import s9.b_2;

/**
 * Builds the OkHttpClient from the module, asking the interceptor provider for its value each time
 * get() runs.
 */
public final class RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements a_2<OkHttpClient> {
  private final RepositoryModule module;

  private final a_2<Interceptor> interceptorProvider;

  public RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      a_2<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // No client is cached here, so each call to get() asks the module to build the client again.
    return httpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, interceptorProvider.get());
  }

  public static RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      a_2<Interceptor> interceptorProvider) {
    return new RepositoryModule_HttpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, interceptorProvider);
  }

  /**
   * Static form of the same step, for callers that already hold an Interceptor. The module's
   * result is passed through b_2.d before it is returned.
   */
  public static OkHttpClient httpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance,
      Interceptor interceptor) {
    return b_2.d(instance.httpClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(interceptor));
  }
}
