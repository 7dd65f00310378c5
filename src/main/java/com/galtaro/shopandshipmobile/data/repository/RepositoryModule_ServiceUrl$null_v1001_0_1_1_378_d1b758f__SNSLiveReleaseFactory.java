/*
 * Returns the module's String, checked by Preconditions.checkNotNullFromProvides so that null is
 * never handed out. Takes no inputs besides the module, and each get call asks the module again,
 * keeping no stored copy here.
 */
package com.galtaro.shopandshipmobile.data.repository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<String> {
  private final RepositoryModule module;

  public RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // A String of any content, including an empty one, passes the check; only null is rejected.
    return serviceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module);
  }

  public static RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module) {
    return new RepositoryModule_ServiceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module);
  }

  /**
   * The module's string passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static String serviceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.serviceUrl$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease());
  }
}
