/*
 * Assigns the given AboutPresenter to an AboutActivity's presenter field, overwriting whatever it
 * held.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.about;

public final class AboutActivityMembersInjector {
  public static void injectPresenter(AboutActivity instance, AboutPresenter presenter) {
    instance.presenter = presenter;
  }
}
