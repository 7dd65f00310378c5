/*
 * Supplies a LandaNixPresenter by resolving a repository, schedulers and a database manager on
 * every get and passing them through the static provideSyncUseCase to the module's
 * createRepositoryViewModel. Callers that need one shared presenter must wrap this provider, as
 * LandaNixComponent does with DoubleCheck.
 */
package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.repository.Repository;

import app.landanix.LandaNixPresenter;
import scheduler.RxSchedulers;

/** @noinspection ALL*/
public final class RepositoryViewModelFactory_CreateRepositoryViewModelFactory implements javax.inject.Provider<LandaNixPresenter> {
  /**
   * Builds a LandaNixPresenter through the module's createRepositoryViewModel.
   */
  private final RepositoryViewModelFactory module;

  private final javax.inject.Provider<Repository> repositoryProvider;

  /**
   * Supplies the RxSchedulers value, handed to the module as its second argument.
   */
  private final javax.inject.Provider<RxSchedulers> networkClientProvider;

  private final javax.inject.Provider<DatabaseManager> databaseManagerProvider;

  public RepositoryViewModelFactory_CreateRepositoryViewModelFactory(RepositoryViewModelFactory module, javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<RxSchedulers> networkClientProvider,
      javax.inject.Provider<DatabaseManager> databaseManagerProvider) {
    // References are only stored here; no provider is called until get.
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.networkClientProvider = networkClientProvider;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  public static RepositoryViewModelFactory_CreateRepositoryViewModelFactory create(RepositoryViewModelFactory module,
      javax.inject.Provider<Repository> repositoryProvider, javax.inject.Provider<RxSchedulers> networkClientProvider,
      javax.inject.Provider<DatabaseManager> databaseManagerProvider) {
    // Static shortcut to the constructor with the same argument order and no extra checks.
    return new RepositoryViewModelFactory_CreateRepositoryViewModelFactory(module, repositoryProvider, networkClientProvider, databaseManagerProvider);
  }

  /**
   * Static, so a caller holding values already resolved can build a presenter without any
   * providers. The arguments reach the module in the same order.
   */
  public static LandaNixPresenter provideSyncUseCase(RepositoryViewModelFactory instance,
      Repository repository, RxSchedulers networkClient, DatabaseManager databaseManager) {
    // The module must return a non-null presenter; dagger.internal.Preconditions.checkNotNullFromProvides rejects null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRepositoryViewModel(repository, networkClient, databaseManager));
  }

  @Override
  public LandaNixPresenter get() {
    // No caching here; every get yields a new presenter.
    return provideSyncUseCase(module, repositoryProvider.get(), networkClientProvider.get(), databaseManagerProvider.get());
  }
}
