/*
 * Writes a PaymentOptionsPresenter into the payment-options activity's presenter field, which must
 * therefore not be private.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editpaymentoptions;

import payment2.PaymentOptionsPresenter;

public final class EditPaymentOptionsMembersInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(EditPaymentOptionsActivity instance,
      PaymentOptionsPresenter presenter) {
    instance.presenter = presenter;
  }
}
