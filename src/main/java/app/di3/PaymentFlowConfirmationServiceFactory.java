/*
 * Creates a PaymentFlowViewModel on each get by fetching a SessionHolder, PackagesDataSource and
 * PaymentOptionsDataSource from its providers and passing them, in that order, to
 * PaymentFlowFactory.create. It keeps no instance of its own, so each call runs create again
 * unless a caller caches it, as PaymentFlowConfirmationComponent does through DoubleCheck.
 */
package app.di3;

import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import javax.inject.Provider;
import packages.PaymentFlowViewModel;
import dagger.internal.Preconditions;

public final class PaymentFlowConfirmationServiceFactory implements Provider<PaymentFlowViewModel> {
  private final PaymentFlowFactory paymentFlowFactory;

  private final Provider<SessionHolder> sessionHolderProvider;

  private final Provider<PackagesDataSource> packagesProvider;

  private final Provider<PaymentOptionsDataSource> paymentOptionsProvider;

  public PaymentFlowConfirmationServiceFactory(PaymentFlowFactory paymentFlowFactory,
      Provider<SessionHolder> sessionHolderProvider, Provider<PackagesDataSource> packagesProvider,
      Provider<PaymentOptionsDataSource> paymentOptionsProvider) {
    this.paymentFlowFactory = paymentFlowFactory;
    this.sessionHolderProvider = sessionHolderProvider;
    this.packagesProvider = packagesProvider;
    this.paymentOptionsProvider = paymentOptionsProvider;
  }

  @Override
  public PaymentFlowViewModel get() {
    // Providers are read left to right and only when get runs, so a failing provider stops the
    // call before create.
    return provideService(paymentFlowFactory, sessionHolderProvider.get(), packagesProvider.get(), paymentOptionsProvider.get());
  }

  /**
   * Static equivalent of the constructor, used by the component when it sets up its providers.
   */
  public static PaymentFlowConfirmationServiceFactory create(PaymentFlowFactory paymentFlowFactory,
      Provider<SessionHolder> sessionHolderProvider, Provider<PackagesDataSource> packagesProvider,
      Provider<PaymentOptionsDataSource> paymentOptionsProvider) {
    return new PaymentFlowConfirmationServiceFactory(paymentFlowFactory, sessionHolderProvider, packagesProvider, paymentOptionsProvider);
  }

  /**
   * Takes ready values instead of providers; if create returns null, NullPointerException is
   * thrown rather than a null view model returned.
   */
  public static PaymentFlowViewModel provideService(PaymentFlowFactory instance,
      SessionHolder sessionHolder, PackagesDataSource packagesDataSource,
      PaymentOptionsDataSource paymentOptionsDataSource) {
    // The factory's result passes through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.create(sessionHolder, packagesDataSource, paymentOptionsDataSource));
  }
}
