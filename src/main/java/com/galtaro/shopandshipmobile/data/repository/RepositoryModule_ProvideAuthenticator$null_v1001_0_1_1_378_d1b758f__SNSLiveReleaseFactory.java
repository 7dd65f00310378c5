/*
 * Produces an okhttp3 Authenticator from the module, feeding it the SessionHolder that the stored
 * provider returns at call time. create and the constructor only capture the two references, and
 * get does the work. The static method adds a null check through
 * Preconditions.checkNotNullFromProvides, so a null from the module surfaces as an exception
 * instead of a null Authenticator.
 */
package com.galtaro.shopandshipmobile.data.repository;

import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import javax.inject.Provider;

import okhttp3.Authenticator;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideAuthenticator$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<Authenticator> {
  private final RepositoryModule module;

  /**
   * Read only inside get, never at construction, so a provider that is not yet usable when this
   * object is made causes no error until the first get.
   */
  private final Provider<SessionHolder> sessionHolderProvider;

  public RepositoryModule_ProvideAuthenticator$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(RepositoryModule module,
      Provider<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  @Override
  public Authenticator get() {
    return provideAuthenticator$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, sessionHolderProvider.get());
  }

  public static RepositoryModule_ProvideAuthenticator$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(RepositoryModule module,
      Provider<SessionHolder> sessionHolderProvider) {
    return new RepositoryModule_ProvideAuthenticator$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, sessionHolderProvider);
  }

  /**
   * Static form for callers that already hold a SessionHolder. The module's result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static Authenticator provideAuthenticator$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(RepositoryModule instance,
      SessionHolder sessionHolder) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticator$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(sessionHolder));
  }
}
