/*
 * Creates CreditCardListPresenter objects from one PaymentOptionsDataSource provider, delegating
 * to CreditCardListModule.providePresenter. CreditCardListComponent obtains it through create and
 * caches its output with DoubleCheck. The factory itself caches nothing.
 */
package di;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist.CreditCardListPresenter;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CreditCardListPresenterFactory implements Provider<CreditCardListPresenter> {
    private final CreditCardListModule module;

    private final Provider<PaymentOptionsDataSource> paymentOptionsProvider;

    public CreditCardListPresenterFactory(CreditCardListModule module, Provider<PaymentOptionsDataSource> paymentOptionsProvider) {
        this.module = module;
        this.paymentOptionsProvider = paymentOptionsProvider;
    }

    @Override
    public CreditCardListPresenter get() {
        // Fetches a data source on every call, then asks the module for a presenter built from it.
        return provideCreditCardListPresenter(module, paymentOptionsProvider.get());
    }

    public static CreditCardListPresenterFactory create(CreditCardListModule module,
                                                        Provider<PaymentOptionsDataSource> paymentOptionsProvider) {
        return new CreditCardListPresenterFactory(module, paymentOptionsProvider);
    }

    public static CreditCardListPresenter provideCreditCardListPresenter(CreditCardListModule instance, PaymentOptionsDataSource paymentOptionsDataSource) {
        // NullPointerException if the module returns null, so a null presenter never reaches the
        // component's cache.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(paymentOptionsDataSource));
    }
}
