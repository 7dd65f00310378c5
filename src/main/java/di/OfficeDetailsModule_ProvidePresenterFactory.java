/*
 * Wraps OfficeDetailsModule.providePresenter as a Provider of OfficeDetailsPresenter built from a
 * Repository and RxSchedulers. Callers get the factory from create or the constructor. get() reads
 * both providers, repository first, and goes through the static provideProfilePresenter, so the
 * null check on the module's result covers both paths.
 */
package di;

import com.galtaro.shopandshipmobile.data.repository.Repository;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import officedetails.OfficeDetailsPresenter;
import scheduler.RxSchedulers;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class OfficeDetailsModule_ProvidePresenterFactory implements Provider<OfficeDetailsPresenter> {
    private final OfficeDetailsModule module;

    private final Provider<Repository> repositoryProvider;

    // Supplies the RxSchedulers passed as the module's second argument.
    private final Provider<RxSchedulers> apiServiceProvider;

    // Stores the providers without reading them, so a provider that fails does so only when get()
    // runs.
    public OfficeDetailsModule_ProvidePresenterFactory(OfficeDetailsModule module,
                                   Provider<Repository> repositoryProvider,
                                   Provider<RxSchedulers> apiServiceProvider) {
        this.module = module;

        this.repositoryProvider = repositoryProvider;

        this.apiServiceProvider = apiServiceProvider;
    }

    // Creates a new presenter on each call.
    @Override
    public OfficeDetailsPresenter get() {
        return provideProfilePresenter(module, repositoryProvider.get(), apiServiceProvider.get());
    }

    public static OfficeDetailsModule_ProvidePresenterFactory create(OfficeDetailsModule module,
                                                 Provider<Repository> repositoryProvider,
                                                 Provider<RxSchedulers> apiServiceProvider) {
        return new OfficeDetailsModule_ProvidePresenterFactory(module, repositoryProvider, apiServiceProvider);
    }

    // A null from the module throws rather than being returned.
    public static OfficeDetailsPresenter provideProfilePresenter(OfficeDetailsModule instance, Repository repository, RxSchedulers apiService) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(repository, apiService));
    }
}
