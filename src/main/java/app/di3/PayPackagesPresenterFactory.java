/*
 * Builds a PackagePaymentPresenter on each get by pulling a Repository, RxSchedulers and
 * SessionHolder from their providers and passing them to PayPackagesFactory.create. It keeps no
 * result, so repeated calls run create again unless a caller wraps it, as PayPackagesComponent
 * does with DoubleCheck.
 */
package app.di3;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.payment.paypackages.PackagePaymentPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import scheduler.RxSchedulers;

public final class PayPackagesPresenterFactory implements Provider<PackagePaymentPresenter> {
  private final PayPackagesFactory payPackagesFactory;

  private final Provider<Repository> repositoryProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<SessionHolder> sessionHolderProvider;

  public PayPackagesPresenterFactory(PayPackagesFactory payPackagesFactory,
      Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider,
      Provider<SessionHolder> sessionHolderProvider) {
    this.payPackagesFactory = payPackagesFactory;
    this.repositoryProvider = repositoryProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  @Override
  public PackagePaymentPresenter get() {
    // Arguments are evaluated left to right, so the repository is fetched first; an exception from
    // any provider stops the call before create runs.
    return providePresenter(payPackagesFactory, repositoryProvider.get(), rxSchedulersProvider.get(), sessionHolderProvider.get());
  }

  public static PayPackagesPresenterFactory create(PayPackagesFactory payPackagesFactory,
      Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider,
      Provider<SessionHolder> sessionHolderProvider) {
    return new PayPackagesPresenterFactory(payPackagesFactory, repositoryProvider, rxSchedulersProvider, sessionHolderProvider);
  }

  /**
   * Usable without any Provider; a null from create ends in NullPointerException rather than a
   * null presenter.
   */
  public static PackagePaymentPresenter providePresenter(PayPackagesFactory instance,
      Repository repository, RxSchedulers rxSchedulers, SessionHolder sessionHolder) {
    // The factory's result passes through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.create(repository, rxSchedulers, sessionHolder));
  }
}
