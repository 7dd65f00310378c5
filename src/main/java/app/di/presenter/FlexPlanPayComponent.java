package app.di.presenter;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.membership.pay.FlexPlanPayActivity;

import app.di.AppComponent;
import payment.FlexPlanPayActivityInjector;
import app.membership.payment.MembershipPaymentPresenter;
import scheduler.RxSchedulers;

/**
 * Builds the MembershipPaymentPresenter for FlexPlanPayActivity from FlexPlanPayModule and three
 * services taken from AppComponent.
 */
public final class FlexPlanPayComponent implements FlexPlanPayInjector {
  private ka.a_2<Repository> repositoryProvider;

  private ka.a_2<RxSchedulers> serviceProvider;

  private ka.a_2<SessionHolder> sessionHolderProvider;

  private ka.a_2<MembershipPaymentPresenter> presenterProvider;

  private FlexPlanPayComponent(AppComponent appComponent, FlexPlanPayModule flexPlanPayModule) {
    initialize(appComponent, flexPlanPayModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(AppComponent appComponent, FlexPlanPayModule flexPlanPayModule) {
    // The three dependency providers must be assigned before the factory is created. The factory
    // keeps the references it is given, so moving these lines below would hand it null fields.
    repositoryProvider = new RepositoryProvider(appComponent);
    serviceProvider = new ServiceProvider(appComponent);
    sessionHolderProvider = new SessionHolderProvider(appComponent);
    presenterProvider = s9.a_2.a(PresenterFactory.create(
        flexPlanPayModule,
        repositoryProvider,
        serviceProvider,
        sessionHolderProvider));
  }

  @Override
  public void inject(FlexPlanPayActivity flexPlanPayActivity) {
    // A presenter is requested from the provider on every inject call.
    FlexPlanPayActivityInjector.injectPresenter(flexPlanPayActivity, presenterProvider.get());
  }

  public static final class Builder {
    private  FlexPlanPayModule flexPlanPayModule;

    private AppComponent appComponent;

    private  Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = s9.b_2.b(appComponent);
      return this;
    }
    public Builder flexPlanPayModule(FlexPlanPayModule flexPlanPayModule) {
      this.flexPlanPayModule = s9.b_2.b(flexPlanPayModule);
      return this;
    }

    /**
     * Unlike MembershipPlanComponent, no default module is created here. Both the module and the
     * AppComponent must be set before build.
     */
    public FlexPlanPayInjector build() {
      s9.b_2.a(flexPlanPayModule, FlexPlanPayModule.class);
      s9.b_2.a(appComponent, AppComponent.class);
      return new FlexPlanPayComponent(appComponent,flexPlanPayModule);
    }
  }

  /**
   * Asks AppComponent for the repository on every get(), not once at construction.
   */
  private static final class RepositoryProvider implements ka.a_2<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      return s9.b_2.c(appComponent.repository());
    }
  }


  private static final class ServiceProvider implements ka.a_2<RxSchedulers> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public RxSchedulers get() {
      return s9.b_2.c(appComponent.rxSchedulers());
    }
  }

  private static final class SessionHolderProvider implements ka.a_2<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      return s9.b_2.c(appComponent.sessionHolder());
    }
  }
}
