/*
 * Puts a ChangePasswordPresenter straight into the activity's presenter field.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.changepassword;

import app.changepassword.ChangePasswordPresenter;

public final class ChangePasswordActivityMembersInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(ChangePasswordActivity instance,
      ChangePasswordPresenter presenter) {
    // A direct write, so that field must not be private.
    instance.presenter = presenter;
  }
}
