/*
 * Builds an SnsProtectPresenter for one mailbox: the mailbox response is fixed when the factory is
 * constructed, and the other dependencies are passed on each create call.
 */
package app.mailbox.di

import android.content.ClipboardManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import mailbox.snsprotect.SnsProtectPresenter
import scheduler.RxSchedulers

class MailboxDetailsFactory (private val mailboxResponse: MailboxResponse) {

    /**
     * The presenter takes its arguments in a different order from this method: clipboardManager
     * comes before sessionHolder.
     */
    fun create(sessionHolder: SessionHolder, clipboardManager: ClipboardManager, repository: Repository, rxSchedulers: RxSchedulers) = SnsProtectPresenter(mailboxResponse, clipboardManager, sessionHolder, repository, rxSchedulers)
}
