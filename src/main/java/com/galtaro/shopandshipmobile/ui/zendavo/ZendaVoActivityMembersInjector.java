/*
 * Writes the supplied ZendaVoPresenter into a ZendaVoActivity's presenter field, replacing any
 * earlier value.
 */
package com.galtaro.shopandshipmobile.ui.zendavo;

public final class ZendaVoActivityMembersInjector {
  public static void injectPresenter(ZendaVoActivity instance, ZendaVoPresenter presenter) {
    instance.presenter = presenter;
  }
}
