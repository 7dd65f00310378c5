/*
 * Shows a saved credit card as a horizontal row with its logo and last four digits. The
 * constructor inflates the layout and binds both child views, so setCreditCard can rebind them at
 * any time afterward.
 */
package com.galtaro.shopandshipmobile.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import net.galtaro.sas.R

class PaymentMethodCreditCardView(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {

    private lateinit var imageViewCardLogo: ImageView
    private lateinit var textViewNumber: TextView

    init {
        initViews()
    }

    private fun initViews() {
        orientation = HORIZONTAL
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below can find them.
        LinearLayout.inflate(context, R.layout.view_pay_option_credit_card, this)

        imageViewCardLogo = findViewById(R.id.imageViewCardType)
        textViewNumber = findViewById(R.id.tvCardNumber)
    }

    fun setCreditCard(card: PaymentMethodItem) {
        imageViewCardLogo.setImageResource(card.cardType.cardLogo)
        textViewNumber.text = card.lastFour
    }


}
