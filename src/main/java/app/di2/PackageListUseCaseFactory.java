package app.di2;

import com.galtaro.shopandshipmobile.data.database.DatabaseManager;
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;

import app.packagedetails.PackageDetailsPresenter;
import app.schedulers.RxSchedulers;

/** @noinspection ALL*/
public final class PackageListUseCaseFactory implements ka.a_2<PackageDetailsPresenter> {
  /**
   * Builds a PackageDetailsPresenter through the module's createPackageDetailsViewModel.
   */
  private final PackageDetailsFactory module;

  private final ka.a_2<PackagesDataSource> packageRepositoryDataSourceProvider;

  private final ka.a_2<DatabaseManager> databaseManagerProvider;

  private final ka.a_2<Repository> repositoryProvider;

  private final ka.a_2<RxSchedulers> networkClientProvider;

  private final ka.a_2<SessionManager> sessionManagerProvider;

  private final ka.a_2<SessionHolder> sessionHolderProvider;

  public PackageListUseCaseFactory(PackageDetailsFactory module,
      ka.a_2<PackagesDataSource> packageRepositoryDataSourceProvider,
      ka.a_2<DatabaseManager> databaseManagerProvider, ka.a_2<Repository> repositoryProvider,
      ka.a_2<RxSchedulers> networkClientProvider,
      ka.a_2<SessionManager> sessionManagerProvider,
      ka.a_2<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.packageRepositoryDataSourceProvider = packageRepositoryDataSourceProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.networkClientProvider = networkClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  public static PackageListUseCaseFactory create(PackageDetailsFactory module,
      ka.a_2<PackagesDataSource> packageRepositoryDataSourceProvider,
      ka.a_2<DatabaseManager> databaseManagerProvider, ka.a_2<Repository> repositoryProvider,
      ka.a_2<RxSchedulers> networkClientProvider,
      ka.a_2<SessionManager> sessionManagerProvider,
      ka.a_2<SessionHolder> sessionHolderProvider) {
    return new PackageListUseCaseFactory(module, packageRepositoryDataSourceProvider, databaseManagerProvider,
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
    return s9.b_2.d(instance.createPackageDetailsViewModel(packagesDataSource, databaseManager, repository, networkClient,  sessionManager, sessionHolder));
  }

  @Override
  public PackageDetailsPresenter get() {
    // Dependencies are resolved fresh per call, so a new presenter results each time.
    return provideUseCase(module, packageRepositoryDataSourceProvider.get(), databaseManagerProvider.get(), repositoryProvider.get(), networkClientProvider.get(), sessionManagerProvider.get(), sessionHolderProvider.get());
  }
}
