/*
 * Injects a PaymentFlowViewModel into PaymentFlowConfirmationActivity. The Builder requires both a
 * PaymentFlowFactory and an AppComponent, and build fails with IllegalStateException if either is
 * unset. initialize wraps the AppComponent in three Provider adapters for the session holder,
 * packages data source and payment options data source, then passes them with the factory to
 * PaymentFlowConfirmationServiceFactory under DoubleCheck. Each inject call takes the cached view
 * model from that provider and sets it on the activity.
 */
package app.di3;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import packages.PaymentFlowConfirmationActivityMembersInjector;
import packages.PaymentFlowViewModel;

public final class PaymentFlowConfirmationComponent implements PaymentFlowConfirmationInjector {
  private Provider<SessionHolder> sessionHolderProvider;

  private Provider<PackagesDataSource> packagesProvider;

  private Provider<PaymentOptionsDataSource> paymentOptionsProvider;

  /**
   * Supplies the PaymentFlowViewModel injected into each activity; cached by DoubleCheck after its
   * first get.
   */
  private Provider<PaymentFlowViewModel> portalServiceProvider;

  private PaymentFlowConfirmationComponent(PaymentFlowFactory paymentFlowFactory,
      AppComponent appComponentParam) {

    initialize(paymentFlowFactory, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PaymentFlowFactory paymentFlowFactory,
      final AppComponent appComponentParam) {
    // Each supplier below reads its AppComponent accessor anew on every get and caches nothing.
    this.sessionHolderProvider = new SessionHolderSupplier(appComponentParam);
    this.packagesProvider = new PackagesSupplier(appComponentParam);
    this.paymentOptionsProvider = new PaymentOptionsSupplier(appComponentParam);
    // The three suppliers are assigned above first because create stores whatever references it
    // receives; after the first get, DoubleCheck returns one view model to every activity this
    // component injects.
    this.portalServiceProvider = DoubleCheck.provider(PaymentFlowConfirmationServiceFactory.create(paymentFlowFactory, sessionHolderProvider, packagesProvider, paymentOptionsProvider));
  }

  private PaymentFlowConfirmationActivity injectActivity(
      PaymentFlowConfirmationActivity instance) {
    // Calling get here is what first builds the view model, on the first injection rather than
    // when the component is built.
    PaymentFlowConfirmationActivityMembersInjector.injectViewModel(instance, portalServiceProvider.get());
    return instance;
  }

  @Override
  public void inject(PaymentFlowConfirmationActivity injector) {
    injectActivity(injector);
  }

  public static final class Builder {
    private PaymentFlowFactory paymentFlowFactory;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder paymentFlowFactory(PaymentFlowFactory paymentFlowFactory) {
      // Rejects null with NullPointerException at the setter, so the failure points at the caller.
      this.paymentFlowFactory = Preconditions.checkNotNull(paymentFlowFactory);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PaymentFlowConfirmationInjector build() {
      // Neither input has a default here, unlike builders that create their module when it is
      // missing.
      Preconditions.checkBuilderRequirement(paymentFlowFactory, PaymentFlowFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PaymentFlowConfirmationComponent(paymentFlowFactory, appComponent);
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

  private static final class PackagesSupplier implements Provider<PackagesDataSource> {
    private final AppComponent appComponent;

    PackagesSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PackagesDataSource get() {
      // A null from the app component becomes a NullPointerException here, before it reaches the
      // view model factory.
      return Preconditions.checkNotNullFromComponent(appComponent.packagesDataSource());
    }
  }

  private static final class PaymentOptionsSupplier implements Provider<PaymentOptionsDataSource> {
    private final AppComponent appComponent;

    PaymentOptionsSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PaymentOptionsDataSource get() {
      return Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
    }
  }
}
