/*
 * Wires AddCreditCardActivity to a CreditCardPresenter. The builder collects an optional
 * EditCardModule and a required AppComponent, and initialize turns them into a forwarding
 * data-source provider and a memoised presenter provider. inject then hands that presenter to the
 * activity through its members injector. The payment options data source is not stored; it is
 * looked up through the AppComponent each time the provider is asked.
 */
package di;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.ui.myaccount.editcard.AddCreditCardActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.editcard.AddCreditCardActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.myaccount.editcard.CreditCardPresenter;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerAddCreditCardComponent implements AddCreditCardComponent {
    // Reads the data source from the AppComponent on every get; the presenter factory receives
    // this provider, not a data source.
    private Provider<PaymentOptionsDataSource> paymentOptionsProvider;

    // Wraps EditCardPresenterFactory in DoubleCheck; assigned once in initialize and never
    // replaced.
    private Provider<CreditCardPresenter> presenterProvider;

    // Private: only Builder.build calls this, after it has supplied a module and checked that the
    // AppComponent is set.
    private DaggerAddCreditCardComponent(EditCardModule editCardModuleParam, AppComponent appComponentParam) {
        initialize(editCardModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    // The data-source provider must be set before the factory that captures it.
    private void initialize(final EditCardModule editCardModuleParam, final AppComponent appComponentParam) {
        this.paymentOptionsProvider = new PaymentOptionsDataSourceProvider(appComponentParam);
        // Memoised, so one presenter per component instance.
        this.presenterProvider = DoubleCheck.provider(EditCardPresenterFactory.create(editCardModuleParam, paymentOptionsProvider));
    }

    // Takes the memoised presenter and stores it in the activity. A second activity injected by
    // the same component receives the same presenter object.
    private AddCreditCardActivity injectAddCreditCardActivity(AddCreditCardActivity instance) {
        AddCreditCardActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(AddCreditCardActivity activity) {
        injectAddCreditCardActivity(activity);
    }

    public static final class Builder {
        private EditCardModule editCardModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder editCardModule(EditCardModule editCardModuleParam) {
            // checkNotNull throws at once on null, so in build a null field can only mean this
            // setter was never called.
            this.editCardModule = Preconditions.checkNotNull(editCardModuleParam);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        /**
         * Defaults EditCardModule if unset; throws without AppComponent.
         */
        public AddCreditCardComponent build() {
            // The caller supplied no module, so a plain new EditCardModule is used.
            if (editCardModule == null) {
                editCardModule = new EditCardModule();
            }
            // Throws IllegalStateException if appComponent was never set; unlike the module, it
            // has no default.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerAddCreditCardComponent(editCardModule, appComponent);
        }
    }

    // Forwards to AppComponent every call and rejects null.
    private static final class PaymentOptionsDataSourceProvider implements Provider<PaymentOptionsDataSource> {
        private final AppComponent appComponent;

        PaymentOptionsDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PaymentOptionsDataSource get() {
            // checkNotNullFromComponent throws NullPointerException if the AppComponent returns
            // null, so the presenter never receives a null data source.
            return Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
        }
    }
}
