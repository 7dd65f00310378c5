/*
 * Gives a SignUpPaymentFragment its PaymentPresenter, which PaymentPresenterFactory makes from a
 * PaymentModule plus the schedulers and repository of an AppComponent. The builder needs both the
 * module and the component. Build then wires two component-backed providers into the factory and
 * wraps it in DoubleCheck. Nothing is created until the first inject call, which builds the
 * presenter once and shares it with every later fragment injected through the same instance.
 */
package app.signup.di;

import app.di.AppComponent;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentPresenter;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentViewInjector;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment;
import scheduler.RxSchedulers;

public final class PaymentStepInjector implements PaymentInjector {
    private javax.inject.Provider<RxSchedulers> clientProvider;
    private javax.inject.Provider<Repository> repositoryProvider;
    private javax.inject.Provider<PaymentPresenter> paymentPresenterProvider;

    private PaymentStepInjector(PaymentModule paymentModule, AppComponent appComponent) {
        this.__initialize__(paymentModule, appComponent);
    }

    public static PaymentInjectorBuilder builder() {
        return new PaymentInjectorBuilder();
    }

    private void __initialize__(PaymentModule paymentModule, AppComponent appComponent) {
        this.clientProvider = new PaymentClientProvider(appComponent);
        this.repositoryProvider = new PaymentRepositoryProvider(appComponent);
        // clientProvider and repositoryProvider must be assigned on the two lines above before
        // this line reads them. The factory takes schedulers first and repository second, and
        // swapping them would not compile because the two provider types differ.
        this.paymentPresenterProvider = dagger.internal.DoubleCheck.provider(PaymentPresenterFactory.create(paymentModule, clientProvider, repositoryProvider));
    }

    private SignUpPaymentFragment injectTarget(SignUpPaymentFragment signUpPaymentFragment) {
        // get on the DoubleCheck wrapper creates the presenter on the first call only; a null from
        // the component or the module is thrown here as a NullPointerException.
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
            this.module = dagger.internal.Preconditions.checkNotNull(paymentModule);
            return this;
        }

        public PaymentInjectorBuilder setComponent(AppComponent component) {
            this.component = dagger.internal.Preconditions.checkNotNull(component);
            return this;
        }

        public PaymentInjector build() {
            // Throws IllegalStateException naming whichever of the two was never set; setModule
            // and setComponent already reject null.
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, PaymentModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.component, AppComponent.class);
            return new PaymentStepInjector(this.module, this.component);
        }
    }

    private static final class PaymentClientProvider implements javax.inject.Provider<RxSchedulers> {

        private final AppComponent appComponent;

        PaymentClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }


        @Override
        public RxSchedulers get() {
            // Asks the component on each call; only the presenter built from this value is cached.
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRxSchedulers());
        }
    }

    private static final class PaymentRepositoryProvider implements javax.inject.Provider<Repository> {

        private final AppComponent appComponent;

        PaymentRepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }


        @Override
        public Repository get() {
            return dagger.internal.Preconditions.checkNotNullFromComponent(this.appComponent.getRepository());
        }
    }
}
