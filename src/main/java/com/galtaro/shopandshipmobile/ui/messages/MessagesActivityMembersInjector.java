/*
 * Assigns the given MessagesPresenter to a MessagesActivity's presenter field, overwriting its
 * previous value.
 */
package com.galtaro.shopandshipmobile.ui.messages;

public final class MessagesActivityMembersInjector {
  public static void injectPresenter(MessagesActivity instance, MessagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
