/*
 * Writes a LoginPresenter into the email-editing activity's presenter field, which must not be
 * private.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editemail;

import login.LoginPresenter;

public final class EditEmailMembersInjector {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(EditEmailActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
