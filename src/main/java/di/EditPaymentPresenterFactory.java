/*
 * Yields PaymentOptionsPresenter objects by fetching a PaymentOptionsDataSource from its provider
 * and passing it to EditPaymentOptionsModule.providePresenter. create stores the module and
 * provider. Each get repeats the fetch and the module call, because the factory holds no
 * presenter.
 */
package di;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import payment2.PaymentOptionsPresenter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class EditPaymentPresenterFactory implements Provider<PaymentOptionsPresenter> {
    private final EditPaymentOptionsModule module;

    private final Provider<PaymentOptionsDataSource> paymentOptionsProvider;

    public EditPaymentPresenterFactory(EditPaymentOptionsModule module, Provider<PaymentOptionsDataSource> paymentOptionsProvider) {
        this.module = module;
        this.paymentOptionsProvider = paymentOptionsProvider;
    }

    @Override
    public PaymentOptionsPresenter get() {
        // One provider lookup per call; an exception there propagates and no presenter is built.
        return provideEditPaymentPresenter(module, paymentOptionsProvider.get());
    }

    public static EditPaymentPresenterFactory create(EditPaymentOptionsModule module,
                                                     Provider<PaymentOptionsDataSource> paymentOptionsProvider) {
        return new EditPaymentPresenterFactory(module, paymentOptionsProvider);
    }

    public static PaymentOptionsPresenter provideEditPaymentPresenter(EditPaymentOptionsModule instance, PaymentOptionsDataSource paymentOptionsDataSource) {
        // Wraps the module's result in a null check that throws NullPointerException on null.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(paymentOptionsDataSource));
    }
}
