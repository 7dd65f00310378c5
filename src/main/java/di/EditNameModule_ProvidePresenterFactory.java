/*
 * Turns a SessionHolder provider into a LoginPresenter by calling EditNameModule.providePresenter.
 * The constructor only stores the module and the provider. get() resolves the SessionHolder and
 * delegates to the static provideEditNamePresenter, which callers that already hold the values can
 * also call directly.
 */
package di;

import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import login.LoginPresenter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class EditNameModule_ProvidePresenterFactory implements Provider<LoginPresenter> {
    private final EditNameModule module;

    private final Provider<SessionHolder> sessionHolderProvider;

    public EditNameModule_ProvidePresenterFactory(EditNameModule module, Provider<SessionHolder> sessionHolderProvider) {
        this.module = module;
        this.sessionHolderProvider = sessionHolderProvider;
    }

    @Override
    public LoginPresenter get() {
        // No caching: two get() calls read the session provider twice and call the module twice.
        return provideEditNamePresenter(module, sessionHolderProvider.get());
    }

    public static EditNameModule_ProvidePresenterFactory create(EditNameModule module, Provider<SessionHolder> sessionHolderProvider) {
        return new EditNameModule_ProvidePresenterFactory(module, sessionHolderProvider);
    }

    // A null from the module throws here.
    public static LoginPresenter provideEditNamePresenter(EditNameModule instance, SessionHolder sessionHolder) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(sessionHolder));
    }
}
