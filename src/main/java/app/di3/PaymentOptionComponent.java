/*
 * Injects a PaymentMethodsViewModel into PaymentFlowPaymentOptionActivity. The Builder needs an
 * AppComponent but treats the PaymentOptionsProvider as optional, creating a new one in build if
 * none was set. initialize adapts the AppComponent's payment options data source into a Provider
 * and passes it with the module to PaymentOptionServiceFactory, cached by DoubleCheck, so every
 * inject call hands out the same view model.
 */
package app.di3;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.ui.payment.PaymentFlowPaymentOptionActivity;
import javax.inject.Provider;
import payment.PaymentFlowPaymentOptionActivityMembersInjector;
import payment.PaymentMethodsViewModel;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

public final class PaymentOptionComponent implements PaymentOptionInjector {
  private Provider<PaymentOptionsDataSource> paymentOptionsProvider;

  private Provider<PaymentMethodsViewModel> viewModelProvider;

  private PaymentOptionComponent(PaymentOptionsProvider paymentOptionsProvider,
      AppComponent appComponentParam) {

    initialize(paymentOptionsProvider, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PaymentOptionsProvider paymentOptionsProvider,
      final AppComponent appComponentParam) {
    this.paymentOptionsProvider = new PaymentOptionsSupplier(appComponentParam);
    // The bare name is the constructor's PaymentOptionsProvider argument, while
    // this.paymentOptionsProvider is the data source supplier assigned on the line above, which
    // must be set first.
    this.viewModelProvider = DoubleCheck.provider(PaymentOptionServiceFactory.create(paymentOptionsProvider, this.paymentOptionsProvider));
  }

  private PaymentFlowPaymentOptionActivity injectActivity(PaymentFlowPaymentOptionActivity instance) {
    // The first get builds the view model; later injections reuse it.
    PaymentFlowPaymentOptionActivityMembersInjector.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }

  @Override
  public void inject(PaymentFlowPaymentOptionActivity injector) {
    injectActivity(injector);
  }

  public static final class Builder {
    private PaymentOptionsProvider paymentOptionsProvider;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder paymentOptionsProvider(PaymentOptionsProvider paymentOptionsProvider) {
      this.paymentOptionsProvider = Preconditions.checkNotNull(paymentOptionsProvider);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PaymentOptionInjector build() {
      // A missing module is replaced by a new default instance, so only the app component is
      // mandatory.
      if (paymentOptionsProvider == null) {
        this.paymentOptionsProvider = new PaymentOptionsProvider();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PaymentOptionComponent(paymentOptionsProvider, appComponent);
    }
  }

  private static final class PaymentOptionsSupplier implements Provider<PaymentOptionsDataSource> {
    private final AppComponent appComponent;

    PaymentOptionsSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PaymentOptionsDataSource get() {
      // Throws NullPointerException if the app component yields no data source.
      return Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
    }
  }
}
