/*
 * Wires the payment screen's presenter with Dagger. initialize builds providers that read the
 * repository, schedulers and session holder from the app component, then passes them to a module
 * factory wrapped in DoubleCheck, so this component creates only one presenter. The builder
 * requires both the module and the app component before build, and inject hands that single
 * presenter to the activity.
 */
package app.di.presenter;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.membership.pay.FlexPlanPayActivity;

import app.di.AppComponent;
import payment.FlexPlanPayActivityInjector;
import app.membership.payment.MembershipPaymentPresenter;
import scheduler.RxSchedulers;

public final class FlexPlanPayComponent implements FlexPlanPayInjector {
  private javax.inject.Provider<Repository> repositoryProvider;

  private javax.inject.Provider<RxSchedulers> serviceProvider;

  private javax.inject.Provider<SessionHolder> sessionHolderProvider;

  private javax.inject.Provider<MembershipPaymentPresenter> presenterProvider;

  private FlexPlanPayComponent(AppComponent appComponent, FlexPlanPayModule flexPlanPayModule) {
    initialize(appComponent, flexPlanPayModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(AppComponent appComponent, FlexPlanPayModule flexPlanPayModule) {
    // These providers call the app component on every get, so its values are read lazily, when
    // they are asked for, not here.
    repositoryProvider = new RepositoryProvider(appComponent);
    serviceProvider = new ServiceProvider(appComponent);
    sessionHolderProvider = new SessionHolderProvider(appComponent);
    // DoubleCheck keeps the first result, so each inject on this component receives the same
    // presenter, which is created on the first inject call.
    presenterProvider = dagger.internal.DoubleCheck.provider(FlexPlanPayModule_ProvidePresenterFactory.create(
        flexPlanPayModule,
        repositoryProvider,
        serviceProvider,
        sessionHolderProvider));
  }

  @Override
  public void inject(FlexPlanPayActivity flexPlanPayActivity) {
    FlexPlanPayActivityInjector.injectPresenter(flexPlanPayActivity, presenterProvider.get());
  }

  public static final class Builder {
    private  FlexPlanPayModule flexPlanPayModule;

    private AppComponent appComponent;

    private  Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull makes a null argument fail here at the setter, rather than later in build.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
    public Builder flexPlanPayModule(FlexPlanPayModule flexPlanPayModule) {
      this.flexPlanPayModule = dagger.internal.Preconditions.checkNotNull(flexPlanPayModule);
      return this;
    }

    public FlexPlanPayInjector build() {
      // Both the module and the app component are required; if either setter was never called,
      // build throws instead of supplying a default.
      dagger.internal.Preconditions.checkBuilderRequirement(flexPlanPayModule, FlexPlanPayModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new FlexPlanPayComponent(appComponent,flexPlanPayModule);
    }
  }

  private static final class RepositoryProvider implements javax.inject.Provider<Repository> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // checkNotNullFromComponent turns a null from the app component into an exception instead of
      // passing null to the presenter factory.
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }


  private static final class ServiceProvider implements javax.inject.Provider<RxSchedulers> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public RxSchedulers get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  private static final class SessionHolderProvider implements javax.inject.Provider<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }
}
