package com.galtaro.shopandshipmobile.data.repository;

import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import ka.a_2;

import okhttp3.Interceptor;

import s9.b_2;

/**
 * Builds the Interceptor from the module, asking the session holder provider for its value each
 * time get() runs.
 */
public final class RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements a_2<Interceptor> {
  private final RepositoryModule module;

  private final a_2<SessionHolder> sessionHolderProvider;

  public RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      a_2<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  @Override
  public Interceptor get() {
    // Nothing is cached, so every call asks the module for a new interceptor with the current
    // session holder.
    return interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, sessionHolderProvider.get());
  }

  public static RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      a_2<SessionHolder> sessionHolderProvider) {
    return new RepositoryModule_Interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, sessionHolderProvider);
  }

  /**
   * Static form for callers that already hold a SessionHolder. The module's result passes through
   * b_2.d before it is returned.
   */
  public static Interceptor interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance, SessionHolder sessionHolder) {
    return b_2.d(instance.interceptor$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(sessionHolder));
  }
}
