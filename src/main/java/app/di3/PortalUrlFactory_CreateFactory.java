/*
 * Wraps PortalUrlFactory's no-argument create method as a javax.inject.Provider of
 * GenerateUrlPresenter.
 */
package app.di3;

import generateurl.GenerateUrlPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Provider of the portal presenter. Every get call asks the module for a new instance; any reuse
 * depends on how the caller wraps this provider.
 */
public final class PortalUrlFactory_CreateFactory implements Provider<GenerateUrlPresenter> {
  private final PortalUrlFactory module;

  public PortalUrlFactory_CreateFactory(PortalUrlFactory module) {
    this.module = module;
  }

  @Override
  public GenerateUrlPresenter get() {
    return providePortalService(module);
  }

  /**
   * Static alternative to the constructor; it stores the module and does nothing else.
   */
  public static PortalUrlFactory_CreateFactory create(PortalUrlFactory module) {
    return new PortalUrlFactory_CreateFactory(module);
  }

  /**
   * Static, so a caller holding only the module can get a presenter without building this
   * provider. The module needs no dependencies for this call.
   */
  public static GenerateUrlPresenter providePortalService(PortalUrlFactory instance) {
    // The module's result passes through checkNotNullFromProvides before it is handed out.
    return Preconditions.checkNotNullFromProvides(instance.create());
  }
}
