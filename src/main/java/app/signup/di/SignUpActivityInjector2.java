/*
 * Gives a SignUpActivity its SignUpPresenter, which SignUpPresenterFactory makes from a
 * SignUpViewModelModule and five values read from an AppComponent: repository, schedulers, session
 * holder, session manager and membership plans source. The builder must be given both the module
 * and the component. Build hands them to the constructor, which wires one provider per value into
 * the factory. That factory is wrapped in DoubleCheck, so the presenter is made on the first
 * inject call and the same instance goes to every activity later injected through this injector.
 */
package app.signup.di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivityMembers;
import com.galtaro.shopandshipmobile.ui.signup.SignUpPresenter;
import scheduler.RxSchedulers;

public final class SignUpActivityInjector2 implements SignUpActivityInjector {
    /**
     * These providers are stored only so the factory call in __initialize__ can read them; each
     * asks the component again on every get and turns a null into a NullPointerException.
     */
    private javax.inject.Provider<Repository> repositoryProvider;
    private javax.inject.Provider<RxSchedulers> clientProvider;
    private javax.inject.Provider<SessionHolder> sessionHolderProvider;
    private javax.inject.Provider<SessionManager> sessionManagerProvider;
    private javax.inject.Provider<MembershipPlansDataSource> membershipPlansProvider;
    private javax.inject.Provider<SignUpPresenter> presenterProvider;

    private SignUpActivityInjector2(SignUpViewModelModule signUpViewModelModule, AppComponent appComponent) {
        this.__initialize__(signUpViewModelModule, appComponent);
    }

    public static SignUpActivityBuilder builder() {
        return new SignUpActivityBuilder();
    }

    private void __initialize__(
            SignUpViewModelModule signUpViewModelModule,
            AppComponent appComponent) {
        this.repositoryProvider = new ActivityRepositoryProvider( appComponent);
        this.clientProvider = new ActivityClientProvider( appComponent);
        this.sessionHolderProvider = new ActivitySessionHolderProvider( appComponent);
        this.sessionManagerProvider = new ActivitySessionManagerProvider( appComponent);
        this.membershipPlansProvider = new ActivityPlansProvider( appComponent);
        // Arguments are positional and must follow SignUpPresenterFactory.create: repository,
        // schedulers, session holder, session manager, plans source. Because the five provider
        // types are distinct, a swapped pair fails to compile instead of feeding in the wrong
        // value.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(
                SignUpPresenterFactory.create(
                        signUpViewModelModule,
                        repositoryProvider,
                        clientProvider,
                        sessionHolderProvider,
                        sessionManagerProvider,
                        membershipPlansProvider));
    }

    private SignUpActivity injectSignUpActivity(SignUpActivity signUpActivity) {
        // On the first call this runs the factory and all five component getters. If any of them
        // returns null, the NullPointerException reaches the caller of inject and nothing is
        // cached, so a later inject retries.
        SignUpActivityMembers.injectPresenter(signUpActivity, this.presenterProvider.get());
        return signUpActivity;
    }

    @Override
    public void inject(SignUpActivity signUpActivity) {
        injectSignUpActivity(signUpActivity);
    }

    public static final class SignUpActivityBuilder {
        private SignUpViewModelModule module;
        private AppComponent appComponent;

        private SignUpActivityBuilder() {

        }

        /**
         * The module is checked before the component, so when neither was set the
         * IllegalStateException names SignUpViewModelModule.
         */
        public SignUpActivityInjector build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, SignUpViewModelModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new SignUpActivityInjector2(this.module, this.appComponent);
        }

        public SignUpActivityBuilder setModule(SignUpViewModelModule module) {
            // Null is refused here at the setter; if setModule is called twice, only the last
            // module is kept.
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public SignUpActivityBuilder setComponent(AppComponent component) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(component);
            return this;
        }
    }

    private static final class ActivityRepositoryProvider implements javax.inject.Provider<Repository> {
        private final AppComponent appComponent;

        ActivityRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Repository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRepository());
        }
    }

    private static final class ActivityClientProvider implements javax.inject.Provider<RxSchedulers> {
        private final AppComponent appComponent;

        ActivityClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRxSchedulers());
        }
    }

    private static final class ActivitySessionHolderProvider implements javax.inject.Provider<SessionHolder> {
        private final AppComponent appComponent;

        ActivitySessionHolderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionHolder get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getSessionHolder());
        }
    }

    private static final class ActivitySessionManagerProvider implements javax.inject.Provider<SessionManager> {
        private final AppComponent appComponent;

        ActivitySessionManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionManager get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getSessionManager());
        }
    }

    private static final class ActivityPlansProvider implements javax.inject.Provider<MembershipPlansDataSource> {
        private final AppComponent appComponent;

        ActivityPlansProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public MembershipPlansDataSource get() {
            // Like the other nested providers, this holds only the component and leaves every
            // lookup until get is called.
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getMembershipPlansDataSource());
        }
    }
}
