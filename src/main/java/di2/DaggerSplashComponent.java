/*
 * Builds the splash screen's presenter from five AppComponent dependencies and injects it into
 * SplashActivity. Builder.build supplies a default SessionModule2 when none was set but requires
 * an AppComponent, then initialize creates five forwarding providers and passes them, in a fixed
 * order, to the SessionModule2 factory behind a caching provider. inject goes through
 * injectSplash, which hands the cached presenter to SplashActivityInjector. Each nested provider
 * holds the AppComponent, calls one getter per get and turns a null result into
 * NullPointerException.
 */
package di2;

import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.splash.SplashActivity;

import app.di.AppComponent;
import app.splash.SplashActivityInjector;
import app.splash.SplashPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Component for SplashActivity. Five dependencies come from AppComponent, and the presenter is
 * built by SessionModule2.
 */
public final class DaggerSplashComponent implements SplashComponent {
  /**
   * First argument to the presenter factory; the five provider fields are passed to it in the same
   * order as they are declared here.
   */
  private Provider<SessionManager> sessionManagerProvider;

  private Provider<SessionHolder> sessionHolderProvider;

  private Provider<RxSchedulers> serviceProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<LoginFlowManager> loginFlowManagerProvider;

  /**
   * Caching provider holding the single SplashPresenter for this component; every injectSplash
   * call reads it.
   */
  private Provider<SplashPresenter> splashInjectorProvider;

  private DaggerSplashComponent(SessionModule2 sessionModule2, AppComponent appComponent) {

    initialize(sessionModule2, appComponent);
  }

  /**
   * Starts a builder with no module and no AppComponent set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the five forwarding providers must exist before the factory call, which
   * captures whatever the fields hold at that moment.
   */
  private void initialize(final SessionModule2 sessionModule2, final AppComponent appComponent) {
    // Forwarding providers: AppComponent is queried only when the presenter is first built.
    this.sessionManagerProvider = new SessionManagerProvider(appComponent);
    this.sessionHolderProvider = new SplashSessionHolderProvider(appComponent);
    this.serviceProvider = new SplashAuthServiceProvider(appComponent);
    this.repositoryProvider = new SplashRepositoryProvider(appComponent);
    this.loginFlowManagerProvider = new SplashLoginFlowProvider(appComponent);
    // The provider order must match SessionModule2_ProvideSessionInteractorFactory.create. DoubleCheck keeps one presenter
    // per component.
    this.splashInjectorProvider =
        DoubleCheck.provider(SessionModule2_ProvideSessionInteractorFactory.create(sessionModule2, sessionManagerProvider, sessionHolderProvider, serviceProvider, repositoryProvider, loginFlowManagerProvider));
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplash(splashActivity);
  }

  /**
   * Returns the same activity; for example, a second inject call on another SplashActivity from
   * the same component receives the presenter built by the first call.
   */
  private SplashActivity injectSplash(SplashActivity instance) {
    // The first call here builds the presenter and reads all five dependencies from AppComponent.
    SplashActivityInjector.injectPresenter(instance, splashInjectorProvider.get());
    return instance;
  }

  /**
   * Setters reject null at once and return this; calling one twice keeps the later value.
   */
  public static final class Builder {
    private SessionModule2 sessionModule2;

    private AppComponent appComponent;

    private Builder() {
    }

    public SplashComponent build() {
      // The module is optional: a default SessionModule2 is created when none was set.
      if (sessionModule2 == null) {
        this.sessionModule2 = new SessionModule2();
      }
      // appComponent has no default. build throws IllegalStateException if it is missing.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSplashComponent(sessionModule2, appComponent);
    }

    public Builder sessionModule2(SessionModule2 sessionModule2) {
      // Passing null throws NullPointerException. Leave it unset to get the default module.
      this.sessionModule2 = Preconditions.checkNotNull(sessionModule2);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Supplies RxSchedulers, the factory's third argument, by asking AppComponent on each get.
   */
  private static final class SplashAuthServiceProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    SplashAuthServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      // Any null from AppComponent throws NullPointerException at lookup time.
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  /**
   * Forwards AppComponent.sessionHolder on each get; the value becomes the factory's second
   * argument.
   */
  private static final class SplashSessionHolderProvider implements Provider<SessionHolder> {
    private final AppComponent appComponent;

    SplashSessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      return Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }

  /**
   * Forwards AppComponent.sessionManager, the factory's first argument, with no caching of its
   * own.
   */
  private static final class SessionManagerProvider implements Provider<SessionManager> {
    private final AppComponent appComponent;

    SessionManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.sessionManager());
    }
  }

  /**
   * Forwards AppComponent.repository, the factory's fourth argument, rejecting a null result.
   */
  private static final class SplashRepositoryProvider implements Provider<Repository> {
    private final AppComponent appComponent;

    SplashRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  /**
   * Forwards AppComponent.loginFlowManager, the factory's last argument, rejecting a null result.
   */
  private static final class SplashLoginFlowProvider implements Provider<LoginFlowManager> {
    private final AppComponent appComponent;

    SplashLoginFlowProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginFlowManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.loginFlowManager());
    }
  }
}
