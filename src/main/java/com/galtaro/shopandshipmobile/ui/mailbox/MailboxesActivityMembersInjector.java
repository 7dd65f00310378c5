/*
 * Assigns the given MailboxesPresenter to a MailboxesActivity's presenter field, replacing any
 * earlier value.
 */
package com.galtaro.shopandshipmobile.ui.mailbox;

public final class MailboxesActivityMembersInjector {
  public static void injectPresenter(MailboxesActivity instance, MailboxesPresenter presenter) {
    instance.presenter = presenter;
  }
}
