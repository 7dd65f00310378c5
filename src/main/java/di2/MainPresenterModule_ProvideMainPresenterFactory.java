package di2;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import app.resetpassword.ResetPasswordPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Builds a ResetPasswordPresenter from MainPresenterModule with a repository and schedulers, both
 * resolved on every get().
 */
public final class MainPresenterModule_ProvideMainPresenterFactory implements Provider<ResetPasswordPresenter> {
    private final MainPresenterModule module;

    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> serviceProvider;

    public MainPresenterModule_ProvideMainPresenterFactory(MainPresenterModule module,
                             Provider<Repository> repositoryProvider,
                             Provider<RxSchedulers> serviceProvider) {
        this.module = module;

        this.repositoryProvider = repositoryProvider;
        this.serviceProvider = serviceProvider;
    }

    public static MainPresenterModule_ProvideMainPresenterFactory create(MainPresenterModule module,
                                           Provider<Repository> repositoryProvider,
                                           Provider<RxSchedulers> serviceProvider) {
        return new MainPresenterModule_ProvideMainPresenterFactory(
                module, repositoryProvider, serviceProvider);
    }

    public static ResetPasswordPresenter provideUserRepository(MainPresenterModule module,
                                                               Repository repository, RxSchedulers scheduler) {
        // Throws NullPointerException if provideMainPresenter returns null.
        return Preconditions.checkNotNullFromProvides(module.provideMainPresenter(repository, scheduler));
    }

    @Override
    public ResetPasswordPresenter get() {
        // Each call builds a new presenter. RepositoryComponent wraps this factory in DoubleCheck,
        // so it runs once per component there.
        return provideUserRepository(module, repositoryProvider.get(), serviceProvider.get());
    }
}
