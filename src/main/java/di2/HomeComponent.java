package di2;

import app.ui.home.ConfigMembersInjector;
import app.ui.home.HomeFragment;
import app.ui.home.HomePresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component for HomeFragment. The presenter comes from LoginPresenterModule.
 */
public final class HomeComponent implements LoginComponent {
  private Provider<HomePresenter> configServiceProvider;

  private HomeComponent(LoginPresenterModule loginPresenterModule, app.di.AppComponent appComponent) {

    initialize(loginPresenterModule, appComponent);
  }

  private void initialize(final LoginPresenterModule loginPresenterModule,
      final app.di.AppComponent appComponent) {
    // DoubleCheck creates the presenter once per component, so repeated inject calls share it.
    this.configServiceProvider =
        DoubleCheck.provider(LoginPresenterModule_ProvideLoginPresenterFactory.create(loginPresenterModule));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HomeFragment feature) {
    injectFields(feature);
  }

  private HomeFragment injectFields(HomeFragment instance) {
    ConfigMembersInjector.injectPresenter(instance, configServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private LoginPresenterModule loginPresenterModule;

    private app.di.AppComponent appComponent;

    private Builder() {
    }

    public LoginComponent build() {
      // Both modules are required. build throws IllegalStateException if either is missing.
      Preconditions.checkBuilderRequirement(loginPresenterModule, LoginPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, app.di.AppComponent.class);
      return new HomeComponent(loginPresenterModule, appComponent);
    }

    public Builder loginPresenterModule(LoginPresenterModule loginPresenterModule) {
      // A null argument throws NullPointerException here rather than at build time.
      this.loginPresenterModule = Preconditions.checkNotNull(loginPresenterModule);
      return this;
    }

    public Builder appComponent(app.di.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
