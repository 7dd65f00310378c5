package app.signup.di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.signup.CitiesPresenter;
import schedulers.RxSchedulers;

/**
 * Builds the cities presenter from CitiesDataSourceModule. The repository and schedulers are read
 * from their providers on each get().
 */
public final class SignUpModelFactory implements ka.a_2<CitiesPresenter> {
  private final CitiesDataSourceModule module;

  private final ka.a_2<Repository> repositoryProvider;

  private final ka.a_2<RxSchedulers> clientProvider;

  public SignUpModelFactory(CitiesDataSourceModule module,
      ka.a_2<Repository> repositoryProvider, ka.a_2<RxSchedulers> clientProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  public static SignUpModelFactory create(CitiesDataSourceModule module,
      ka.a_2<Repository> repositoryProvider, ka.a_2<RxSchedulers> clientProvider) {
    return new SignUpModelFactory(module, repositoryProvider, clientProvider);
  }

  /**
   * The argument order (repository, then schedulers) matches provideCitiesDataSource; keep the two
   * in step.
   */
  public static CitiesPresenter provideSignUp(CitiesDataSourceModule module,
      Repository repository, RxSchedulers rxSchedulers) {
    return s9.b_2.d(module.provideCitiesDataSource(repository, rxSchedulers));
  }

  @Override
  public CitiesPresenter get() {
    // Both providers are queried on every call; nothing is cached here.
    return provideSignUp(module, repositoryProvider.get(), clientProvider.get());
  }
}
