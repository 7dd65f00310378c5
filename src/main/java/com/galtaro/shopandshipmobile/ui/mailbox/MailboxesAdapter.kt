/*
 * Flattens two mailbox arrays into one list with a header before each group. Position 0 is the
 * Popular header, followed by the popular mailboxes, then the A - Z header, then the A - Z
 * mailboxes. getItemViewType picks the header type for the two header positions,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder maps a position back to an
 * array index. Taps on a mailbox row are passed to itemClickListener, which the owner assigns
 * after construction.
 */
package com.galtaro.shopandshipmobile.ui.mailbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxResponse
import net.galtaro.sas.R

class MailboxesAdapter(private val mailboxesPopular: Array<MailboxResponse>,
                       private val mailboxesAZ: Array<MailboxResponse>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE_MAILBOX_SECTION_HEADER = 0
        const val ITEM_TYPE_MAILBOXES = 1
    }

    /**
     * While null, taps on rows do nothing. The property is read at click time, so assigning it
     * after binding still takes effect.
     */
    var itemClickListener: ((MailboxResponse) -> Unit)? = null

    fun isSectionHeader(position: Int): Boolean {
        return position == mailboxesPopular.size || position == mailboxesPopular.size + mailboxesAZ.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Headers sit at position 0 and at popular size + 1. For example, with 3 popular mailboxes
        // the A - Z header is at position 4.
        return if (position == 0 || position == mailboxesPopular.size + 1) {
            ITEM_TYPE_MAILBOX_SECTION_HEADER
        } else {
            ITEM_TYPE_MAILBOXES
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_MAILBOX_SECTION_HEADER -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_mailbox_section, parent, false)
                SectionViewHolder(view)
            }

            ITEM_TYPE_MAILBOXES -> MailboxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mailbox, parent, false))
            else -> MailboxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mailbox, parent, false))
        }
    }

    /**
     * Adds two rows for the headers. With 3 popular and 2 A - Z mailboxes the count is 7.
     */
    override fun getItemCount() = 2 + mailboxesPopular.size + mailboxesAZ.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            // These casts rely on getItemViewType having returned the matching type for the same
            // position.
            0 -> (holder as SectionViewHolder).bindTitle("Popular")
            (1 + mailboxesPopular.size) -> (holder as SectionViewHolder).bindTitle("A - Z")
            else -> {
                // Positions 1 through popular size map to popular index position - 1. Later
                // positions skip both headers and the popular rows: with 3 popular mailboxes,
                // position 5 gives A - Z index 5 - 1 - 3 - 1 = 0.
                val mailbox = when (position) {
                    in 0..mailboxesPopular.size -> mailboxesPopular[position - 1]
                    else -> mailboxesAZ[position - 1 - mailboxesPopular.size - 1]
                }
                (holder as MailboxViewHolder).bind(mailbox)
            }
        }

    }

    inner class MailboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val countryName: TextView = itemView.findViewById(R.id.textViewCountryName)
        private val flagView: ImageView = itemView.findViewById(R.id.imageViewFlag)

        fun bind(mailbox: MailboxResponse) {
            countryName.text = mailbox.country

            val countryFlag = CountryFlag.fromCode(mailbox.countryCode)

            flagView.setImageResource(countryFlag.flag)

            // The listener is reset on every bind, so a recycled row reports the mailbox it
            // currently shows.
            itemView.setOnClickListener {
                itemClickListener?.invoke(mailbox)
            }
        }
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The root view of the header layout has to be a TextView, or this cast fails when the
         * holder is created.
         */
        private val titleView = itemView as TextView

        fun bindTitle(title: String) {
            titleView.text = title
            // Section headers swallow clicks
            itemView.setOnClickListener { }
        }
    }
}
