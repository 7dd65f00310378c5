/*
 * Writes a LoginPresenter into the name-editing activity's presenter field, which must not be
 * private.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editname;

import login.LoginPresenter;

public final class EditNameMembersInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(EditNameActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
