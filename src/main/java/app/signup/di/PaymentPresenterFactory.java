/*
 * Builds a PaymentPresenter by pulling schedulers and a repository from two providers and passing
 * them to PaymentModule.providePaymentPresenter. Each get call fetches fresh values from both
 * providers and asks the module for a new presenter, so any caching is left to whatever wraps this
 * provider.
 */
package app.signup.di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentPresenter;
import scheduler.RxSchedulers;

public final class PaymentPresenterFactory implements javax.inject.Provider<PaymentPresenter> {
  private final PaymentModule module;

  private final javax.inject.Provider<RxSchedulers> clientProvider;

  private final javax.inject.Provider<Repository> repositoryProvider;

  public PaymentPresenterFactory(PaymentModule module, javax.inject.Provider<RxSchedulers> clientProvider,
      javax.inject.Provider<Repository> repositoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static PaymentPresenterFactory create(PaymentModule module,
      javax.inject.Provider<RxSchedulers> clientProvider, javax.inject.Provider<Repository> repositoryProvider) {
    return new PaymentPresenterFactory(module, clientProvider, repositoryProvider);
  }

  /**
   * The argument order (schedulers, then repository) follows providePaymentPresenter, which is the
   * reverse of CitiesDataSourceModule_ProvideCitiesDataSourceFactory.
   */
  public static PaymentPresenter providePaymentPresenter(PaymentModule module,
      RxSchedulers rxSchedulers, Repository repository) {
    // A null from the module's method is turned into a NullPointerException here, so callers never
    // receive a null presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePaymentPresenter(rxSchedulers, repository));
  }

  @Override
  public PaymentPresenter get() {
    // The providers are read in argument order, schedulers before repository, to match the
    // parameters of providePaymentPresenter.
    return providePaymentPresenter(module, clientProvider.get(), repositoryProvider.get());
  }
}
