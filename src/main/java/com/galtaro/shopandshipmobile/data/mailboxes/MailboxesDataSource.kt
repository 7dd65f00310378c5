/*
 * Contract for a mailbox list source that can be observed, reloaded and cleared.
 */
package com.galtaro.shopandshipmobile.data.mailboxes

import io.reactivex.Observable

interface MailboxesDataSource {

    fun clearDataSource()
    fun mailboxes():Observable<MailboxesHolder>
    fun reloadMailboxes()
}
