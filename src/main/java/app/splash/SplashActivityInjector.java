/*
 * Member injector that writes a given SplashPresenter straight into a SplashActivity's presenter
 * field.
 */
package app.splash;

import com.galtaro.shopandshipmobile.ui.splash.SplashActivity;

public final class SplashActivityInjector {
  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }
}
