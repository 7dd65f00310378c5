/*
 * Adapts OnBoardingInteractorModule to the Provider interface: get calls the static
 * provideApiService, which asks the module's provideInteractor for a presenter and rejects null.
 * DaggerInteractorComponent wraps this provider in a per-component cache, so there the module is
 * asked only on the component's first inject.
 */
package di2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import onboarding2.OnBoardingPresenterImpl;

/**
 * Asks the module for a new OnBoardingPresenterImpl on every get(). Any caching is done by the
 * component that wraps this provider.
 */
public final class OnBoardingInteractorModule_ProvideInteractorFactory implements Provider<OnBoardingPresenterImpl> {

  private final OnBoardingInteractorModule module;

  public OnBoardingInteractorModule_ProvideInteractorFactory(OnBoardingInteractorModule module) {
    this.module = module;
  }

  public static OnBoardingInteractorModule_ProvideInteractorFactory create(OnBoardingInteractorModule module) {
    return new OnBoardingInteractorModule_ProvideInteractorFactory(module);
  }

  public static OnBoardingPresenterImpl provideApiService(OnBoardingInteractorModule module) {
    // Throws NullPointerException if provideInteractor returns null.
    return Preconditions.checkNotNullFromProvides(module.provideInteractor());
  }

  @Override
  public OnBoardingPresenterImpl get() {
    return provideApiService(module);
  }
}
