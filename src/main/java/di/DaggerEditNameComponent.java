/*
 * Injects EditNameActivity with a LoginPresenter that EditNameModule builds from a session holder
 * supplied by an AppComponent. build fills in a default module. initialize chains a forwarding
 * SessionHolder provider into the module's presenter factory behind DoubleCheck, and inject reads
 * the presenter through that chain. initialize only sets up providers; the presenter is first
 * requested in inject.
 */
package di;

import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.ui.myaccount.editname.EditNameActivity;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.galtaro.shopandshipmobile.ui.myaccount.editname.EditNameMembersInjector;
import login.LoginPresenter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerEditNameComponent implements EditNameComponent {
    // Forwards to appComponent.sessionHolder() and is passed to the presenter factory.
    private Provider<SessionHolder> sessionHolderProvider;

    // Same LoginPresenter type as used for the edit-email screen, but this component keeps its own
    // memoised instance.
    private Provider<LoginPresenter> presenterProvider;

    // Private; only Builder.build calls it.
    private DaggerEditNameComponent(EditNameModule editNameModuleParam, AppComponent appComponentParam) {
        initialize(editNameModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Holder provider first, since the presenter factory captures it.
    private void initialize(final EditNameModule editNameModuleParam, final AppComponent appComponentParam) {
        this.sessionHolderProvider = new SessionHolderProvider(appComponentParam);
        // Memoised, giving one presenter per component instance.
        this.presenterProvider = DoubleCheck.provider(EditNameModule_ProvidePresenterFactory.create(editNameModuleParam, sessionHolderProvider));
    }

    private EditNameActivity injectEditNameActivity(EditNameActivity instance) {
        // After the first call, DoubleCheck returns the cached presenter on every call.
        EditNameMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(EditNameActivity activity) {
        injectEditNameActivity(activity);
    }

    public static final class Builder {
        private EditNameModule editNameModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder editNameModule(EditNameModule editNameModuleParam) {
            // Null throws here at once rather than surfacing in build.
            this.editNameModule = Preconditions.checkNotNull(editNameModuleParam);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        /**
         * A default EditNameModule is used if none was set; AppComponent is required.
         */
        public EditNameComponent build() {
            // An unset module means a default EditNameModule, not a failure.
            if (editNameModule == null) {
                editNameModule = new EditNameModule();
            }
            // Throws IllegalStateException if appComponent was not given.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerEditNameComponent(editNameModule, appComponent);
        }
    }

    // Reads SessionHolder from AppComponent on each call and rejects null.
    private static final class SessionHolderProvider implements Provider<SessionHolder> {
        /**
         * This is the provider's only state; the SessionHolder itself is fetched again on each
         * get.
         */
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
