/*
 * Supplies a CountryDetector to dependency injection. On each get() it takes a Context from its
 * provider and calls the module's provide method with it. The result is returned only after a
 * not-null check. The factory holds no built instance, so each get() goes back to the module.
 */
package com.galtaro.shopandshipmobile.data.country;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountryDetectorModule_ProvideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<CountryDetector> {
  private final CountryDetectorModule module;

  private final Provider<Context> contextProvider;

  public CountryDetectorModule_ProvideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(
      CountryDetectorModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryDetector get() {
    // The Context is fetched again on every call, so the factory keeps no reference to a past
    // Context.
    return provideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get());
  }

  public static CountryDetectorModule_ProvideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      CountryDetectorModule module, Provider<Context> contextProvider) {
    return new CountryDetectorModule_ProvideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider);
  }

  /**
   * The static entry point skips the factory. A null from the module throws here instead of
   * reaching the injector.
   */
  public static CountryDetector provideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      CountryDetectorModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCountryDetector$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context));
  }
}
