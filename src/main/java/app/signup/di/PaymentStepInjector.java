package app.signup.di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentPresenter;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentViewInjector;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment;
import schedulers.RxSchedulers;

/**
 * Wires the payment sign-up step, taking schedulers and the repository from AppComponent.
 */
public final class PaymentStepInjector implements PaymentInjector {
    private ka.a_2<RxSchedulers> clientProvider;
    private ka.a_2<Repository> repositoryProvider;
    private ka.a_2<PaymentPresenter> paymentPresenterProvider;

    private PaymentStepInjector(PaymentModule paymentModule, AppComponent appComponent) {
        this.__initialize__(paymentModule, appComponent);
    }

    public static PaymentInjectorBuilder builder() {
        return new PaymentInjectorBuilder();
    }

    /**
     * The schedulers and repository providers must be set before the factory line, since create()
     * captures these fields as they are then.
     */
    private void __initialize__(PaymentModule paymentModule, AppComponent appComponent) {
        this.clientProvider = new PaymentClientProvider(appComponent);
        this.repositoryProvider = new PaymentRepositoryProvider(appComponent);
        // The argument order must match the PaymentPresenterFactory constructor (schedulers, then
        // repository); both are providers of different types, so a swap would not compile.
        this.paymentPresenterProvider = s9.a_2.a(PaymentPresenterFactory.create(paymentModule, clientProvider, repositoryProvider));
    }

    private SignUpPaymentFragment injectTarget(SignUpPaymentFragment signUpPaymentFragment) {
        // A presenter is requested from the provider on each inject call.
        PaymentViewInjector.injectMembers(signUpPaymentFragment, this.paymentPresenterProvider.get());
        return signUpPaymentFragment;
    }

    @Override
    public void inject(SignUpPaymentFragment signUpPaymentFragment) {
        injectTarget(signUpPaymentFragment);
    }

    public static final class PaymentInjectorBuilder {
        private PaymentModule module;

        private AppComponent component;

        private PaymentInjectorBuilder() {
        }

        public PaymentInjectorBuilder setModule(PaymentModule paymentModule) {
            this.module = s9.b_2.b(paymentModule);
            return this;
        }

        public PaymentInjectorBuilder setComponent(AppComponent component) {
            this.component = s9.b_2.b(component);
            return this;
        }

        /**
         * Module and component must both be set; build() hands them to the constructor, which uses
         * them at once.
         */
        public PaymentInjector build() {
            s9.b_2.a(this.module, PaymentModule.class);
            s9.b_2.a(this.component, AppComponent.class);
            return new PaymentStepInjector(this.module, this.component);
        }
    }

    /**
     * Asks AppComponent for schedulers on every get() and caches nothing.
     */
    private static final class PaymentClientProvider implements ka.a_2<RxSchedulers> {

        private final AppComponent appComponent;

        PaymentClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }


        @Override
        public RxSchedulers get() {
            return s9.b_2.c(this.appComponent.getRxSchedulers());
        }
    }

    /**
     * Asks AppComponent for the repository on every get() and caches nothing.
     */
    private static final class PaymentRepositoryProvider implements ka.a_2<Repository> {

        private final AppComponent appComponent;

        PaymentRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }


        @Override
        public Repository get() {
            return s9.b_2.c(this.appComponent.getRepository());
        }
    }
}
