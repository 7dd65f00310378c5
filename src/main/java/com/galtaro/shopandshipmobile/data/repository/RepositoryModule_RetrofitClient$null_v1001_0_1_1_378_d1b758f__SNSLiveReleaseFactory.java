package com.galtaro.shopandshipmobile.data.repository;

import android.content.Context;

import com.google.gson.Gson;

import ka.a_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import s9.b_2;

/**
 * Builds the Retrofit instance from four inputs: the context, the service URL string, the
 * OkHttpClient and Gson.
 */
public final class RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements a_2<Retrofit> {
  private final RepositoryModule module;

  private final a_2<Context> contextProvider;

  private final a_2<String> urlProvider;

  private final a_2<OkHttpClient> clientProvider;

  private final a_2<Gson> gsonProvider;

  public RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      a_2<Context> contextProvider, a_2<String> urlProvider,
      a_2<OkHttpClient> clientProvider, a_2<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.urlProvider = urlProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Each call asks all four providers in parameter order: context, URL, client, Gson. A new
    // client or Gson built by those providers reaches Retrofit here.
    return retrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get(), urlProvider.get(), clientProvider.get(), gsonProvider.get());
  }

  /**
   * The URL provider is any provider of String, so the right one must be wired in. Nothing here
   * checks which string arrives.
   */
  public static RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      a_2<Context> contextProvider, a_2<String> urlProvider,
      a_2<OkHttpClient> clientProvider, a_2<Gson> gsonProvider) {
    return new RepositoryModule_RetrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider, urlProvider, clientProvider, gsonProvider);
  }

  /**
   * Static form for callers that already hold all four values. The module's result passes through
   * b_2.d.
   */
  public static Retrofit retrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance, Context context,
      String serviceURL, OkHttpClient httpClient, Gson gson) {
    return b_2.d(instance.retrofitClient$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context, serviceURL, httpClient, gson));
  }
}
