/*
 * Wires EditEmailActivity to a LoginPresenter. The builder takes an optional EditEmailModule and a
 * required AppComponent. initialize chains a session-holder provider into the module's presenter
 * factory behind DoubleCheck, and inject writes the resulting presenter into the activity through
 * EditEmailMembersInjector. The session holder is reached through the AppComponent rather than
 * kept as a field.
 */
package di;

import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.myaccount.editemail.EditEmailActivity;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.galtaro.shopandshipmobile.ui.myaccount.editemail.EditEmailMembersInjector;
import login.LoginPresenter;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerEditEmailComponent implements EditEmailComponent {
    // Handed to the presenter factory; it holds no SessionHolder itself.
    private Provider<SessionHolder> sessionHolderProvider;

    // Holds a LoginPresenter; assigned once in initialize and read by every inject call.
    private Provider<LoginPresenter> presenterProvider;

    // Private; reached only through Builder.build, which supplies a module and has already checked
    // the AppComponent.
    private DaggerEditEmailComponent(EditEmailModule editEmailModuleParam, AppComponent appComponentParam) {
        initialize(editEmailModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    // The holder provider has to exist before the factory that captures it.
    private void initialize(final EditEmailModule editEmailModuleParam, final AppComponent appComponentParam) {
        this.sessionHolderProvider = new SessionHolderProvider(appComponentParam);
        // Memoised, so all injections from this component share one presenter.
        this.presenterProvider = DoubleCheck.provider(EditEmailModule_ProvidePresenterFactory.create(editEmailModuleParam, sessionHolderProvider));
    }

    private EditEmailActivity injectEditEmailActivity(EditEmailActivity instance) {
        // The first call builds the presenter through the module factory; later calls return that
        // same object from DoubleCheck.
        EditEmailMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(EditEmailActivity activity) {
        injectEditEmailActivity(activity);
    }

    public static final class Builder {
        private EditEmailModule editEmailModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder editEmailModule(EditEmailModule editEmailModuleParam) {
            // Rejects null immediately, so the null check in build only detects a setter that was
            // never called.
            this.editEmailModule = Preconditions.checkNotNull(editEmailModuleParam);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        /**
         * Falls back to a default EditEmailModule; throws if AppComponent is missing.
         */
        public EditEmailComponent build() {
            // A module left unset is replaced by new EditEmailModule().
            if (editEmailModule == null) {
                editEmailModule = new EditEmailModule();
            }
            // Throws IllegalStateException if appComponent is still null; there is no fallback for
            // it.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerEditEmailComponent(editEmailModule, appComponent);
        }
    }

    // Fetches SessionHolder from AppComponent on every call; null throws.
    private static final class SessionHolderProvider implements Provider<SessionHolder> {
        private final AppComponent appComponent;

        SessionHolderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionHolder get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionHolder());
        }
    }
}
