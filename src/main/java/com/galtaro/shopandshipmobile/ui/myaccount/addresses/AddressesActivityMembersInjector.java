/*
 * Stores the supplied AddressesPresenter in an AddressesActivity's presenter field; a null
 * argument is stored as it is.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses;

public final class AddressesActivityMembersInjector {
  public static void injectPresenter(AddressesActivity instance, AddressesPresenter presenter) {
    instance.presenter = presenter;
  }
}
