/*
 * Stores the given UnpaidPackagesPresenter in an UnpaidPackagesActivity's presenter field,
 * overwriting whatever it held.
 */
package com.galtaro.shopandshipmobile.ui.main.unpaid;

public final class UnpaidPackagesActivityMembersInjector {
  public static void injectPresenter(UnpaidPackagesActivity instance,
      UnpaidPackagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
