/*
 * Binds an array of transaction records to RecyclerView rows inflated from the transaction history
 * item layout. Each holder looks up its child views once, and bind formats the amount, expiry,
 * confirmation number and UTC timestamp, then picks an icon by payment method name. Optional
 * fields switch visibility instead of removing their space from the row.
 */
package app.transactions

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionsResponse
import net.galtaro.sas.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TransactionsAdapter(addresses: Array<TransactionsResponse>):
    RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder>() {

    private val transactions = addresses

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(transactions[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_transaction_history, parent, false)
        return TransactionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return transactions.count().let { transactions.count() }
    }

    inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val amountView: TextView = itemView.findViewById(R.id.amountTV)
        private val payerNameView: TextView = itemView.findViewById(R.id.payerNameTV)
        private val paymentMethodNumberView: TextView = itemView.findViewById(R.id.paymentMethodNumberTV)
        private val expiryDateView: TextView = itemView.findViewById(R.id.paymentMethodExpiryDateTV)
        private val confirmationNumberView: TextView = itemView.findViewById(R.id.confirmationNumberTV)
        private val transactionTimeView: TextView = itemView.findViewById(R.id.transactionTimeTV)

        private val paymentMethodIcon: ImageView = itemView.findViewById(R.id.paymentMethodIV)


        fun bind(transaction: TransactionsResponse, position: Int) {

            // Kotlin's String.format uses the default locale, so an amount of 12.5 with currency
            // "USD" gives "12.50 USD", with the decimal mark set by that locale.
            amountView.text = "%1.2f %s".format(transaction.amount, transaction.currency)

            payerNameView.text = transaction.payerName

            paymentMethodNumberView.text = transaction.paymentMethodNumber

            if (transaction.paymentMethodExpiryDate != null) {
                // Takes the first and last two characters, so a value of "0526" shows "- EXP.
                // 05/26".
                val expiry = transaction.paymentMethodExpiryDate.let {
                    "- EXP. ${transaction.paymentMethodExpiryDate!!.take(2) }/" +
                            "${transaction.paymentMethodExpiryDate!!.takeLast(2)}"
                }
                expiryDateView.text = expiry
                expiryDateView.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the space the view takes, so every row keeps the same layout
                // whether or not the field is present.
                expiryDateView.visibility = View.INVISIBLE
            }

            if (transaction.confirmationNumber != null) {
                confirmationNumberView.text = transaction.confirmationNumber
                confirmationNumberView.visibility = View.VISIBLE
            }
            else confirmationNumberView.visibility = View.INVISIBLE

            // ts must be non-null here, since the !! throws otherwise; the time is printed in UTC
            // rather than the device zone, with US locale digits and AM/PM marker.
            val transactionTime = transaction.ts!!.let { ts ->
                val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm a", Locale.US)
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                Log.e("formatter : ", "${formatter.format(ts)}")
                formatter.format(ts)
            }
            transactionTimeView.text = transactionTime

            val paymentMethodName = transaction.paymentMethodName
            // Names are matched exactly, case included, and Visa Card and Master Card share the
            // card drawable.
            when (paymentMethodName) {
                "Visa Card"-> {
                    paymentMethodIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.card))
                }
                "Master Card" -> {
                    paymentMethodIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.card))
                }
                "PayPal" ->
                    paymentMethodIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.paypal))
            }
        }
    }
}
