package di;

import com.galtaro.shopandshipmobile.data.session.SessionHolder;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import login.LoginPresenter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class EditNamePresenterFactory implements Provider<LoginPresenter> {
    private final EditNameModule module;

    private final Provider<SessionHolder> sessionHolderProvider;

    public EditNamePresenterFactory(EditNameModule module, Provider<SessionHolder> sessionHolderProvider) {
        this.module = module;
        this.sessionHolderProvider = sessionHolderProvider;
    }

    @Override
    public LoginPresenter get() {
        return provideEditNamePresenter(module, sessionHolderProvider.get());
    }

    public static EditNamePresenterFactory create(EditNameModule module, Provider<SessionHolder> sessionHolderProvider) {
        return new EditNamePresenterFactory(module, sessionHolderProvider);
    }

    // A null from the module throws here.
    public static LoginPresenter provideEditNamePresenter(EditNameModule instance, SessionHolder sessionHolder) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(sessionHolder));
    }
}
