/*
 * Injects a CreditCardListPresenter into CreditCardListActivity, sourcing PaymentOptionsDataSource
 * from a parent AppComponent. The Builder takes an optional CreditCardListModule and a required
 * AppComponent. build passes both to the constructor, whose initialize step links an adapter
 * provider to CreditCardListPresenterFactory under DoubleCheck. Each inject call then assigns the
 * single presenter cached for this component instance.
 */
package di;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist.CreditCardListActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist.CreditCardListActivityMembersInjector;
import com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist.CreditCardListPresenter;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CreditCardListComponent implements CreditCardListComponent2 {
    private Provider<PaymentOptionsDataSource> paymentOptionsProvider;

    // Caches one presenter per component; all injected activities share it.
    private Provider<CreditCardListPresenter> presenterProvider;

    private CreditCardListComponent(CreditCardListModule creditCardListModuleParam, AppComponent appComponentParam) {
        initialize(creditCardListModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final CreditCardListModule creditCardListModuleParam, final AppComponent appComponentParam) {
        // Assigned first because the next line's create reads this field; the other order would
        // pass null.
        this.paymentOptionsProvider = new PaymentOptionsDataSourceProvider(appComponentParam);
        // DoubleCheck builds the presenter lazily on the first inject and returns the same object
        // afterwards.
        this.presenterProvider = DoubleCheck.provider(CreditCardListPresenterFactory.create(creditCardListModuleParam, paymentOptionsProvider));
    }

    private CreditCardListActivity injectCreditCardListActivity(CreditCardListActivity instance) {
        // The presenter is only built here, on first injection, not when the component is
        // constructed.
        CreditCardListActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(CreditCardListActivity activity) {
        injectCreditCardListActivity(activity);
    }

    public static final class Builder {
        private CreditCardListModule creditCardListModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder creditCardListModule(CreditCardListModule creditCardListModuleParam) {
            this.creditCardListModule = Preconditions.checkNotNull(creditCardListModuleParam);
            return this;
        }

        public Builder appComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        public CreditCardListComponent2 build() {
            // With no module given, a new default CreditCardListModule is used.
            if (creditCardListModule == null) {
                creditCardListModule = new CreditCardListModule();
            }
            // Missing AppComponent makes build throw IllegalStateException; there is no fallback.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new CreditCardListComponent(creditCardListModule, appComponent);
        }
    }

    private static final class PaymentOptionsDataSourceProvider implements Provider<PaymentOptionsDataSource> {
        private final AppComponent appComponent;

        PaymentOptionsDataSourceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public PaymentOptionsDataSource get() {
            // Reads the data source from the parent on each call; null from the parent triggers
            // NullPointerException.
            return Preconditions.checkNotNullFromComponent(appComponent.paymentOptionsDataSource());
        }
    }
}
