/*
 * Writes a PaymentCardPresenter into the card fragment's non-private presenter field.
 */
package creditcard;

public final class ServiceInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectMembers(CreditCardFragment instance, PaymentCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
