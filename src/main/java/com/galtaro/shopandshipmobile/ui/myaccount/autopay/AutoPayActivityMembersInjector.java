/*
 * Sets an AutoPayActivity's presenter field to the given AutoPayPresenter, replacing any earlier
 * value.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.autopay;

public final class AutoPayActivityMembersInjector {
  public static void injectPresenter(AutoPayActivity instance, AutoPayPresenter presenter) {
    instance.presenter = presenter;
  }
}
