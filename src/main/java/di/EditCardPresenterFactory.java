/*
 * Factory that produces a CreditCardPresenter from an EditCardModule and a payment-options
 * provider. It does no caching: each get reads the data source and asks the module for a
 * presenter.
 */
package di;

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource;
import com.galtaro.shopandshipmobile.ui.myaccount.editcard.CreditCardPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EditCardPresenterFactory implements Provider {
  private final EditCardModule module;

  private final Provider<PaymentOptionsDataSource> paymentOptionsProvider;

  public EditCardPresenterFactory(EditCardModule module,
      Provider<PaymentOptionsDataSource> paymentOptionsProvider) {
    this.module = module;
    this.paymentOptionsProvider = paymentOptionsProvider;
  }

  public static EditCardPresenterFactory create(EditCardModule module,
      Provider<PaymentOptionsDataSource> paymentOptionsProvider) {
    return new EditCardPresenterFactory(module, paymentOptionsProvider);
  }

  public static CreditCardPresenter provideEditCardPresenter(EditCardModule instance,
      PaymentOptionsDataSource paymentOptionsData) {
    // Static so that callers can build a presenter without a factory object; it fails if the
    // module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(paymentOptionsData));
  }

  @Override
  public CreditCardPresenter get() {
    // Whether this returns a new presenter each time depends only on the module, because nothing
    // is memoized here.
    return provideEditCardPresenter(module, paymentOptionsProvider.get());
  }
}
