package app.di.presenter;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.membership.MembershipPlanActivity;
import com.galtaro.shopandshipmobile.ui.membership.MembershipPlanActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.membership.MembershipPresenter;

import app.di.AppComponent;
import scheduler.RxSchedulers;

/**
 * Builds the MembershipPresenter for MembershipPlanActivity. Five inputs come from AppComponent
 * and the module does the construction.
 */
public final class MembershipPlanComponent implements MembershipPlanInjector {
  private ka.a_2<SessionHolder> sessionHolderProvider;

  private ka.a_2<Repository> repositoryProvider;

  private ka.a_2<MembershipPlansDataSource> plansDataSourceProvider;

  private ka.a_2<PaymentOptionsDataSource> paymentOptionsProvider;

  private ka.a_2<RxSchedulers> serviceProvider;

  private ka.a_2<MembershipPresenter> viewModelProvider;

  private MembershipPlanComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // All five providers must exist before the factory is created, because ViewModelFactory stores
    // these references exactly as given.
    this.sessionHolderProvider = new SessionHolderProvider(builder.appComponent);
    this.repositoryProvider = new RepositoryProvider(builder.appComponent);
    this.plansDataSourceProvider = new PlansDataSourceProvider(builder.appComponent);
    this.paymentOptionsProvider = new PaymentOptionsProvider(builder.appComponent);
    this.serviceProvider = new ServiceProvider(builder.appComponent);
    // builder.membershipPlanModule is never null here, because build() puts in a default module
    // first.
    this.viewModelProvider = s9.a_2.a(
        ViewModelFactory.create(
            builder.membershipPlanModule,
            sessionHolderProvider,
            repositoryProvider,
            plansDataSourceProvider,
            paymentOptionsProvider,
            serviceProvider));
  }

  @Override
  public void inject(MembershipPlanActivity membershipPlanActivity) {
    injectMembershipPlanActivity(membershipPlanActivity);
  }

  /**
   * Returns the same instance so the call can be chained; inject ignores the result.
   */
  private MembershipPlanActivity injectMembershipPlanActivity(MembershipPlanActivity instance) {
    MembershipPlanActivityMembersInjector.injectPresenter(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private MembershipPlanModule membershipPlanModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder membershipPlanModule(MembershipPlanModule membershipPlanModule) {
      this.membershipPlanModule = s9.b_2.b(membershipPlanModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = s9.b_2.b(appComponent);
      return this;
    }

    /**
     * Only the AppComponent is required. A missing module is replaced by a new
     * MembershipPlanModule, so callers may skip membershipPlanModule().
     */
    public MembershipPlanInjector build() {
      if (membershipPlanModule == null) {
        this.membershipPlanModule = new MembershipPlanModule();
      }
      s9.b_2.a(appComponent, AppComponent.class);
      // The builder is not kept. initialize copies what it needs now, so later changes to the
      // builder have no effect on this component.
      return new MembershipPlanComponent(this);
    }
  }

  /**
   * Each provider waits until get() to call AppComponent, so nothing is fetched while the
   * component is being built.
   */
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

  private static final class PaymentOptionsProvider implements ka.a_2<PaymentOptionsDataSource> {
    private final AppComponent appComponent;

    PaymentOptionsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PaymentOptionsDataSource get() {
      return s9.b_2.c(appComponent.paymentOptionsDataSource());
    }
  }

  private static final class PlansDataSourceProvider implements ka.a_2<MembershipPlansDataSource> {
    private final AppComponent appComponent;

    PlansDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MembershipPlansDataSource get() {
      return s9.b_2.c(appComponent.membershipPlansDataSource());
    }
  }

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
