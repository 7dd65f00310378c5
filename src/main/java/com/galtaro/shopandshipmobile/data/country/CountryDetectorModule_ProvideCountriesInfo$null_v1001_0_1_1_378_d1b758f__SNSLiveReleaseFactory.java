/*
 * Supplies a CountryListHolder to dependency injection. Each get() pulls a Context from its
 * provider and passes it to the module's provide method. The result is returned only after a
 * not-null check. No caching happens here, so repeated get() calls run the module method each
 * time.
 */
package com.galtaro.shopandshipmobile.data.country;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountryDetectorModule_ProvideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<CountryListHolder> {
  private final CountryDetectorModule module;

  private final Provider<Context> contextProvider;

  public CountryDetectorModule_ProvideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(
      CountryDetectorModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CountryListHolder get() {
    // The Context provider is queried on every get(), not once at construction.
    return provideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get());
  }

  public static CountryDetectorModule_ProvideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      CountryDetectorModule module, Provider<Context> contextProvider) {
    return new CountryDetectorModule_ProvideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into an exception, so callers never
   * receive null.
   */
  public static CountryListHolder provideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      CountryDetectorModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCountriesInfo$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context));
  }
}
