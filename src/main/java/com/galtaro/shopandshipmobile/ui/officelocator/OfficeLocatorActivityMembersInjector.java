/*
 * Sets an OfficeLocatorActivity's presenter field to the supplied OfficeLocatorPresenterImpl,
 * overwriting whatever it held.
 */
package com.galtaro.shopandshipmobile.ui.officelocator;

public final class OfficeLocatorActivityMembersInjector {
  public static void injectPresenter(OfficeLocatorActivity instance,
      OfficeLocatorPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
