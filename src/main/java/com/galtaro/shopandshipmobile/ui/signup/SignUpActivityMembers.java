/*
 * Writes a SignUpPresenter into the sign-up activity's presenter field, which must not be private.
 */
package com.galtaro.shopandshipmobile.ui.signup;

public final class SignUpActivityMembers {
  /**
   * Overwrites any presenter already set, without checking it.
   */
  public static void injectPresenter(SignUpActivity instance, SignUpPresenter presenter) {
    instance.presenter = presenter;
  }
}
