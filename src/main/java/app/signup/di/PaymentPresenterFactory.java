package app.signup.di;

import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentPresenter;
import schedulers.RxSchedulers;

/**
 * Builds the payment presenter from PaymentModule. Note the order: schedulers first, repository
 * second.
 */
public final class PaymentPresenterFactory implements ka.a_2<PaymentPresenter> {
  private final PaymentModule module;

  private final ka.a_2<RxSchedulers> clientProvider;

  private final ka.a_2<Repository> repositoryProvider;

  public PaymentPresenterFactory(PaymentModule module, ka.a_2<RxSchedulers> clientProvider,
      ka.a_2<Repository> repositoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static PaymentPresenterFactory create(PaymentModule module,
      ka.a_2<RxSchedulers> clientProvider, ka.a_2<Repository> repositoryProvider) {
    return new PaymentPresenterFactory(module, clientProvider, repositoryProvider);
  }

  /**
   * The argument order (schedulers, then repository) follows providePaymentPresenter, which is the
   * reverse of SignUpModelFactory.
   */
  public static PaymentPresenter providePaymentPresenter(PaymentModule module,
      RxSchedulers rxSchedulers, Repository repository) {
    return s9.b_2.d(module.providePaymentPresenter(rxSchedulers, repository));
  }

  @Override
  public PaymentPresenter get() {
    // Both providers are read on every call; no presenter is stored in this class.
    return providePaymentPresenter(module, clientProvider.get(), repositoryProvider.get());
  }
}
