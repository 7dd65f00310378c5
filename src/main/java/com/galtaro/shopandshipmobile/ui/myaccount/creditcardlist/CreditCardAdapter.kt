/*
 * Shows saved payment cards in a RecyclerView and turns each row's remove and default taps into
 * calls on an OnCardActionListener. updateItems brings the shown list in line with a new one in
 * three passes: it removes rows that are gone, inserts new ones, then moves the rest, so the
 * RecyclerView gets item-level notifications. Every row reads the shared deleteEnabled,
 * defaultEnabled and selectedCardId values. A non-null selectedCardId disables every row's buttons
 * and shows a progress view only on the matching row.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import net.galtaro.sas.R

class CreditCardAdapter : RecyclerView.Adapter<CreditCardAdapter.CardViewHolder>() {

    /**
     * Callbacks for a row's remove button and default radio; each call receives that row's item.
     */
    interface OnCardActionListener {
        fun onRemoveLastCard(item: PaymentMethodItem)
        fun onRemoveCard(item: PaymentMethodItem)
        fun onSetDefaultCard(item: PaymentMethodItem)
    }

    /**
     * Backing list, kept in display order. The contains and indexOf calls on it depend on how
     * PaymentMethodItem defines equality.
     */
    private val items: MutableList<PaymentMethodItem> = mutableListOf()

    var listener: OnCardActionListener? = null

    private var deleteEnabled = false
    private var defaultEnabled = false

    /**
     * Id of the card that has an operation running. Any non-null value locks all rows, and each
     * assignment rebinds every row through notifyDataSetChanged.
     */
    var selectedCardId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun insertItem(index: Int, item: PaymentMethodItem) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    /**
     * Inserts each item that is not already shown at its index in the new list. For example, items
     * [A, C] and list [A, B, C] put B at 1, giving [A, B, C].
     */
    private fun addNewItems(list: List<PaymentMethodItem>) {
        list.forEachIndexed { index, item ->
            if (!items.contains(item)) {
                insertItem(index, item)
            }
        }
    }

    /**
     * Walks the new list from the end and moves each shown item to its target index. For example,
     * with items [A, B] and list [B, A], index 1 finds A at 0 and moves it 0→1, giving [B, A]; B
     * is then already at 0.
     */
    private fun moveExistingItems(list: List<PaymentMethodItem>) {
        var index = list.size - 1
        while (index >= 0) {
            val item = list[index]
            val currentIndex = items.indexOf(item)
            if (currentIndex >= 0 && currentIndex != index) {
                moveItem(currentIndex, index)
            }
            index -= 1
        }
    }

    /**
     * Runs backwards, so that a removal only shifts indices this loop has already visited.
     */
    private fun removeMissingItems(list: List<PaymentMethodItem>) {
        var index = items.size - 1
        while (index >= 0) {
            if (!list.contains(items[index])) {
                removeItem(index)
            }
            index -= 1
        }
    }

    /**
     * The remove-then-add pair matches the from/to positions reported to notifyItemMoved.
     */
    private fun moveItem(fromIndex: Int, toIndex: Int) {
        val item = items.removeAt(fromIndex)
        items.add(toIndex, item)
        notifyItemMoved(fromIndex, toIndex)
    }

    private fun removeItem(index: Int): PaymentMethodItem {
        val item = items.removeAt(index)
        notifyItemRemoved(index)
        return item
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_credit_card, parent, false)
        return CardViewHolder(view)
    }

    /**
     * The flags are stored before the passes, so rows bound during them read the new values.
     * Resetting selectedCardId unlocks all rows and triggers a full refresh ahead of the
     * item-level notifications. Removal runs first, so that inserts and moves work on a list that
     * holds only kept items.
     */
    fun updateItems(models: List<PaymentMethodItem>, deleteEnabled: Boolean, defaultEnabled: Boolean) {
        this.deleteEnabled = deleteEnabled
        this.defaultEnabled = defaultEnabled
        selectedCardId = null
        removeMissingItems(models)
        addNewItems(models)
        moveExistingItems(models)
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cardTypeImage: ImageView = itemView.findViewById(R.id.imageViewCardType)
        private val removeButton: TextView = itemView.findViewById(R.id.tvRemoveCard)
        private val cardNumberText: TextView = itemView.findViewById(R.id.tvCardNumber)
        private val expiryText: TextView = itemView.findViewById(R.id.tvExpiryDate)
        private val defaultRadio: RadioButton = itemView.findViewById(R.id.radioButtonDefault)
        private val deleteProgress: View = itemView.findViewById(R.id.progressBarDelete)
        private val defaultLabel: TextView = itemView.findViewById(R.id.textViewDefaultCard)
        private val defaultSwitchLayout: View = itemView.findViewById(R.id.llSwitchDefaultCard)

        /**
         * Only the row whose id equals selectedCardId shows the progress view. Its buttons are
         * still disabled like every other row's.
         */
        private fun updateDeleteState(item: PaymentMethodItem) {
            if (selectedCardId != null) {
                removeButton.isEnabled = false
                defaultRadio.isEnabled = false
                if (selectedCardId == item.id) {
                    deleteProgress.visibility = View.VISIBLE
                } else {
                    deleteProgress.visibility = View.GONE
                }
            } else {
                defaultRadio.isEnabled = true
                removeButton.isEnabled = true
                deleteProgress.visibility = View.GONE
            }
        }

        fun bind(paymentMethodItem: PaymentMethodItem) {
            deleteProgress.background.setColorFilter(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.dark_blue_grey_50
                ), PorterDuff.Mode.MULTIPLY
            )

            cardTypeImage.setImageResource(paymentMethodItem.cardType.cardLogo)
            removeButton.setOnClickListener(EmptyClickListener)
            cardNumberText.text = paymentMethodItem.lastFour
            expiryText.text = itemView.resources.getString(R.string.expiry_date, paymentMethodItem.expiryDate)

            // The old listener is detached before isChecked is set. Otherwise a recycled row's
            // listener would fire onSetDefaultCard for a different card.
            defaultRadio.setOnCheckedChangeListener(null)
            defaultRadio.isChecked = paymentMethodItem.isDefault

            removeButton.setOnClickListener {
                when {
                    // The tap counts as removing the last card only when exactly one card is
                    // shown, deleting is off and setting a default is on. Every other case reports
                    // onRemoveCard.
                    items.size == 1 && !deleteEnabled && defaultEnabled -> listener?.onRemoveLastCard(paymentMethodItem)
                    else -> listener?.onRemoveCard(paymentMethodItem)
                }
            }

            defaultRadio.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked != paymentMethodItem.isDefault && isChecked) {
                    listener?.onSetDefaultCard(paymentMethodItem)
                }
            }

            updateDeleteState(paymentMethodItem)

            // With at most one card and deleting off, the radio and switch are hidden and a static
            // default label is shown instead.
            if (items.size <= 1 && !deleteEnabled) {
                defaultRadio.visibility = View.GONE
                defaultSwitchLayout.visibility = View.GONE
                defaultLabel.visibility = View.VISIBLE
            } else {
                defaultRadio.visibility = View.VISIBLE
                defaultSwitchLayout.visibility = View.VISIBLE
                defaultLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Shared listener whose click does nothing.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Intentionally does nothing
        }
    }
}
