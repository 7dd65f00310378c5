package di2;

import app.ui.home.HomePresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a HomePresenter from LoginPresenterModule on each get(). The module is its only input.
 */
public final class LoginPresenterModule_ProvideLoginPresenterFactory implements Provider<HomePresenter> {

  private final LoginPresenterModule module;

  public LoginPresenterModule_ProvideLoginPresenterFactory(LoginPresenterModule module) {
    this.module = module;
  }

  public static LoginPresenterModule_ProvideLoginPresenterFactory create(LoginPresenterModule module) {
    return new LoginPresenterModule_ProvideLoginPresenterFactory(module);
  }

  public static HomePresenter provideConfigService(LoginPresenterModule module) {
    // Throws NullPointerException if provideLoginPresenter returns null.
    return Preconditions.checkNotNullFromProvides(module.provideLoginPresenter());
  }

  @Override
  public HomePresenter get() {
    return provideConfigService(module);
  }
}
