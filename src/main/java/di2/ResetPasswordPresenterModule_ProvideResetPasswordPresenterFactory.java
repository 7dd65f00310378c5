/*
 * Adapts ResetPasswordPresenterModule to the Provider interface. The constructor, or create as
 * DaggerResetPasswordComponent uses it, stores the module and two providers. get reads a
 * Repository and an RxSchedulers and passes them to the static provideUserRepository, which calls
 * the module and rejects a null result. The factory holds no presenter of its own.
 */
package di2;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import app.resetpassword.ResetPasswordPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Builds a ResetPasswordPresenter from ResetPasswordPresenterModule with a repository and schedulers, both
 * resolved on every get().
 */
public final class ResetPasswordPresenterModule_ProvideResetPasswordPresenterFactory implements Provider<ResetPasswordPresenter> {
    private final ResetPasswordPresenterModule module;

    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> serviceProvider;

    /**
     * Stores all three arguments unchecked and calls neither provider; lookups wait until get.
     */
    public ResetPasswordPresenterModule_ProvideResetPasswordPresenterFactory(ResetPasswordPresenterModule module,
                             Provider<Repository> repositoryProvider,
                             Provider<RxSchedulers> serviceProvider) {
        this.module = module;

        this.repositoryProvider = repositoryProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ResetPasswordPresenterModule_ProvideResetPasswordPresenterFactory create(ResetPasswordPresenterModule module,
                                           Provider<Repository> repositoryProvider,
                                           Provider<RxSchedulers> serviceProvider) {
        return new ResetPasswordPresenterModule_ProvideResetPasswordPresenterFactory(
                module, repositoryProvider, serviceProvider);
    }

    /**
     * Being static, it can run with ready values instead of providers; the argument order matches
     * provideResetPasswordPresenter, repository first and then schedulers.
     */
    public static ResetPasswordPresenter provideUserRepository(ResetPasswordPresenterModule module,
                                                               Repository repository, RxSchedulers scheduler) {
        // Throws NullPointerException if provideResetPasswordPresenter returns null.
        return Preconditions.checkNotNullFromProvides(module.provideResetPasswordPresenter(repository, scheduler));
    }

    @Override
    public ResetPasswordPresenter get() {
        // Each call builds a new presenter. DaggerResetPasswordComponent wraps this factory in DoubleCheck,
        // so it runs once per component there.
        return provideUserRepository(module, repositoryProvider.get(), serviceProvider.get());
    }
}
