package com.galtaro.shopandshipmobile.data.repository;

import ka.a_2;

import s9.b_2;

/**
 * Supplies the service URL string from the module. The Retrofit factory consumes it.
 */
public final class RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements a_2<String> {
  private final RepositoryModule module;

  public RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Each call asks the module again. No value is held here.
    return serviceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module);
  }

  public static RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module) {
    return new RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module);
  }

  /**
   * The module's string passes through b_2.d before it is returned.
   */
  public static String serviceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance) {
    return b_2.d(instance.serviceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease());
  }
}
