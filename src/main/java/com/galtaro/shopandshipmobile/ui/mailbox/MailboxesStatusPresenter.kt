/*
 * Holds the latest mailboxes state, InProgress at first. It pushes the state to an attached view
 * when it changes and again when a view attaches.
 */
package com.galtaro.shopandshipmobile.ui.mailbox

import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesHolder
import mvp2.BasePresenter

class MailboxesStatusPresenter : BasePresenter<MailboxesView>() {

    private var status: MailboxesHolder = MailboxesHolder.InProgress

    override fun onViewAttached() {
        notifyView()
    }

    override fun onViewDetached() {

    }

    private fun notifyView() {
        view?.showMailboxes(status)
    }

    fun setStatus(status: MailboxesHolder) {
        this.status = status
        view?.showMailboxes(status)
    }
}
