/*
 * Adapts HomePresenterModule to the Provider interface: get calls the static provideConfigService,
 * which asks the module for a presenter and rejects a null result. Nothing is cached here, so each
 * get yields whatever the module returns at that moment.
 */
package di2;

import app.ui.home.HomePresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a HomePresenter from HomePresenterModule on each get(). The module is its only input.
 */
public final class HomePresenterModule_ProvideHomePresenterFactory implements Provider<HomePresenter> {

  /**
   * Stored as given at construction; a null module surfaces only as NullPointerException on the
   * first get.
   */
  private final HomePresenterModule module;

  public HomePresenterModule_ProvideHomePresenterFactory(HomePresenterModule module) {
    this.module = module;
  }

  public static HomePresenterModule_ProvideHomePresenterFactory create(HomePresenterModule module) {
    return new HomePresenterModule_ProvideHomePresenterFactory(module);
  }

  public static HomePresenter provideConfigService(HomePresenterModule module) {
    // Throws NullPointerException if provideHomePresenter returns null.
    return Preconditions.checkNotNullFromProvides(module.provideHomePresenter());
  }

  @Override
  public HomePresenter get() {
    return provideConfigService(module);
  }
}
