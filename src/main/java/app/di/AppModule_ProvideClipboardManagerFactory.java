/*
 * Adapts AppModule.provideClipboardManager to a javax.inject Provider. get() and the static method
 * both call the module and reject a null result through Dagger's checkNotNullFromProvides.
 * DaggerAppComponent wraps create(...) in DoubleCheck, so the module is asked once per component.
 */
package app.di;

import android.content.ClipboardManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Factory for the system clipboard, from AppModule.
 */
public final class AppModule_ProvideClipboardManagerFactory implements Provider<ClipboardManager> {
  private final AppModule module;

  public AppModule_ProvideClipboardManagerFactory(AppModule module) {
    this.module = module;
  }

  public static AppModule_ProvideClipboardManagerFactory create(AppModule module) {
    return new AppModule_ProvideClipboardManagerFactory(module);
  }

  public static ClipboardManager provideClipboardManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClipboardManager());
  }

  @Override
  public ClipboardManager get() {
    return provideClipboardManager(module);
  }
}
