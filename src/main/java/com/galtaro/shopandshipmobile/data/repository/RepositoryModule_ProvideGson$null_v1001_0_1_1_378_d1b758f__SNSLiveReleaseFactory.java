/*
 * Hands out the module's Gson with a null check and takes no other inputs, so get depends only on
 * the stored module. Each get call invokes the module method again, and whether callers share one
 * Gson is decided by the module, not here.
 */
package com.galtaro.shopandshipmobile.data.repository;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<Gson> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // A null from the module throws here rather than being passed on to whoever asked for a Gson.
    return provideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module);
  }

  public static RepositoryModule_ProvideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module);
  }

  /**
   * The module's Gson passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static Gson provideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease());
  }
}
