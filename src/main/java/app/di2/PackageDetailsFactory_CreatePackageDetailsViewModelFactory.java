/*
 * Supplies a PackageDetailsPresenter by resolving six providers on each get and passing their
 * values, with the module, to the static provideUseCase, which calls
 * createPackageDetailsViewModel. The module contributes the package id, shipment number and
 * package item it was built with, so every presenter from one factory describes the same package.
 * Construction and create only store references, so no dependency is built until get.
 */
package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;

import app.packagedetails.PackageDetailsPresenter;
import scheduler.RxSchedulers;

/** @noinspection ALL*/
public final class PackageDetailsFactory_CreatePackageDetailsViewModelFactory implements javax.inject.Provider<PackageDetailsPresenter> {
  /**
   * Builds a PackageDetailsPresenter through the module's createPackageDetailsViewModel.
   */
  private final PackageDetailsFactory module;

  /**
   * Supplies the PackagesDataSource, the first dependency passed to the module.
   */
  private final javax.inject.Provider<PackagesDataSource> packageRepositoryDataSourceProvider;

  private final javax.inject.Provider<DatabaseManager> databaseManagerProvider;

  private final javax.inject.Provider<Repository> repositoryProvider;

  /**
   * Supplies the RxSchedulers value; it travels as networkClient into the module's fourth
   * parameter.
   */
  private final javax.inject.Provider<RxSchedulers> networkClientProvider;

  /**
   * The session manager and session holder keep this order through provideUseCase and the module
   * method; only the presenter constructor receives the holder before the manager.
   */
  private final javax.inject.Provider<SessionManager> sessionManagerProvider;

  private final javax.inject.Provider<SessionHolder> sessionHolderProvider;

  public PackageDetailsFactory_CreatePackageDetailsViewModelFactory(PackageDetailsFactory module,
      javax.inject.Provider<PackagesDataSource> packageRepositoryDataSourceProvider,
      javax.inject.Provider<DatabaseManager> databaseManagerProvider, javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<RxSchedulers> networkClientProvider,
      javax.inject.Provider<SessionManager> sessionManagerProvider,
      javax.inject.Provider<SessionHolder> sessionHolderProvider) {
    // A null provider is not rejected here; it fails only when get calls it.
    this.module = module;
    this.packageRepositoryDataSourceProvider = packageRepositoryDataSourceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.networkClientProvider = networkClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  public static PackageDetailsFactory_CreatePackageDetailsViewModelFactory create(PackageDetailsFactory module,
      javax.inject.Provider<PackagesDataSource> packageRepositoryDataSourceProvider,
      javax.inject.Provider<DatabaseManager> databaseManagerProvider, javax.inject.Provider<Repository> repositoryProvider,
      javax.inject.Provider<RxSchedulers> networkClientProvider,
      javax.inject.Provider<SessionManager> sessionManagerProvider,
      javax.inject.Provider<SessionHolder> sessionHolderProvider) {
    // Forwards its seven arguments to the constructor in the same order and adds nothing.
    return new PackageDetailsFactory_CreatePackageDetailsViewModelFactory(module, packageRepositoryDataSourceProvider, databaseManagerProvider,
        repositoryProvider, networkClientProvider, sessionManagerProvider, sessionHolderProvider);
  }

  /**
   * The argument order here differs from the module call only by name; keep it aligned with
   * createPackageDetailsViewModel.
   */
  public static PackageDetailsPresenter provideUseCase(PackageDetailsFactory instance,
      PackagesDataSource packagesDataSource, DatabaseManager databaseManager,
      Repository repository, RxSchedulers networkClient, SessionManager sessionManager,
      SessionHolder sessionHolder) {
    // A null presenter from the module is rejected here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPackageDetailsViewModel(packagesDataSource, databaseManager, repository, networkClient,  sessionManager, sessionHolder));
  }

  /**
   * Trace: get resolves the data source, database manager, repository, schedulers, session manager
   * and session holder in field order. provideUseCase then hands the same six values on to
   * createPackageDetailsViewModel unchanged.
   */
  @Override
  public PackageDetailsPresenter get() {
    // Dependencies are resolved fresh per call, so a new presenter results each time.
    return provideUseCase(module, packageRepositoryDataSourceProvider.get(), databaseManagerProvider.get(), repositoryProvider.get(), networkClientProvider.get(), sessionManagerProvider.get(), sessionHolderProvider.get());
  }
}
