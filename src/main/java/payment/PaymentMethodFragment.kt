/*
 * Shows one saved card in the carousel layout, built through newInstance, which stores the card
 * under the same argument key that onCreateView reads back. The card drives the logo, last four
 * digits, expiry text and the default label. An expired card gets the warning icon, red expiry
 * text and a disabled button with no click handler. Otherwise the button hands the card to the
 * host activity through PaymentMethodSelectionListener.
 */
package payment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import net.galtaro.sas.R

class PaymentMethodFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no parent container no view is created at all.
        if (container == null) return null
        return inflater.inflate(R.layout.item_credit_card_carousel, container, false).also { view ->
            val cardNumber = view.findViewById<TextView>(R.id.tvCardNumber)
            val defaultLabel = view.findViewById<TextView>(R.id.tvDefaultLabel)
            val expiryDate = view.findViewById<TextView>(R.id.tvExpiryDate)
            val cardType = view.findViewById<ImageView>(R.id.imageViewCardType)
            val expiryImage = view.findViewById<ImageView>(R.id.imageViewExpiry)
            val useCardButton = view.findViewById<Button>(R.id.buttonUseThisCard)

            // Without the card argument or an attached context the inflated layout is returned
            // unfilled.
            arguments?.getParcelable<PaymentMethodItem>("ARG_CARD")?.let { paymentMethodItem ->
                context?.let {
                    cardType.setImageResource(paymentMethodItem.cardType.cardLogo)
                    cardNumber.text = paymentMethodItem.lastFour
                    expiryDate.text = paymentMethodItem.expiryDate
                    defaultLabel.visibility = if (paymentMethodItem.isDefault) View.VISIBLE else View.GONE
                    if (paymentMethodItem.isExpired) {
                        expiryImage.visibility = View.VISIBLE
                        expiryDate.setTextColor(ContextCompat.getColor(context!!, R.color.red))
                        useCardButton.isEnabled = false
                    } else {
                        expiryImage.visibility = View.GONE
                        expiryDate.setTextColor(ContextCompat.getColor(context!!, R.color.dark_blue_grey))
                        useCardButton.isEnabled = true
                        useCardButton.setOnClickListener {
                            // A null activity just skips the call, but an attached activity that
                            // does not implement the listener makes this cast throw.
                            val listener = activity as PaymentMethodSelectionListener?
                            listener?.onPaymentMethodSelected(paymentMethodItem)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Passing the card in the arguments bundle lets the platform rebuild the fragment with the
         * same card after recreation.
         */
        fun newInstance(context: Context, card: PaymentMethodItem): Fragment =
                Fragment.instantiate(context, PaymentMethodFragment::class.java.name, Bundle().apply {
                    putParcelable("ARG_CARD", card)
                })
    }
}
