/*
 * Injects a ChangePasswordPresenter into ChangePasswordActivity, taking Repository and
 * RxSchedulers from a parent AppComponent. The Builder collects an optional module and the
 * required AppComponent, and build runs the constructor. The constructor's initialize step chains
 * two adapter providers into ChangePasswordPresenterFactory, wrapped in DoubleCheck. inject then
 * sets the activity's presenter from that provider, so every activity injected through one
 * component instance receives the same presenter.
 */
package di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.myaccount.changepassword.ChangePasswordActivity;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.ui.myaccount.changepassword.ChangePasswordActivityMembersInjector;
import app.changepassword.ChangePasswordPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ChangePasswordComponent implements ChangePasswordComponent2 {
    private Provider<Repository> repositoryProvider;

    private Provider<RxSchedulers> apiServiceProvider;

    // Memoised provider: the first get builds the presenter, and later calls return that same
    // object.
    private Provider<ChangePasswordPresenter> presenterProvider;

    private ChangePasswordComponent(ChangePasswordModule changePasswordModuleParam, AppComponent appComponentParam) {
        initialize(changePasswordModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    // The adapters must be assigned before the factory is created, because create captures the
    // current field values. Swapping these lines would hand the factory null providers.
    private void initialize(final ChangePasswordModule changePasswordModuleParam, final AppComponent appComponentParam) {
        this.repositoryProvider = new RepositoryProvider(appComponentParam);
        this.apiServiceProvider = new ApiServiceProvider(appComponentParam);
        // DoubleCheck caches the first presenter the factory returns and uses double-checked
        // locking so concurrent first calls still build it only once.
        this.presenterProvider = DoubleCheck.provider(ChangePasswordPresenterFactory.create(changePasswordModuleParam, repositoryProvider, apiServiceProvider));
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
        // Writes the cached presenter into the activity's field. Injecting a second activity
        // reuses the presenter rather than building another.
        ChangePasswordActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
        injectChangePasswordActivity(activity);
    }

    public static final class Builder {
        private ChangePasswordModule changePasswordModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder changePasswordModule(ChangePasswordModule changePasswordModuleParam) {
            // A null argument fails here at once with NullPointerException instead of at build
            // time.
            this.changePasswordModule = Preconditions.checkNotNull(changePasswordModuleParam);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        public ChangePasswordComponent2 build() {
            // The module is optional; when none was supplied, a default-constructed
            // ChangePasswordModule is used.
            if (changePasswordModule == null) {
                changePasswordModule = new ChangePasswordModule();
            }
            // AppComponent has no default, so build throws IllegalStateException if appComponent
            // was never called.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ChangePasswordComponent(changePasswordModule, appComponent);
        }
    }

    private static final class RepositoryProvider implements Provider<Repository> {
        private final AppComponent appComponent;

        RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Repository get() {
            // Asks the parent component on every get without caching. A null result raises
            // NullPointerException via checkNotNullFromComponent.
            return Preconditions.checkNotNullFromComponent(appComponent.repository());
        }
    }

    private static final class ApiServiceProvider implements Provider<RxSchedulers> {
        private final AppComponent appComponent;

        ApiServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            // Same pattern as RepositoryProvider, reading rxSchedulers from the parent each time.
            return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        }
    }
}
