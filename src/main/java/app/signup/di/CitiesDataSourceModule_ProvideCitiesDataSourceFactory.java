/*
 * Builds a CitiesPresenter by calling CitiesDataSourceModule.provideCitiesDataSource. create and
 * the constructor only store their inputs. get pulls a repository and schedulers and routes them
 * through the static provideSignUp. PickerComponent wraps this provider in DoubleCheck, which is
 * what makes its cities presenter shared.
 */
package app.signup.di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter;
import scheduler.RxSchedulers;

/**
 * Builds the cities presenter from CitiesDataSourceModule. The repository and schedulers are read
 * from their providers on each get().
 */
public final class CitiesDataSourceModule_ProvideCitiesDataSourceFactory implements javax.inject.Provider<CitiesPresenter> {
  private final CitiesDataSourceModule module;

  private final javax.inject.Provider<Repository> repositoryProvider;

  private final javax.inject.Provider<RxSchedulers> clientProvider;

  /**
   * Stores the three inputs without null checks, so a null module or provider only fails when get
   * runs.
   */
  public CitiesDataSourceModule_ProvideCitiesDataSourceFactory(CitiesDataSourceModule module,
      javax.inject.Provider<Repository> repositoryProvider, javax.inject.Provider<RxSchedulers> clientProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  public static CitiesDataSourceModule_ProvideCitiesDataSourceFactory create(CitiesDataSourceModule module,
      javax.inject.Provider<Repository> repositoryProvider, javax.inject.Provider<RxSchedulers> clientProvider) {
    return new CitiesDataSourceModule_ProvideCitiesDataSourceFactory(module, repositoryProvider, clientProvider);
  }

  /**
   * The argument order (repository, then schedulers) matches provideCitiesDataSource; keep the two
   * in step.
   */
  public static CitiesPresenter provideSignUp(CitiesDataSourceModule module,
      Repository repository, RxSchedulers rxSchedulers) {
    // A null from the module throws NullPointerException instead of being returned to the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCitiesDataSource(repository, rxSchedulers));
  }

  @Override
  public CitiesPresenter get() {
    // Both providers are queried on every call; nothing is cached here.
    return provideSignUp(module, repositoryProvider.get(), clientProvider.get());
  }
}
