package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesPresenter;

import app.schedulers.RxSchedulers;

/** @noinspection ALL*/
public final class UnpaidPackagesPresenterFactory implements ka.a_2<UnpaidPackagesPresenter> {
  /**
   * Builds an UnpaidPackagesPresenter from the module; the component wraps this factory to reuse
   * the result.
   */
  private final UnpaidPackagesFactory module;

  private final ka.a_2<RxSchedulers> networkClientProvider;

  private final ka.a_2<DatabaseManager> databaseManagerProvider;

  private final ka.a_2<Repository> repositoryProvider;

  private final ka.a_2<SessionHolder> sessionHolderProvider;

  public UnpaidPackagesPresenterFactory(UnpaidPackagesFactory module,
      ka.a_2<RxSchedulers> networkClientProvider,
      ka.a_2<DatabaseManager> databaseManagerProvider, ka.a_2<Repository> repositoryProvider,
      ka.a_2<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  public static UnpaidPackagesPresenterFactory create(UnpaidPackagesFactory module,
      ka.a_2<RxSchedulers> networkClientProvider,
      ka.a_2<DatabaseManager> databaseManagerProvider, ka.a_2<Repository> repositoryProvider,
      ka.a_2<SessionHolder> sessionHolderProvider) {
    return new UnpaidPackagesPresenterFactory(module, networkClientProvider, databaseManagerProvider, repositoryProvider,
        sessionHolderProvider);
  }

  /**
   * Parameter order must follow createUnpaidPackagesViewModel, scheduler first.
   */
  public static UnpaidPackagesPresenter provideUnpaidPresenter(UnpaidPackagesFactory instance,
      RxSchedulers networkClient, DatabaseManager databaseManager, Repository repository,
      SessionHolder sessionHolder) {
    // A null result from the module is rejected here.
    return s9.b_2.d(instance.createUnpaidPackagesViewModel(networkClient, databaseManager, repository, sessionHolder));
  }

  @Override
  public UnpaidPackagesPresenter get() {
    // Resolves all four dependencies on each call.
    return provideUnpaidPresenter(module, networkClientProvider.get(), databaseManagerProvider.get(), repositoryProvider.get(), sessionHolderProvider.get());
  }
}
