/*
 * Stores the given PayPalDetailsPresenter in a PayPalDetailsActivity's presenter field, replacing
 * any earlier value.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.paypal;

public final class PayPalDetailsActivityMembersInjector {
  public static void injectPresenter(PayPalDetailsActivity instance,
      PayPalDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
