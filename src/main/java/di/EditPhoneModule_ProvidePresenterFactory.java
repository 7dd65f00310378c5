/*
 * Produces a ChangeNumberPresenter from EditPhoneModule using a SessionHolder, a Repository and
 * RxSchedulers, each held as a provider. get() resolves all three and hands them to the static
 * provideAccountSummaryPresenter, which calls the module's providePresenter. The factory keeps no
 * presenter, so whether one is shared depends on the code that wraps it.
 */
package di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import changenumber.ChangeNumberPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class EditPhoneModule_ProvidePresenterFactory implements Provider<ChangeNumberPresenter> {
    private final EditPhoneModule module;

    private final Provider<SessionHolder> sessionHolderProvider;

    private final Provider<Repository> repositoryProvider;

    // Holds the RxSchedulers provider, whose value becomes the module's third argument.
    private final Provider<RxSchedulers> apiServiceProvider;

    // Only stores the providers and reads none of them, so a failing provider shows up on get(),
    // not here.
    public EditPhoneModule_ProvidePresenterFactory(EditPhoneModule module,
                                          Provider<SessionHolder> sessionHolderProvider,
                                          Provider<Repository> repositoryProvider,
                                          Provider<RxSchedulers> apiServiceProvider) {
        this.module = module;

        this.sessionHolderProvider = sessionHolderProvider;

        this.repositoryProvider = repositoryProvider;

        this.apiServiceProvider = apiServiceProvider;
    }

    // Each get() builds anew from current provider values.
    @Override
    public ChangeNumberPresenter get() {
        // Java evaluates the arguments left to right: session holder, then repository, then
        // schedulers. An exception from an earlier provider stops the later ones from being read.
        return provideAccountSummaryPresenter(module, sessionHolderProvider.get(), repositoryProvider.get(), apiServiceProvider.get());
    }

    public static EditPhoneModule_ProvidePresenterFactory create(EditPhoneModule module,
                                                        Provider<SessionHolder> sessionHolderProvider,
                                                        Provider<Repository> repositoryProvider,
                                                        Provider<RxSchedulers> apiServiceProvider) {
        return new EditPhoneModule_ProvidePresenterFactory(module, sessionHolderProvider, repositoryProvider, apiServiceProvider);
    }

    // Argument order must match the module method; a null result throws.
    public static ChangeNumberPresenter provideAccountSummaryPresenter(EditPhoneModule instance, SessionHolder sessionHolder, Repository repository, RxSchedulers apiService) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(sessionHolder, repository, apiService));
    }
}
