package app.signup.di;

import creditcard.PaymentCardPresenter;
import schedulers.RxSchedulers;

/**
 * Builds the card presenter from the module, taking schedulers from the supplied provider each
 * time get() runs.
 */
public final class ServiceFactory implements ka.a_2<PaymentCardPresenter> {
  private final CreditCardModule module;

  private final ka.a_2<RxSchedulers> clientProvider;

  public ServiceFactory(CreditCardModule module, ka.a_2<RxSchedulers> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static ServiceFactory create(CreditCardModule module,
      ka.a_2<RxSchedulers> clientProvider) {
    return new ServiceFactory(module, clientProvider);
  }

  /**
   * Static so the same construction can be done without a factory instance, given ready-made
   * schedulers.
   */
  public static PaymentCardPresenter provideService(CreditCardModule module,
      RxSchedulers rxSchedulers) {
    return s9.b_2.d(module.provideCreditCardPresenter(rxSchedulers));
  }

  @Override
  public PaymentCardPresenter get() {
    // Reads the schedulers provider on every call; this class keeps no instance of its own.
    return provideService(module, clientProvider.get());
  }
}
