/*
 * Wires PayPalDetailsActivity. Builder collects a PayPalModule (defaulted if absent) and an
 * AppComponent, the constructor runs initialize, and inject then hands the activity a presenter.
 * initialize wraps three AppComponent accessors in small providers that ask the component again on
 * each get(), and feeds them to PresenterProvider, which calls the module's
 * providePayPalPresenter. Because that provider is wrapped in DoubleCheck, the three dependencies
 * are read only when the first presenter is made. Every provider here throws on a null rather than
 * passing it on.
 */
package paypal;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.myaccount.paypal.PayPalDetailsActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.paypal.PayPalDetailsActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.myaccount.paypal.PayPalDetailsPresenter;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import scheduler.RxSchedulers;

/**
 * Builds the PayPal details screen's presenter from payment options, the repository and
 * schedulers taken from the AppComponent.
 */
public final class PayPalComponent implements PayPalDetailsInjector {
    /**
     * These three fields read the AppComponent on every get(); only presenterProvider remembers a
     * value.
     */
    private Provider<PaymentOptionsDataSource> paymentOptionsProvider;

    private Provider<Repository> repositoryProvider;

    private Provider<RxSchedulers> rxSchedulersProvider;

    private Provider<PayPalDetailsPresenter> presenterProvider;

    /**
     * Private: instances come only from Builder.build(), which has already checked that an
     * AppComponent is set.
     */
    private PayPalComponent(PayPalModule payPalModule, AppComponent appComponent) {
        initialize(payPalModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the three dependency providers must be assigned before PresenterProvider is
     * built, because it stores the field values as they are at that moment; an unassigned one
     * would be stored as null and fail only at the first get().
     */
    private void initialize(final PayPalModule payPalModule, final AppComponent appComponent) {
        this.paymentOptionsProvider = new PaymentOptionsProvider(appComponent);
        this.repositoryProvider = new RepositoryProvider(appComponent);
        this.rxSchedulersProvider = new RxSchedulersProvider(appComponent);
        // Memoised, so one presenter per component instance.
        this.presenterProvider = DoubleCheck.provider(new PresenterProvider(payPalModule, paymentOptionsProvider, repositoryProvider, rxSchedulersProvider));
    }

    @Override
    public void inject(PayPalDetailsActivity activity) {
        // The first call builds the presenter and reads the AppComponent; another activity
        // injected through the same component receives the same presenter object.
        PayPalDetailsActivityMembersInjector.injectPresenter(activity, presenterProvider.get());
    }

    /**
     * Each setter rejects null at once with NullPointerException; a setter may be called again,
     * and the last value wins.
     */
    public static final class Builder {
        private PayPalModule payPalModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder module(PayPalModule module) {
            this.payPalModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder dependencies(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * A default PayPalModule is used if none was set; AppComponent is required.
         */
        public PayPalDetailsInjector build() {
            // A PayPalModule built with no arguments is enough, so module() may be left uncalled.
            if (payPalModule == null) {
                payPalModule = new PayPalModule();
            }
            // Throws IllegalStateException naming AppComponent when dependencies() was never
            // called.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new PayPalComponent(payPalModule, appComponent);
        }
    }

    /**
     * Builds a new presenter on every get(); only the DoubleCheck wrapper makes it a single
     * instance. Dependencies are fetched in argument order: payment options, repository,
     * schedulers.
     */
    private static final class PresenterProvider implements Provider<PayPalDetailsPresenter> {
        private final PayPalModule module;

        private final Provider<PaymentOptionsDataSource> paymentOptionsProvider;

        private final Provider<Repository> repositoryProvider;

        private final Provider<RxSchedulers> rxSchedulersProvider;

        PresenterProvider(PayPalModule module, Provider<PaymentOptionsDataSource> paymentOptionsProvider,
                          Provider<Repository> repositoryProvider, Provider<RxSchedulers> rxSchedulersProvider) {
            this.module = module;
            this.paymentOptionsProvider = paymentOptionsProvider;
            this.repositoryProvider = repositoryProvider;
            this.rxSchedulersProvider = rxSchedulersProvider;
        }

        @Override
        public PayPalDetailsPresenter get() {
            // A null from providePayPalPresenter throws NullPointerException here instead of
            // reaching the activity.
            return Preconditions.checkNotNullFromProvides(module.providePayPalPresenter(paymentOptionsProvider.get(), repositoryProvider.get(), rxSchedulersProvider.get()));
        }
    }

    /**
     * Each of these three adapters turns one AppComponent accessor into a Provider;
     * checkNotNullFromComponent throws if the component returns null.
     */
    private static final class PaymentOptionsProvider implements Provider<PaymentOptionsDataSource> {
        private final AppComponent appComponent;

        PaymentOptionsProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PaymentOptionsDataSource get() {
            return Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
        }
    }

    private static final class RepositoryProvider implements Provider<Repository> {
        private final AppComponent appComponent;

        RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Repository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.repository());
        }
    }

    private static final class RxSchedulersProvider implements Provider<RxSchedulers> {
        private final AppComponent appComponent;

        RxSchedulersProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxSchedulers get() {
            return Preconditions.checkNotNullFromComponent(appComponent.rxSchedulers());
        }
    }
}
