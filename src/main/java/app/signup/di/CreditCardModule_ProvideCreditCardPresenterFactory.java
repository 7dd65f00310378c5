/*
 * Builds a PaymentCardPresenter by passing schedulers to
 * CreditCardModule.provideCreditCardPresenter. get goes through the static provideService, so both
 * paths apply the same null check.
 */
package app.signup.di;

import creditcard.PaymentCardPresenter;
import scheduler.RxSchedulers;

/**
 * Builds the card presenter from the module, taking schedulers from the supplied provider each
 * time get() runs.
 */
public final class CreditCardModule_ProvideCreditCardPresenterFactory implements javax.inject.Provider<PaymentCardPresenter> {
  private final CreditCardModule module;

  private final javax.inject.Provider<RxSchedulers> clientProvider;

  /**
   * Stores the module and provider unchecked; a null one fails at get time with
   * NullPointerException.
   */
  public CreditCardModule_ProvideCreditCardPresenterFactory(CreditCardModule module, javax.inject.Provider<RxSchedulers> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static CreditCardModule_ProvideCreditCardPresenterFactory create(CreditCardModule module,
      javax.inject.Provider<RxSchedulers> clientProvider) {
    return new CreditCardModule_ProvideCreditCardPresenterFactory(module, clientProvider);
  }

  /**
   * Static so the same construction can be done without a factory instance, given ready-made
   * schedulers.
   */
  public static PaymentCardPresenter provideService(CreditCardModule module,
      RxSchedulers rxSchedulers) {
    // A null result from the module throws NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCreditCardPresenter(rxSchedulers));
  }

  @Override
  public PaymentCardPresenter get() {
    // Reads the schedulers provider on every call; this class keeps no instance of its own.
    return provideService(module, clientProvider.get());
  }
}
