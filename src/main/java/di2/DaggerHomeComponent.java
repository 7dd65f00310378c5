/*
 * Supplies HomeFragment with a HomePresenter made by HomePresenterModule. The builder requires
 * both the module and an AppComponent. initialize hands the module to
 * HomePresenterModule_ProvideHomePresenterFactory and keeps the result behind DoubleCheck. inject
 * then routes through injectFields, which passes the shared presenter to ConfigMembersInjector.
 */
package di2;

import app.ui.home.ConfigMembersInjector;
import app.ui.home.HomeFragment;
import app.ui.home.HomePresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Component for HomeFragment. The presenter comes from HomePresenterModule.
 */
public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Assigned once in initialize and read on every injection.
   */
  private Provider<HomePresenter> configServiceProvider;

  private DaggerHomeComponent(HomePresenterModule homePresenterModule, app.di.AppComponent appComponent) {

    initialize(homePresenterModule, appComponent);
  }

  private void initialize(final HomePresenterModule homePresenterModule,
      final app.di.AppComponent appComponent) {
    // DoubleCheck creates the presenter once per component, so repeated inject calls share it.
    this.configServiceProvider =
        DoubleCheck.provider(HomePresenterModule_ProvideHomePresenterFactory.create(homePresenterModule));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HomeFragment feature) {
    injectFields(feature);
  }

  /**
   * Returns the same fragment it received after passing it the presenter; inject ignores that
   * return value.
   */
  private HomeFragment injectFields(HomeFragment instance) {
    ConfigMembersInjector.injectPresenter(instance, configServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private HomePresenterModule homePresenterModule;

    private app.di.AppComponent appComponent;

    private Builder() {
    }

    public HomeComponent build() {
      // Both modules are required. build throws IllegalStateException if either is missing.
      Preconditions.checkBuilderRequirement(homePresenterModule, HomePresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, app.di.AppComponent.class);
      return new DaggerHomeComponent(homePresenterModule, appComponent);
    }

    public Builder homePresenterModule(HomePresenterModule homePresenterModule) {
      // A null argument throws NullPointerException here rather than at build time.
      this.homePresenterModule = Preconditions.checkNotNull(homePresenterModule);
      return this;
    }

    public Builder appComponent(app.di.AppComponent appComponent) {
      // Rejects null immediately, so build() only has to check whether this setter was called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
