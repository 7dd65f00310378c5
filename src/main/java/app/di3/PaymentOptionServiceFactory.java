/*
 * Produces a PaymentMethodsViewModel on each get by fetching a PaymentOptionsDataSource and
 * passing it to the PaymentOptionsProvider module's providePaymentOptions; no result is kept
 * between calls.
 */
package app.di3;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import javax.inject.Provider;
import payment.PaymentMethodsViewModel;
import dagger.internal.Preconditions;

public final class PaymentOptionServiceFactory implements Provider<PaymentMethodsViewModel> {
  private final PaymentOptionsProvider paymentOptionsProvider;

  private final Provider<PaymentOptionsDataSource> dataSourceProvider;

  public PaymentOptionServiceFactory(PaymentOptionsProvider paymentOptionsProvider,
      Provider<PaymentOptionsDataSource> dataSourceProvider) {
    this.paymentOptionsProvider = paymentOptionsProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PaymentMethodsViewModel get() {
    // The data source is fetched at get time, not at construction, so it reflects whatever its
    // provider yields then.
    return provideService(paymentOptionsProvider, dataSourceProvider.get());
  }

  public static PaymentOptionServiceFactory create(PaymentOptionsProvider paymentOptionsProvider,
      Provider<PaymentOptionsDataSource> dataSourceProvider) {
    return new PaymentOptionServiceFactory(paymentOptionsProvider, dataSourceProvider);
  }

  /**
   * A null from the module ends in NullPointerException instead of reaching the caller.
   */
  public static PaymentMethodsViewModel provideService(PaymentOptionsProvider instance,
      PaymentOptionsDataSource dataSource) {
    // The module's result passes through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentOptions(dataSource));
  }
}
