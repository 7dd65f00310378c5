/*
 * Supplies a DatabaseManager to dependency injection. Each get() takes a Context from its
 * provider, passes it to the module's provide method and returns the result after a not-null
 * check. Nothing is stored between calls, so each get() runs the module method again.
 */
package com.galtaro.shopandshipmobile.data.database;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseManagerModule_ProvideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory implements Provider<DatabaseManager> {
  private final DatabaseManagerModule module;

  private final Provider<Context> contextProvider;

  public DatabaseManagerModule_ProvideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(
      DatabaseManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseManager get() {
    // The Context provider is consulted on each call rather than once when the factory is built.
    return provideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(module, contextProvider.get());
  }

  public static DatabaseManagerModule_ProvideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory create(
      DatabaseManagerModule module, Provider<Context> contextProvider) {
    return new DatabaseManagerModule_ProvideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveReleaseFactory(module, contextProvider);
  }

  /**
   * The module result must not be null; checkNotNullFromProvides throws if it is.
   */
  public static DatabaseManager provideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(
      DatabaseManagerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideManager$null_v1001_0_1_1_378_d1b758f__SNSLiveRelease(context));
  }
}
