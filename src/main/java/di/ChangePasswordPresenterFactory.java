/*
 * Produces ChangePasswordPresenter objects by fetching a Repository and RxSchedulers from their
 * providers and passing them to ChangePasswordModule.providePresenter. ChangePasswordComponent
 * obtains an instance through create and wraps it in DoubleCheck, so there the module runs once
 * per component. Used on its own, every get builds anew.
 */
package di;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import app.changepassword.ChangePasswordPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ChangePasswordPresenterFactory implements Provider<ChangePasswordPresenter> {
    // Performs construction via providePresenter for each get.
    private final ChangePasswordModule module;

    private final Provider<Repository> repositoryProvider;

    private final Provider<RxSchedulers> apiServiceProvider;

    public ChangePasswordPresenterFactory(ChangePasswordModule module,
                                          Provider<Repository> repositoryProvider,
                                          Provider<RxSchedulers> apiServiceProvider) {
        this.module = module;

        this.repositoryProvider = repositoryProvider;

        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ChangePasswordPresenter get() {
        // Repository is fetched before schedulers; if either provider throws, the module is never
        // called.
        return provideChangePasswordPresenter(module, repositoryProvider.get(), apiServiceProvider.get());
    }

    public static ChangePasswordPresenterFactory create(ChangePasswordModule module,
                                                        Provider<Repository> repositoryProvider,
                                                        Provider<RxSchedulers> apiServiceProvider) {
        return new ChangePasswordPresenterFactory(module, repositoryProvider, apiServiceProvider);
    }

    public static ChangePasswordPresenter provideChangePasswordPresenter(ChangePasswordModule instance, Repository repository, RxSchedulers apiService) {
        // A null from the module becomes a NullPointerException here, keeping null out of
        // DoubleCheck's cache.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(repository, apiService));
    }
}
