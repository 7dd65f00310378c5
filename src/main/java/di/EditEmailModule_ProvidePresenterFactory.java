/*
 * Supplies a LoginPresenter from EditEmailModule, using a SessionHolder taken from its provider.
 * get() reads the provider on every call and passes the value to the static
 * provideSessionPresenter, which forwards it to the module's providePresenter. No instance is
 * kept, so each call asks the module again.
 */
package di;

import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import dagger.internal.Preconditions;
import login.LoginPresenter;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class EditEmailModule_ProvidePresenterFactory implements Provider<LoginPresenter> {
    private final EditEmailModule module;

    private final Provider<SessionHolder> sessionHolderProvider;

    public EditEmailModule_ProvidePresenterFactory(EditEmailModule module, Provider<SessionHolder> sessionHolderProvider) {
        this.module = module;
        this.sessionHolderProvider = sessionHolderProvider;
    }

    @Override
    public LoginPresenter get() {
        return provideSessionPresenter(module, sessionHolderProvider.get());
    }

    // Works like the constructor: it only stores the module and provider, so no SessionHolder is
    // resolved until get() runs.
    public static EditEmailModule_ProvidePresenterFactory create(EditEmailModule module, Provider<SessionHolder> sessionHolderProvider) {
        return new EditEmailModule_ProvidePresenterFactory(module, sessionHolderProvider);
    }

    // Fails with an exception if the module returns null.
    public static LoginPresenter provideSessionPresenter(EditEmailModule instance, SessionHolder sessionHolder) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(sessionHolder));
    }
}
