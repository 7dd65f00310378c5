package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;

import app.landanix.LandaNixPresenter;
import app.schedulers.RxSchedulers;

/** @noinspection ALL*/
public final class SyncUseCaseFactory implements ka.a_2<LandaNixPresenter> {
  /**
   * Builds a LandaNixPresenter through the module's createRepositoryViewModel.
   */
  private final RepositoryViewModelFactory module;

  private final ka.a_2<Repository> repositoryProvider;

  private final ka.a_2<RxSchedulers> networkClientProvider;

  private final ka.a_2<DatabaseManager> databaseManagerProvider;

  public SyncUseCaseFactory(RepositoryViewModelFactory module, ka.a_2<Repository> repositoryProvider,
      ka.a_2<RxSchedulers> networkClientProvider,
      ka.a_2<DatabaseManager> databaseManagerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.networkClientProvider = networkClientProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  public static SyncUseCaseFactory create(RepositoryViewModelFactory module,
      ka.a_2<Repository> repositoryProvider, ka.a_2<RxSchedulers> networkClientProvider,
      ka.a_2<DatabaseManager> databaseManagerProvider) {
    return new SyncUseCaseFactory(module, repositoryProvider, networkClientProvider, databaseManagerProvider);
  }

  public static LandaNixPresenter provideSyncUseCase(RepositoryViewModelFactory instance,
      Repository repository, RxSchedulers networkClient, DatabaseManager databaseManager) {
    // The module must return a non-null presenter; s9.b_2.d rejects null.
    return s9.b_2.d(instance.createRepositoryViewModel(repository, networkClient, databaseManager));
  }

  @Override
  public LandaNixPresenter get() {
    // No caching here; every get yields a new presenter.
    return provideSyncUseCase(module, repositoryProvider.get(), networkClientProvider.get(), databaseManagerProvider.get());
  }
}
