/*
 * Builds a SessionManager on each get() call by resolving six dependency providers and passing
 * their results, with the module, to the module's provision method. The static create method only
 * stores the given providers, and nothing is resolved until get() runs. The static provision
 * method can also be called directly with ready instances, and it refuses a null result from the
 * module.
 */
package com.galtaro.shopandshipmobile.data.session;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;
import com.pubnub.api.PubNub;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import scheduler.RxSchedulers;

public final class SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<SessionManager> {
  private final SessionModule module;

  /**
   * Each dependency is held as a Provider rather than as an instance, so its lookup is put off
   * until get() runs and is repeated on every call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<PubNub> pubNubProvider;

  private final Provider<SessionHolder> sessionHolderProvider;

  public SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(SessionModule module,
      Provider<Context> contextProvider, Provider<RxSchedulers> rxSchedulersProvider,
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<PubNub> pubNubProvider,
      Provider<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.pubNubProvider = pubNubProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  @Override
  public SessionManager get() {
    // Providers are resolved left to right in the order of the module method's parameters; no
    // instance is cached here, so whether two calls share one SessionManager depends on the module
    // and on the providers passed in.
    return provideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get(), rxSchedulersProvider.get(), databaseManagerProvider.get(), preferencesManagerProvider.get(), pubNubProvider.get(), sessionHolderProvider.get());
  }

  public static SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      SessionModule module, Provider<Context> contextProvider,
      Provider<RxSchedulers> rxSchedulersProvider, Provider<DatabaseManager> databaseManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<PubNub> pubNubProvider,
      Provider<SessionHolder> sessionHolderProvider) {
    return new SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider, rxSchedulersProvider, databaseManagerProvider, preferencesManagerProvider, pubNubProvider, sessionHolderProvider);
  }

  public static SessionManager provideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      SessionModule instance, Context context, RxSchedulers rxSchedulers,
      DatabaseManager databaseManager, PreferencesManager preferencesManager, PubNub pubNub,
      SessionHolder sessionHolder) {
    // Throws a NullPointerException if the module returns null, instead of passing a null manager
    // onward.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context, rxSchedulers, databaseManager, preferencesManager, pubNub, sessionHolder));
  }
}
