/*
 * Dagger factory that builds an UnpaidPackagesPresenter. It resolves four providers (schedulers,
 * database manager, repository, session holder) and passes the values to
 * UnpaidPackagesFactory.createUnpaidPackagesViewModel. Nothing is resolved until get, and each get
 * call queries every provider and calls the module method again. DaggerUnpaidPackagesComponent
 * wraps this factory in DoubleCheck, so within that component the module method runs once, on the
 * first request.
 */
package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesPresenter;

import scheduler.RxSchedulers;

/** @noinspection ALL*/
public final class UnpaidPackagesPresenterFactory implements javax.inject.Provider<UnpaidPackagesPresenter> {
  private final UnpaidPackagesFactory module;

  /**
   * Despite its name, this provider supplies RxSchedulers, which become the first argument to the
   * module method.
   */
  private final javax.inject.Provider<RxSchedulers> networkClientProvider;

  private final javax.inject.Provider<DatabaseManager> databaseManagerProvider;

  private final javax.inject.Provider<Repository> repositoryProvider;

  private final javax.inject.Provider<SessionHolder> sessionHolderProvider;

  public UnpaidPackagesPresenterFactory(UnpaidPackagesFactory module,
      javax.inject.Provider<RxSchedulers> networkClientProvider,
      javax.inject.Provider<DatabaseManager> databaseManagerProvider, javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  public static UnpaidPackagesPresenterFactory create(UnpaidPackagesFactory module,
      javax.inject.Provider<RxSchedulers> networkClientProvider,
      javax.inject.Provider<DatabaseManager> databaseManagerProvider, javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<SessionHolder> sessionHolderProvider) {
    return new UnpaidPackagesPresenterFactory(module, networkClientProvider, databaseManagerProvider, repositoryProvider,
        sessionHolderProvider);
  }

  public static UnpaidPackagesPresenter provideUnpaidPresenter(UnpaidPackagesFactory instance,
      RxSchedulers networkClient, DatabaseManager databaseManager, Repository repository,
      SessionHolder sessionHolder) {
    // A null from the module method throws here through checkNotNullFromProvides, so it never
    // reaches the activity's presenter field.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createUnpaidPackagesViewModel(networkClient, databaseManager, repository, sessionHolder));
  }

  @Override
  public UnpaidPackagesPresenter get() {
    // Arguments are evaluated left to right, so the schedulers provider is called first. If a
    // provider throws, the ones after it are not called and the module method does not run.
    return provideUnpaidPresenter(module, networkClientProvider.get(), databaseManagerProvider.get(), repositoryProvider.get(), sessionHolderProvider.get());
  }
}
