/*
 * Assembles a Repository from four dependencies: a Context, an SnsApi, a SessionHolder and a
 * SessionManager. Each is taken from its own provider and passed with the module to the module's
 * repository method. The result goes through Preconditions.checkNotNullFromProvides, so a null
 * Repository becomes an exception. The constructor and create only store references, and all the
 * work happens in get, which repeats it on every call.
 */
package com.galtaro.shopandshipmobile.data.repository;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.repository.network.SnsApi;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<Repository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SnsApi> apiProvider;

  private final Provider<SessionHolder> sessionHolderProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Stores all five references without calling any provider, so building this object triggers no
   * work in its dependencies.
   */
  public RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<SnsApi> apiProvider,
      Provider<SessionHolder> sessionHolderProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.sessionHolderProvider = sessionHolderProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public Repository get() {
    // Java evaluates the arguments left to right, so the providers are queried in the order
    // context, api, session holder, session manager. If one throws, the later ones are not called
    // and the module method is never reached.
    return provideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get(), apiProvider.get(), sessionHolderProvider.get(), sessionManagerProvider.get());
  }

  public static RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<SnsApi> apiProvider,
      Provider<SessionHolder> sessionHolderProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new RepositoryModule_ProvideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider, apiProvider, sessionHolderProvider, sessionManagerProvider);
  }

  /**
   * Static form for callers that already hold all four values. The module's result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static Repository provideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance, Context context,
      SnsApi api, SessionHolder sessionHolder, SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepository$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context, api, sessionHolder, sessionManager));
  }
}
