/*
 * A Provider over AppModule.provideContext, which returns the App. Each get() calls the module
 * again, and a null result throws. DaggerAppComponent caches this provider through DoubleCheck, so
 * every consumer receives the same context.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Factory for the application context, from AppModule.
 */
public final class AppModule_ProvideContexts implements Provider<Context> {
  private final AppModule module;

  public AppModule_ProvideContexts(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideContexts create(AppModule module) {
    return new AppModule_ProvideContexts(module);
  }

  public static Context provideContext(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
