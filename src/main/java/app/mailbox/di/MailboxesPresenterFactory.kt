/*
 * A factory with no state that builds a MailboxesPresenter from a data source and a session
 * holder.
 */
package app.mailbox.di

import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.ui.mailbox.MailboxesPresenter

class MailboxesPresenterFactory  {
    /**
     * Each call returns a new presenter; nothing is cached.
     */
    fun create(mailboxesDataSource: MailboxesDataSource, sessionHolder: SessionHolder)
            = MailboxesPresenter(mailboxesDataSource, sessionHolder)
}
