/*
 * Injects a PackagePaymentPresenter into PaymentFlowPayPackagesActivity. The Builder collects a
 * PayPackagesFactory and an AppComponent, and build rejects a missing one before the private
 * constructor runs initialize. initialize turns the AppComponent into three small Provider
 * adapters, then hands them with the factory to PayPackagesPresenterFactory, wrapped in
 * DoubleCheck. Each inject call reads that cached provider and writes the result into the activity
 * through the members injector.
 */
package app.di3;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.payment.paypackages.PackagePaymentPresenter;
import com.galtaro.shopandshipmobile.ui.payment.paypackages.PaymentFlowPayPackagesActivity;
import com.galtaro.shopandshipmobile.ui.payment.paypackages.PaymentFlowPayPackagesActivityMembersInjector;
import javax.inject.Provider;
import scheduler.RxSchedulers;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

public final class PayPackagesComponent implements PayPackagesInjector {
  private Provider<Repository> repositoryProvider;

  private Provider<RxSchedulers> rxSchedulersProvider;

  private Provider<SessionHolder> sessionHolderProvider;

  private Provider<PackagePaymentPresenter> presenterProvider;

  /**
   * Reachable only through Builder.build, which has already checked both arguments for null.
   */
  private PayPackagesComponent(PayPackagesFactory payPackagesFactory,
      AppComponent appComponentParam) {

    initialize(payPackagesFactory, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PayPackagesFactory payPackagesFactory,
      final AppComponent appComponentParam) {
    // Holds no value itself: each get asks appComponent.repository() again, so what comes back is
    // whatever the app component supplies at that moment.
    this.repositoryProvider = new RepositorySupplier(appComponentParam);
    this.rxSchedulersProvider = new HelperSupplier(appComponentParam);
    this.sessionHolderProvider = new SessionHolderSupplier(appComponentParam);
    // The three suppliers must be assigned above first, since create stores the provider
    // references it is given; DoubleCheck then makes the first get build the presenter, and every
    // later get, for any activity injected by this component, returns that same instance.
    this.presenterProvider = DoubleCheck.provider(PayPackagesPresenterFactory.create(payPackagesFactory, repositoryProvider, rxSchedulersProvider, sessionHolderProvider));
  }

  /**
   * Returns the activity it was given, though inject ignores the return value.
   */
  private PaymentFlowPayPackagesActivity injectActivity(PaymentFlowPayPackagesActivity instance) {
    PaymentFlowPayPackagesActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  @Override
  public void inject(PaymentFlowPayPackagesActivity injector) {
    injectActivity(injector);
  }

  public static final class Builder {
    private PayPackagesFactory payPackagesFactory;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder payPackagesFactory(PayPackagesFactory payPackagesFactory) {
      // checkNotNull throws NullPointerException on null, so a null never replaces an earlier
      // value.
      this.payPackagesFactory = Preconditions.checkNotNull(payPackagesFactory);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PayPackagesInjector build() {
      // checkBuilderRequirement throws IllegalStateException if a setter was never called; both
      // inputs are required here, with no default.
      Preconditions.checkBuilderRequirement(payPackagesFactory, PayPackagesFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PayPackagesComponent(payPackagesFactory, appComponent);
    }
  }

  private static final class RepositorySupplier implements Provider<Repository> {
    private final AppComponent appComponent;

    RepositorySupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Repository get() {
      // Throws NullPointerException if the app component returns null, instead of handing null to
      // the presenter factory.
      return Preconditions.checkNotNullFromComponent(appComponent.repository());
    }
  }

  private static final class HelperSupplier implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    HelperSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
    }
  }

  private static final class SessionHolderSupplier implements Provider<SessionHolder> {
    private final AppComponent appComponent;

    SessionHolderSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionHolder get() {
      return Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
    }
  }
}
