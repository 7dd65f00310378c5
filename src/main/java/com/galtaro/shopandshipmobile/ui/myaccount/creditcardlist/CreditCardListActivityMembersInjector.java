/*
 * Writes the supplied CreditCardListPresenter into a CreditCardListActivity's presenter field,
 * replacing whatever it held before.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist;

public final class CreditCardListActivityMembersInjector {
  public static void injectPresenter(CreditCardListActivity instance,
      CreditCardListPresenter presenter) {
    instance.presenter = presenter;
  }
}
