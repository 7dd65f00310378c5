package com.galtaro.shopandshipmobile.data.session;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;
import com.pubnub.api.PubNub;

import ka.a_2;

import s9.b_2;

import schedulers.RxSchedulers;

/**
 * Supplies a SessionManager by collecting six dependencies from their providers and passing them
 * to the SessionModule.
 */
public final class SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements a_2<SessionManager> {
  private final SessionModule module;

  private final a_2<Context> contextProvider;

  private final a_2<RxSchedulers> rxSchedulersProvider;

  private final a_2<DatabaseManager> databaseManagerProvider;

  private final a_2<PreferencesManager> preferencesManagerProvider;

  private final a_2<PubNub> pubNubProvider;

  private final a_2<SessionHolder> sessionHolderProvider;

  /**
   * Providers are stored unresolved; nothing is fetched until get() runs.
   */
  public SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(SessionModule module,
      a_2<Context> contextProvider, a_2<RxSchedulers> rxSchedulersProvider,
      a_2<DatabaseManager> databaseManagerProvider,
      a_2<PreferencesManager> preferencesManagerProvider, a_2<PubNub> pubNubProvider,
      a_2<SessionHolder> sessionHolderProvider) {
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
    // Providers are read in argument order: context, schedulers, database, preferences, PubNub,
    // then holder. If one throws, the later ones are never read and the module is not called.
    // Every call reads all six again, so it picks up whatever each provider gives at that moment.
    return provideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get(), rxSchedulersProvider.get(), databaseManagerProvider.get(), preferencesManagerProvider.get(), pubNubProvider.get(), sessionHolderProvider.get());
  }

  public static SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      SessionModule module, a_2<Context> contextProvider,
      a_2<RxSchedulers> rxSchedulersProvider, a_2<DatabaseManager> databaseManagerProvider,
      a_2<PreferencesManager> preferencesManagerProvider, a_2<PubNub> pubNubProvider,
      a_2<SessionHolder> sessionHolderProvider) {
    return new SessionModule_ProvideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider, rxSchedulersProvider, databaseManagerProvider, preferencesManagerProvider, pubNubProvider, sessionHolderProvider);
  }

  /**
   * Argument order must match the module method exactly. Several parameters differ only in type,
   * so reordering them here needs the same change there.
   */
  public static SessionManager provideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      SessionModule instance, Context context, RxSchedulers rxSchedulers,
      DatabaseManager databaseManager, PreferencesManager preferencesManager, PubNub pubNub,
      SessionHolder sessionHolder) {
    return b_2.d(instance.provideSessionManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context, rxSchedulers, databaseManager, preferencesManager, pubNub, sessionHolder));
  }
}
