/*
 * Writes a ChangeNumberPresenter into the phone-number activity's presenter field, which must
 * therefore not be private.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editphone;

import changenumber.ChangeNumberPresenter;

public final class EditPhoneNumberActivityInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(EditPhoneNumberActivity instance,
      ChangeNumberPresenter presenter) {
    instance.presenter = presenter;
  }
}
