/*
 * Builds the membership plan screen's presenter with Dagger. Providers pull the session holder,
 * repository, plan and payment option data sources, and schedulers from the app component. A
 * module factory combines them, and DoubleCheck keeps the first presenter for reuse. The builder
 * supplies a default module when none was given but insists on an app component. inject delegates
 * to a private method that writes the presenter into the activity through its members injector.
 */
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

public final class MembershipPlanComponent implements MembershipPlanInjector {
  private javax.inject.Provider<SessionHolder> sessionHolderProvider;

  private javax.inject.Provider<Repository> repositoryProvider;

  private javax.inject.Provider<MembershipPlansDataSource> plansDataSourceProvider;

  private javax.inject.Provider<PaymentOptionsDataSource> paymentOptionsProvider;

  private javax.inject.Provider<RxSchedulers> serviceProvider;

  private javax.inject.Provider<MembershipPresenter> viewModelProvider;

  /**
   * Takes the whole builder so that initialize reads its module and app component after build has
   * filled in any default module.
   */
  private MembershipPlanComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // All five providers must exist before the factory is created, because MembershipPlanModule_ProvideMembershipPresenterFactory stores
    // these references exactly as given.
    this.sessionHolderProvider = new SessionHolderProvider(builder.appComponent);
    this.repositoryProvider = new RepositoryProvider(builder.appComponent);
    this.plansDataSourceProvider = new PlansDataSourceProvider(builder.appComponent);
    this.paymentOptionsProvider = new PaymentOptionsProvider(builder.appComponent);
    this.serviceProvider = new ServiceProvider(builder.appComponent);
    // Wrapping the factory in DoubleCheck means the presenter is created on the first get, and the
    // same instance goes to every later inject call on this component.
    this.viewModelProvider = dagger.internal.DoubleCheck.provider(
        MembershipPlanModule_ProvideMembershipPresenterFactory.create(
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

  private MembershipPlanActivity injectMembershipPlanActivity(MembershipPlanActivity instance) {
    // The presenter is created here on the first injection, not when the component is built.
    MembershipPlanActivityMembersInjector.injectPresenter(instance, viewModelProvider.get());
    return instance;
  }

  public static final class Builder {
    private MembershipPlanModule membershipPlanModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder membershipPlanModule(MembershipPlanModule membershipPlanModule) {
      // A null module is rejected at once; it is leaving this setter uncalled that selects the
      // default module.
      this.membershipPlanModule = dagger.internal.Preconditions.checkNotNull(membershipPlanModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MembershipPlanInjector build() {
      // A missing module is replaced by a new MembershipPlanModule, so setting one on the builder
      // is optional.
      if (membershipPlanModule == null) {
        this.membershipPlanModule = new MembershipPlanModule();
      }
      // The app component has no default; if appComponent was never called, build throws instead
      // of returning a component.
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MembershipPlanComponent(this);
    }
  }

  private static final class ServiceProvider implements javax.inject.Provider<RxSchedulers> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      // Each provider asks the app component again on every get and rejects a null result with
      // checkNotNullFromComponent; this class keeps no copy of the value.
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  private static final class PaymentOptionsProvider implements javax.inject.Provider<PaymentOptionsDataSource> {
    private final AppComponent appComponent;

    PaymentOptionsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PaymentOptionsDataSource get() {
      // Same pattern: nothing is stored here, so the data source comes from the app component at
      // each get.
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
    }
  }

  private static final class PlansDataSourceProvider implements javax.inject.Provider<MembershipPlansDataSource> {
    private final AppComponent appComponent;

    PlansDataSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MembershipPlansDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.membershipPlansDataSource());
    }
  }

  private static final class RepositoryProvider implements javax.inject.Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  private static final class SessionHolderProvider implements javax.inject.Provider<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      // A null session holder from the app component fails here with an exception rather than
      // reaching the presenter.
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }
}
