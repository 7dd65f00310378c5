/*
 * Assembles the login screen's presenter and injects it into LoginFragment. A builder collects
 * LoginPresenterModule and AppComponent, and the constructor runs initialize, which chains four
 * forwarding providers into the module's presenter factory and wraps that factory in a caching
 * provider. Values flow from AppComponent through the forwarding providers into the factory, then
 * into the cache and finally into the fragment through LoginMembersInjector. Each nested provider
 * class holds the AppComponent and calls one of its getters on demand, rejecting null.
 */
package di2;

import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import app.di.AppComponent;
import app.login2.LoginFragment;
import app.login2.LoginMembersInjector;
import app.login2.LoginPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for LoginFragment. Four dependencies are read from AppComponent, and the presenter is
 * built by LoginPresenterModule.
 */
public final class DaggerLoginComponent implements LoginComponent {
  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> serviceProvider;

  private Provider<SessionHolder> sessionHolderProvider;

  private Provider<LoginFlowManager> loginFlowManagerProvider;

  /**
   * Caching presenter provider: after the first get, later calls return the stored LoginPresenter
   * without calling the four forwarding providers again.
   */
  private Provider<LoginPresenter> loginInjectorProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * arguments were set.
   */
  private DaggerLoginComponent(LoginPresenterModule loginPresenterModule, AppComponent appComponent) {

    initialize(loginPresenterModule, appComponent);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The four forwarding providers must be assigned before the presenter factory is created,
   * because the factory receives the fields' current values as arguments and would otherwise
   * capture nulls.
   */
  private void initialize(final LoginPresenterModule loginPresenterModule, final AppComponent appComponent) {
    // These providers only forward to AppComponent. None of them is queried until the presenter is
    // first built.
    this.repositoryProvider = new LoginRepositoryProvider(appComponent);
    this.serviceProvider = new AuthServiceProvider(appComponent);
    this.sessionHolderProvider = new SessionHolderProvider(appComponent);
    this.loginFlowManagerProvider = new LoginFlowManagerProvider(appComponent);
    // Wrapped in DoubleCheck so the presenter is created once per component; repeated inject calls
    // reuse it. The provider order must match LoginPresenterModule_ProvideLoginPresenterFactory.create.
    this.loginInjectorProvider =
        DoubleCheck.provider(LoginPresenterModule_ProvideLoginPresenterFactory.create(loginPresenterModule, repositoryProvider, serviceProvider, sessionHolderProvider, loginFlowManagerProvider));
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectFields(loginFragment);
  }

  private LoginFragment injectFields(LoginFragment instance) {
    // The first call here builds the presenter, pulling repository, schedulers, session holder and
    // login flow manager from AppComponent.
    LoginMembersInjector.injectPresenter(instance, loginInjectorProvider.get());
    return instance;
  }

  /**
   * Mutable collector with no defaults; each setter returns this for chaining, and calling a
   * setter twice keeps the later value.
   */
  public static final class Builder {
    private LoginPresenterModule loginPresenterModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public LoginComponent build() {
      // Both modules are mandatory. build throws IllegalStateException if either is missing.
      Preconditions.checkBuilderRequirement(loginPresenterModule, LoginPresenterModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLoginComponent(loginPresenterModule, appComponent);
    }

    public Builder loginPresenterModule(LoginPresenterModule loginPresenterModule) {
      // A null argument throws NullPointerException immediately.
      this.loginPresenterModule = Preconditions.checkNotNull(loginPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Forwards to AppComponent.repository on every get and caches nothing itself; in this component
   * only the presenter is cached.
   */
  private static final class LoginRepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    LoginRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // Any null returned by AppComponent throws NullPointerException at lookup time.
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  /**
   * Supplies RxSchedulers by calling AppComponent.rxSchedulers on each get; the value becomes the
   * presenter factory's second argument.
   */
  private static final class AuthServiceProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    AuthServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  /**
   * Looks up the SessionHolder on each get and throws NullPointerException if AppComponent returns
   * null.
   */
  private static final class SessionHolderProvider implements Provider<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      return Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }

  /**
   * Last of the four forwarded dependencies; its value fills the fourth argument of the presenter
   * factory.
   */
  private static final class LoginFlowManagerProvider implements Provider<LoginFlowManager> {
    private final AppComponent appComponent;

    LoginFlowManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginFlowManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.loginFlowManager());
    }
  }
}
