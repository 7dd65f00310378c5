/*
 * Assigns a CreditCardPresenter to an AddCreditCardActivity's presenter field, overwriting its
 * previous value.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editcard;

public final class AddCreditCardActivityMembersInjector {
  public static void injectPresenter(AddCreditCardActivity instance,
      CreditCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
