/*
 * Declares a single entry point for injecting dependencies into a MailboxActivity.
 */
package app.mailbox.di

import com.galtaro.shopandshipmobile.ui.mailbox.mailbox.MailboxActivity

interface MailboxActivityInjector {
    fun inject(mailboxActivity: MailboxActivity)
}
