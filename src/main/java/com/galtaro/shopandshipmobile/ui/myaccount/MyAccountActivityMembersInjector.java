/*
 * Sets a MyAccountActivity's presenter field to the supplied MyAccountPresenter, replacing any
 * earlier value.
 */
package com.galtaro.shopandshipmobile.ui.myaccount;

public final class MyAccountActivityMembersInjector {
  public static void injectPresenter(MyAccountActivity instance, MyAccountPresenter presenter) {
    instance.presenter = presenter;
  }
}
