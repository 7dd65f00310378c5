/*
 * Supplies EditPaymentOptionsActivity with a PaymentOptionsPresenter. The builder collects an
 * optional EditPaymentOptionsModule and a required AppComponent. initialize builds a provider that
 * forwards to the AppComponent's payment options data source and passes it to
 * EditPaymentPresenterFactory, whose result DoubleCheck caches. inject then writes that cached
 * presenter into the activity through its members injector.
 */
package di;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.ui.myaccount.editpaymentoptions.EditPaymentOptionsActivity;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.galtaro.shopandshipmobile.ui.myaccount.editpaymentoptions.EditPaymentOptionsMembersInjector;
import payment2.PaymentOptionsPresenter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerEditPaymentOptionsComponent implements EditPaymentOptionsComponent {
    // Looks up the data source through the AppComponent on each get instead of holding one.
    private Provider<PaymentOptionsDataSource> paymentOptionsProvider;

    // Assigned once in initialize. DoubleCheck lets get be called from several threads and still
    // yields a single presenter.
    private Provider<PaymentOptionsPresenter> presenterProvider;

    // Private; only Builder.build constructs it.
    private DaggerEditPaymentOptionsComponent(EditPaymentOptionsModule editPaymentOptionsModuleParam, AppComponent appComponentParam) {
        initialize(editPaymentOptionsModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Provider first, as the factory captures it.
    private void initialize(final EditPaymentOptionsModule editPaymentOptionsModuleParam, final AppComponent appComponentParam) {
        this.paymentOptionsProvider = new PaymentOptionsDataSourceProvider(appComponentParam);
        // Memoised presenter shared by all injections from this component.
        this.presenterProvider = DoubleCheck.provider(EditPaymentPresenterFactory.create(editPaymentOptionsModuleParam, paymentOptionsProvider));
    }

    private EditPaymentOptionsActivity injectEditPaymentOptionsActivity(EditPaymentOptionsActivity instance) {
        // The first call here builds the presenter; after that the factory is not consulted again.
        EditPaymentOptionsMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(EditPaymentOptionsActivity activity) {
        injectEditPaymentOptionsActivity(activity);
    }

    public static final class Builder {
        private EditPaymentOptionsModule editPaymentOptionsModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder editPaymentOptionsModule(EditPaymentOptionsModule editPaymentOptionsModuleParam) {
            // A null module is rejected at the setter.
            this.editPaymentOptionsModule = Preconditions.checkNotNull(editPaymentOptionsModuleParam);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        /**
         * Defaults the module if unset; a missing AppComponent throws.
         */
        public EditPaymentOptionsComponent build() {
            // If left unset, the module defaults to a new EditPaymentOptionsModule.
            if (editPaymentOptionsModule == null) {
                editPaymentOptionsModule = new EditPaymentOptionsModule();
            }
            // The exception is IllegalStateException, raised before any provider is created.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerEditPaymentOptionsComponent(editPaymentOptionsModule, appComponent);
        }
    }

    // Fetches PaymentOptionsDataSource from AppComponent each call; null throws.
    private static final class PaymentOptionsDataSourceProvider implements Provider<PaymentOptionsDataSource> {
        private final AppComponent appComponent;

        PaymentOptionsDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PaymentOptionsDataSource get() {
            // A null data source from the AppComponent throws NullPointerException here.
            return Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
        }
    }
}
