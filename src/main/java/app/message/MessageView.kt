/*
 * Contract for the screen showing one message and its read state.
 */
package app.message

import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import mvp2.View2

interface MessageView : View2 {

    fun showMessage(message: MessageItem)

    fun onMessageMarkedRead(messageId: String)
}
