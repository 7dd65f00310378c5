/*
 * Supplies an ArticlesDataSource to dependency injection. On each get() it pulls a Context and a
 * CountryDetector from their providers and passes both to the module's provide method. The result
 * goes through a not-null check and is returned. The factory keeps no instance, so every get()
 * builds through the module again.
 */
package com.galtaro.shopandshipmobile.data.article;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.country.CountryDetector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticlesDataSourceModule_ProvideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<ArticlesDataSource> {
  private final ArticlesDataSourceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CountryDetector> countryDetectorProvider;

  public ArticlesDataSourceModule_ProvideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(
      ArticlesDataSourceModule module, Provider<Context> contextProvider,
      Provider<CountryDetector> countryDetectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.countryDetectorProvider = countryDetectorProvider;
  }

  @Override
  public ArticlesDataSource get() {
    // Context is fetched before CountryDetector, matching the parameter order of the module
    // method; each provider is asked again on every call.
    return provideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get(), countryDetectorProvider.get());
  }

  /**
   * Wraps the module and the providers without calling them, so building the factory triggers no
   * dependency creation.
   */
  public static ArticlesDataSourceModule_ProvideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      ArticlesDataSourceModule module, Provider<Context> contextProvider,
      Provider<CountryDetector> countryDetectorProvider) {
    return new ArticlesDataSourceModule_ProvideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider, countryDetectorProvider);
  }

  /**
   * Usable without a factory instance. A null returned by the module becomes an exception here
   * instead of being handed to the injector.
   */
  public static ArticlesDataSource provideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      ArticlesDataSourceModule instance, Context context, CountryDetector countryDetector) {
    return Preconditions.checkNotNullFromProvides(instance.provideArticleDataSource$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context, countryDetector));
  }
}
