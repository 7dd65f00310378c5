/*
 * Contract that MessagesState calls into: progress toggles, the list with a swipe hint flag, and
 * separate load and delete errors.
 */
package com.galtaro.shopandshipmobile.ui.messages

import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import mvp2.View2

interface MessagesView : View2 {
    fun showProgress()
    fun hideProgress()

    fun showMessages(messages: List<MessageItem>, isSwipeToDismiss: Boolean)

    fun showLoadError(error: Throwable)
    fun showDeleteError(error: Throwable)
}
