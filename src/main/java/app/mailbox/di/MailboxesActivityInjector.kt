/*
 * Declares a single entry point for injecting dependencies into a MailboxesActivity.
 */
package app.mailbox.di

import com.galtaro.shopandshipmobile.ui.mailbox.MailboxesActivity

interface MailboxesActivityInjector {
    fun inject(mailboxesActivity: MailboxesActivity)
}
