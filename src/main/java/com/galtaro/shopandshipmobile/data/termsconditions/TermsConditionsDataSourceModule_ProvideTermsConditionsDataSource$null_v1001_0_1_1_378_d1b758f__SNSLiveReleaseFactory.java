/*
 * Wraps the module's terms-and-conditions data source method as a Provider that needs no
 * dependencies: get() calls the static provision method, which invokes the module and checks that
 * the result is not null.
 */
package com.galtaro.shopandshipmobile.data.termsconditions;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class TermsConditionsDataSourceModule_ProvideTermsConditionsDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<TermsConditionsDataSource> {
  private final TermsConditionsDataSourceModule module;

  public TermsConditionsDataSourceModule_ProvideTermsConditionsDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(
      TermsConditionsDataSourceModule module) {
    this.module = module;
  }

  @Override
  public TermsConditionsDataSource get() {
    // Calls the module again on every get(); this class keeps no instance of its own.
    return provideTermsConditionsDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module);
  }

  public static TermsConditionsDataSourceModule_ProvideTermsConditionsDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      TermsConditionsDataSourceModule module) {
    return new TermsConditionsDataSourceModule_ProvideTermsConditionsDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module);
  }

  public static TermsConditionsDataSource provideTermsConditionsDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      TermsConditionsDataSourceModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTermsConditionsDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease());
  }
}
