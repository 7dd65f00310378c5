/*
 * Writes a PaymentPresenter into the payment fragment's presenter field, which must not be
 * private.
 */
package com.galtaro.shopandshipmobile.ui.signup.step.payment;

public final class PaymentViewInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectMembers(SignUpPaymentFragment instance, PaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
