/*
 * Builds a TransactionHistoryPresenter on each get by fetching a Repository and RxSchedulers from
 * its providers and calling the module's providePaymentViewModel with them. It caches nothing;
 * TransactionHistoryComponent adds caching by wrapping it in DoubleCheck.
 */
package app.di3;

import app.transactions.TransactionHistoryPresenter;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import scheduler.RxSchedulers;

public final class TransactionHistoryServiceFactory implements Provider<TransactionHistoryPresenter> {
  private final PaymentFlowModule module;

  private final Provider<Repository> repositoryProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  public TransactionHistoryServiceFactory(PaymentFlowModule module,
      Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  @Override
  public TransactionHistoryPresenter get() {
    // The repository provider is read before the schedulers provider; an exception from either
    // stops the call before the module runs.
    return provideService(module, repositoryProvider.get(), rxSchedulersProvider.get());
  }

  public static TransactionHistoryServiceFactory create(PaymentFlowModule module,
      Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider) {
    return new TransactionHistoryServiceFactory(module, repositoryProvider, rxSchedulersProvider);
  }

  /**
   * Callable with ready values and no providers; a null module result throws NullPointerException.
   */
  public static TransactionHistoryPresenter provideService(PaymentFlowModule instance,
      Repository repository, RxSchedulers rxSchedulers) {
    // The module method's result passes through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentViewModel(repository, rxSchedulers));
  }
}
