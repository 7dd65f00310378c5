/*
 * Builds a Retrofit from four inputs taken from providers at call time: a Context, a String passed
 * as serviceURL, an OkHttpClient and a Gson. They go with the module into its Retrofit method, and
 * Preconditions.checkNotNullFromProvides turns a null result into an exception. The String comes
 * from a bare String provider, so this object cannot tell which String source it was given.
 */
package com.galtaro.shopandshipmobile.data.repository;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<Retrofit> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the value given to the module as serviceURL. Any String source fits this type, so
   * whoever wires this factory must pick the right one.
   */
  private final Provider<String> urlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<String> urlProvider,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.urlProvider = urlProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are queried left to right (context, URL, client, Gson), and a throw from any of
    // them stops the rest.
    return retrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get(), urlProvider.get(), clientProvider.get(), gsonProvider.get());
  }

  public static RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<String> urlProvider,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider, urlProvider, clientProvider, gsonProvider);
  }

  /**
   * Static form for callers that already hold all four values. The module's result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static Retrofit retrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance, Context context,
      String serviceURL, OkHttpClient httpClient, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.retrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context, serviceURL, httpClient, gson));
  }
}
