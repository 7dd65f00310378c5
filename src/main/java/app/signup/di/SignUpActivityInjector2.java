package app.signup.di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.session.SessionHolder;
import com.galtaro.shopandshipmobile.data.session.SessionManager;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivityMembers;
import com.galtaro.shopandshipmobile.ui.signup.SignUpPresenter;
import schedulers.RxSchedulers;

/**
 * Wires SignUpActivity. Every input comes from AppComponent through a small provider class, and
 * the presenter comes from SignUpViewModelModule.
 */
public final class SignUpActivityInjector2 implements SignUpActivityInjector {
    private ka.a_2<Repository> repositoryProvider;
    private ka.a_2<RxSchedulers> clientProvider;
    private ka.a_2<SessionHolder> sessionHolderProvider;
    private ka.a_2<SessionManager> sessionManagerProvider;
    private ka.a_2<MembershipPlansDataSource> membershipPlansProvider;
    private ka.a_2<SignUpPresenter> presenterProvider;

    private SignUpActivityInjector2(SignUpViewModelModule signUpViewModelModule, AppComponent appComponent) {
        this.__initialize__(signUpViewModelModule, appComponent);
    }

    public static SignUpActivityBuilder builder() {
        return new SignUpActivityBuilder();
    }

    /**
     * The five providers are assigned before presenterProvider because
     * SignUpPresenterFactory.create captures the field values at that moment. Moving the factory
     * line up would give it null providers.
     */
    private void __initialize__(
            SignUpViewModelModule signUpViewModelModule,
            AppComponent appComponent) {
        this.repositoryProvider = new ActivityRepositoryProvider( appComponent);
        this.clientProvider = new ActivityClientProvider( appComponent);
        this.sessionHolderProvider = new ActivitySessionHolderProvider( appComponent);
        this.sessionManagerProvider = new ActivitySessionManagerProvider( appComponent);
        this.membershipPlansProvider = new ActivityPlansProvider( appComponent);
        this.presenterProvider = s9.a_2.a(
                SignUpPresenterFactory.create(
                        signUpViewModelModule,
                        repositoryProvider,
                        clientProvider,
                        sessionHolderProvider,
                        sessionManagerProvider,
                        membershipPlansProvider));
    }

    private SignUpActivity injectSignUpActivity(SignUpActivity signUpActivity) {
        // Reads presenterProvider on each inject call, so injecting the same activity twice asks
        // for a presenter twice.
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
         * Requires both the module and the component. Unlike the other builders, build() is
         * declared before the setters, which makes no difference to behavior.
         */
        public SignUpActivityInjector build() {
            s9.b_2.a(this.module, SignUpViewModelModule.class);
            s9.b_2.a(this.appComponent, AppComponent.class);
            return new SignUpActivityInjector2(this.module, this.appComponent);
        }

        public SignUpActivityBuilder setModule(SignUpViewModelModule module) {
            this.module = s9.b_2.b(module);
            return this;
        }

        public SignUpActivityBuilder setComponent(AppComponent component) {
            this.appComponent = s9.b_2.b(component);
            return this;
        }
    }

    /**
     * Each provider below holds only the AppComponent and asks it on every get(); none keeps a
     * value between calls.
     */
    private static final class ActivityRepositoryProvider implements ka.a_2<Repository> {
        private final AppComponent appComponent;

        ActivityRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Repository get() {
            return s9.b_2.c(this.appComponent.getRepository());
        }
    }

    private static final class ActivityClientProvider implements ka.a_2<RxSchedulers> {
        private final AppComponent appComponent;

        ActivityClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            return s9.b_2.c(this.appComponent.getRxSchedulers());
        }
    }

    private static final class ActivitySessionHolderProvider implements ka.a_2<SessionHolder> {
        private final AppComponent appComponent;

        ActivitySessionHolderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionHolder get() {
            return s9.b_2.c(this.appComponent.getSessionHolder());
        }
    }

    private static final class ActivitySessionManagerProvider implements ka.a_2<SessionManager> {
        private final AppComponent appComponent;

        ActivitySessionManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SessionManager get() {
            return s9.b_2.c(this.appComponent.getSessionManager());
        }
    }

    private static final class ActivityPlansProvider implements ka.a_2<MembershipPlansDataSource> {
        private final AppComponent appComponent;

        ActivityPlansProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public MembershipPlansDataSource get() {
            return s9.b_2.c(this.appComponent.getMembershipPlansDataSource());
        }
    }
}
