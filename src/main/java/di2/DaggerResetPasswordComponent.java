/*
 * Injects a ResetPasswordPresenter into ResetPasswordFragment. The builder requires both a
 * ResetPasswordPresenterModule and an AppComponent; the private constructor runs initialize, which
 * joins two forwarding providers, for Repository and RxSchedulers, to the module's factory and
 * caches the result per component. inject delegates to injectFields, which takes the presenter
 * from that cache and hands it to RepositoryMembersInjector. AppComponent is queried only through
 * the nested providers, and only when the presenter is first built.
 */
package di2;

import app.di.AppComponent;
import app.resetpassword.RepositoryMembersInjector;
import app.resetpassword.ResetPasswordFragment;
import app.resetpassword.ResetPasswordPresenter;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for ResetPasswordFragment. Repository and schedulers come from AppComponent; the
 * presenter is built by ResetPasswordPresenterModule.
 */
public final class DaggerResetPasswordComponent implements ResetPasswordComponent {
  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> serviceProvider;

  /**
   * Caching presenter provider; its first get calls repositoryProvider and then serviceProvider,
   * in the factory's argument order.
   */
  private Provider<ResetPasswordPresenter> userRepositoryProvider;

  private DaggerResetPasswordComponent(ResetPasswordPresenterModule resetPasswordPresenterModule, AppComponent appComponent) {

    initialize(resetPasswordPresenterModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The two forwarding fields must be set before the factory line, which captures their current
   * values; in the other order the factory would receive nulls.
   */
  private void initialize(final ResetPasswordPresenterModule resetPasswordPresenterModule, final AppComponent appComponent) {
    // These providers only forward to AppComponent. Nothing is fetched until the presenter is
    // first requested.
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.serviceProvider = new ServiceProvider(appComponent);
    // DoubleCheck creates the presenter once per component, so every inject call hands out the
    // same instance.
    this.userRepositoryProvider =
        DoubleCheck.provider(ResetPasswordPresenterModule_ProvideResetPasswordPresenterFactory.create(resetPasswordPresenterModule, repositoryProvider, serviceProvider));
  }

  @Override
  public void inject(ResetPasswordFragment resetPasswordFragment) {
    injectFields(resetPasswordFragment);
  }

  /**
   * For example, injecting three fragments from one component builds one presenter and reads the
   * repository and schedulers from AppComponent once each.
   */
  private ResetPasswordFragment injectFields(ResetPasswordFragment instance) {
    // The first call here builds the presenter, reading repository and schedulers from
    // AppComponent at that moment.
    RepositoryMembersInjector.injectPresenter(instance, userRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects both inputs; neither has a default, so skipping either setter makes build throw.
   */
  public static final class Builder {
    private ResetPasswordPresenterModule resetPasswordPresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public ResetPasswordComponent build() {
      // Both modules are required. build throws IllegalStateException if either was never set.
      Preconditions.checkBuilderRequirement(resetPasswordPresenterModule, ResetPasswordPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerResetPasswordComponent(resetPasswordPresenterModule, appComponent);
    }

    public Builder resetPasswordPresenterModule(ResetPasswordPresenterModule resetPasswordPresenterModule) {
      // A null argument throws NullPointerException here rather than at build time.
      this.resetPasswordPresenterModule = Preconditions.checkNotNull(resetPasswordPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Forwards to AppComponent.repository on every get without caching; only the presenter that uses
   * it is cached.
   */
  private static final class RepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // A null repository from AppComponent throws NullPointerException at lookup.
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  /**
   * Fetches RxSchedulers from AppComponent on each call, throwing NullPointerException if it
   * returns null.
   */
  private static final class ServiceProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }
}
