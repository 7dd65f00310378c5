/*
 * Subscribes to the mailbox data source as soon as it is constructed and passes each state,
 * starting with InProgress, to a MailboxesStatusPresenter. Attaching and detaching a view is
 * forwarded to that status presenter, which delivers the states. Each attach also shows the
 * deactivated-account notice when the session flags it. reloadMailboxes only asks the data source
 * to reload, and the new state arrives through the same subscription.
 */
package com.galtaro.shopandshipmobile.ui.mailbox

import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesHolder
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import mvp2.RxPresenter

class MailboxesPresenter(private val mailboxesDataSource: MailboxesDataSource, private val sessionHolder: SessionHolder) : RxPresenter<MailboxesView>() {

    private val statusPresenter = MailboxesStatusPresenter()

    init {
        addDisposable(
                mailboxesDataSource.mailboxes()
                        .doOnNext { statusPresenter.setStatus(it) }
                        .doOnSubscribe { statusPresenter.setStatus(MailboxesHolder.InProgress) }
                        .subscribe()
        )
    }

    override fun attachView(view: MailboxesView) {
        super.attachView(view)
        statusPresenter.attachView(view)

        if(sessionHolder.isAccountDeactivated)
            view.showAccountDeactivated()
    }

    override fun detachView() {
        statusPresenter.detachView()
        super.detachView()
    }

    fun reloadMailboxes() {
        mailboxesDataSource.reloadMailboxes()
    }
}
