/*
 * Sets a MainActivity's presenter field to the supplied MainPresenter, replacing any earlier
 * value.
 */
package com.galtaro.shopandshipmobile.ui.main;

public final class MainActivityMembersInjector {
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
