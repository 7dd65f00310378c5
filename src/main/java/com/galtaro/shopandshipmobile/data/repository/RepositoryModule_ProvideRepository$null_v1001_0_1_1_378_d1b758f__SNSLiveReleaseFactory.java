package com.galtaro.shopandshipmobile.data.repository;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.repository.network.SnsApi;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;

import ka.a_2;

import s9.b_2;

/**
 * Builds the Repository from four inputs: the context, the API, the session holder and the session
 * manager.
 */
public final class RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements a_2<Repository> {
  private final RepositoryModule module;

  private final a_2<Context> contextProvider;

  private final a_2<SnsApi> apiProvider;

  private final a_2<SessionHolder> sessionHolderProvider;

  private final a_2<SessionManager> sessionManagerProvider;

  public RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      a_2<Context> contextProvider, a_2<SnsApi> apiProvider,
      a_2<SessionHolder> sessionHolderProvider,
      a_2<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.sessionHolderProvider = sessionHolderProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public Repository get() {
    // The four providers are asked in the order of the module's parameters: context, api, session
    // holder, session manager. Each one is asked again on every call, so the repository is rebuilt
    // each time.
    return provideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get(), apiProvider.get(), sessionHolderProvider.get(), sessionManagerProvider.get());
  }

  /**
   * The providers are kept as given and are not asked for values until get() runs. Creating the
   * factory therefore builds nothing.
   */
  public static RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      a_2<Context> contextProvider, a_2<SnsApi> apiProvider,
      a_2<SessionHolder> sessionHolderProvider,
      a_2<SessionManager> sessionManagerProvider) {
    return new RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider, apiProvider, sessionHolderProvider, sessionManagerProvider);
  }

  /**
   * Static form for callers that already hold all four values. The module's result passes through
   * b_2.d.
   */
  public static Repository provideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance, Context context,
      SnsApi api, SessionHolder sessionHolder, SessionManager sessionManager) {
    return b_2.d(instance.provideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context, api, sessionHolder, sessionManager));
  }
}
