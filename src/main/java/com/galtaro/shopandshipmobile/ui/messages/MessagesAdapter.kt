package com.galtaro.shopandshipmobile.ui.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.relativeToNow
import com.galtaro.shopandshipmobile.data.repository.model.MessageItem
import net.galtaro.sas.R

class MessagesAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    private val items = mutableListOf<MessageItem>()

    /**
     * Defaults to a no-op so a click before a callback is set does nothing.
     */
    var callback : (MessageItem) -> Unit = DefaultCallback

    private object DefaultCallback : (MessageItem) -> Unit {
        override fun invoke(message: MessageItem) {
            // do nothing
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view)
    }

    /**
     * Inserts the specified [item] at [position] in [items] list and notify adapter
     *
     * @param position [items] list index to insert the specified [item]
     * @param item [MessageItem] to insert
     */
    private fun insertItem(position: Int, item: MessageItem) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Inserts items from the specified [list] into [items] list, but not reorders it
     *
     * @param list list to insert from
     */
    private fun insertNewItems(list: List<MessageItem>) {
        // New items go in at their index in the new list; this works because removeMissingItems
        // ran first, and moveItems fixes what is left out of order.
        for (i in list.indices) {
            val item = list[i]
            // Uses equals of MessageItem, so an item matching an existing one by equality is not
            // inserted again.
            if (!items.contains(item)) {
                insertItem(i, item)
            }
        }
    }

    /**
     * Moves items from [items] list so theirs position would be the same as in the specified [newItems]
     *
     * @param newItems the list with original items order
     */
    private fun moveItems(newItems: List<MessageItem>) {
        // Goes from the end backwards: the item placed at i is never moved again, since later
        // moves only go to lower indexes.
        for (i in newItems.size - 1 downTo 0) {
            val item = newItems[i]
            val index = items.indexOf(item)
            if (index >= 0 && index != i) {
                moveItem(index, i)
            }
        }
    }

    /**
     * Removes items from [items] list that are not presented in the specified [list]
     *
     * @param list list to compare [items] list with
     */
    private fun removeMissingItems(list: List<MessageItem>) {
        // Goes from the end backwards so removing index i does not shift indexes still to be
        // visited.
        for (i in items.size - 1 downTo 0) {
            val item = items[i]
            if (!list.contains(item)) {
                removeItem(i)
            }
        }
    }

    /**
     * Moves a [MessageItem] within the first [items] list from one position to the other and notify adapter
     *
     * @param fromPosition Current position of the item
     * @param toPosition   Target position for the item
     */
    private fun moveItem(fromPosition: Int, toPosition: Int) {
        val item = items.removeAt(fromPosition)
        items.add(toPosition, item)
        // Notified after the list change so the adapter's positions already match when the
        // RecyclerView asks for them.
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Removes the [MessageItem] at specified [index] within the [items] list and notify adapter
     *
     * @param index An index of [MessageItem] within the [items] to be removed
     */
    private fun removeItem(index: Int): MessageItem {
        val removedItem = items.removeAt(index)
        notifyItemRemoved(index)
        return removedItem
    }

    /**
     * Set data [items] list with given [models]
     */
    fun setItems(models: List<MessageItem>) {
        // Order matters: remove, then insert, then reorder. For example, current [A,B,C] and new
        // [C,A] become [A,C] and then [C,A].
        removeMissingItems(models)
        insertNewItems(models)
        moveItems(models)
    }

    fun markAsRead(messageId: String?) {
        // No match, for example a null messageId, leaves everything unchanged.
        items.find {
            message -> message.id == messageId
        }?.let {
            // The item is changed in place, so any other holder of the same MessageItem also sees
            // it as read.
            it.markedRead = true
            notifyItemChanged(items.indexOf(it))
        }
    }

    inner class MessageViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        private val bodyPreviewView: TextView = itemView.findViewById(R.id.textViewMessageBodyPreview)
        private val subjectView: TextView = itemView.findViewById(R.id.textViewMessageSubject)
        private val timestampView: TextView = itemView.findViewById(R.id.textViewMessageTS)
        private val readStatusView: ImageView = itemView.findViewById(R.id.imageViewReadStatus)

        fun bind(message: MessageItem) {
            bodyPreviewView.text = message.bodyPreview
            subjectView.text = message.subject
            timestampView.text = message.ts.relativeToNow(itemView.context)
            readStatusView.setImageResource(if (message.markedRead) R.drawable.message_read else R.drawable.message)
            // Set again on every bind so a recycled view opens the message now shown in it.
            itemView.setOnClickListener { callback(message) }
        }
    }

}
