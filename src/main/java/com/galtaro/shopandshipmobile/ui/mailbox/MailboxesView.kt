/*
 * Callbacks the mailboxes presenters use to push loading states and the deactivated-account notice
 * to the screen.
 */
package com.galtaro.shopandshipmobile.ui.mailbox

import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesHolder
import mvp2.View2

interface MailboxesView : View2 {
    fun showMailboxes(mailboxes: MailboxesHolder)
    fun showAccountDeactivated()
}
