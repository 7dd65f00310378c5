/*
 * Adapts OnBoardingPresenterModule to the Provider interface for OnBoardingPresenterContract. get
 * reads a Context and a PreferencesManager from the stored providers and passes them to the static
 * providePreferencesStore, which calls the module's providePresenter and rejects a null result.
 * The factory keeps no presenter of its own.
 */
package di2;

import android.content.Context;

import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import onboarding.OnBoardingPresenterContract;

/**
 * Builds an OnBoardingPresenterContract from the module, resolving context and preferences from
 * their providers on every get().
 */
public final class OnBoardingPresenterModule_ProvidePresenterFactory implements Provider<OnBoardingPresenterContract> {
  private final OnBoardingPresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  /**
   * Stores the module and both providers without calling them; the first lookup happens in get.
   */
  public OnBoardingPresenterModule_ProvidePresenterFactory(OnBoardingPresenterModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static OnBoardingPresenterModule_ProvidePresenterFactory create(OnBoardingPresenterModule module,
      Provider<Context> contextProvider, Provider<PreferencesManager> preferencesProvider) {
    return new OnBoardingPresenterModule_ProvidePresenterFactory(module, contextProvider, preferencesProvider);
  }

  /**
   * Being static, it can be called with a ready Context and PreferencesManager, without going
   * through the providers.
   */
  public static OnBoardingPresenterContract providePreferencesStore(OnBoardingPresenterModule module,
      Context context, PreferencesManager preferences) {
    // Throws NullPointerException if providePresenter returns null.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(context, preferences));
  }

  @Override
  public OnBoardingPresenterContract get() {
    // Both dependencies are fetched again on each call. DaggerOnBoardingComponent wraps this provider
    // in DoubleCheck, so it runs once there.
    return providePreferencesStore(module, contextProvider.get(), preferencesProvider.get());
  }
}
