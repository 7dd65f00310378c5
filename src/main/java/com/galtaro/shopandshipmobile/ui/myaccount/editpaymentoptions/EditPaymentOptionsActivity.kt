/*
 * Manages the payment options screen, redrawing its credit card, PayPal and auto pay rows from the
 * PaymentMethodsHolder state passed to showPaymentMethods. InProgress greys the logos and arrows,
 * shows the spinner and removes the row click handlers. Error does the same but shows the arrows
 * and an indefinite Snackbar whose Retry action calls presenter.onRetryClicked. Success restores
 * the colors, enables the rows, routes their clicks to the presenter and shows the default badges
 * and the auto pay row according to the holder. The presenter is injected in setupListeners,
 * attached in onStart, detached in onStop and destroyed in onDestroy; the open* methods start the
 * matching screens.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editpaymentoptions

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ViewIds
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.ui.myaccount.autopay.AutoPayActivity
import com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist.CreditCardListActivity
import com.galtaro.shopandshipmobile.ui.myaccount.editcard.AddCreditCardActivity
import com.galtaro.shopandshipmobile.ui.myaccount.paypal.PayPalDetailsActivity
import com.galtaro.shopandshipmobile.ui.payment.history.TransactionHistoryActivity
import com.google.android.material.snackbar.Snackbar
import di.DaggerEditPaymentOptionsComponent
import di.EditPaymentOptionsModule
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import payment2.PaymentOptionsPresenter
import payment2.PaymentOptionsView

/**
 * Responsible for managing the User's payment options.
 *
 * Displays sections for credit cards, PayPal and auto pay, and a link to the transaction history screen.
 */
@ActivityLayout(layout = R.layout.activity_edit_payment_options, toolbar = R.id.toolbar)
class EditPaymentOptionsActivity : BaseToolbarActivity(), PaymentOptionsView {

    /**
     * Injected in setupListeners; lateinit, so onStart and every click handler that calls it need
     * that injection to have run first.
     */
    @Inject
    lateinit var presenter: PaymentOptionsPresenter

    /**
     * View references cached by bindViews; all are lateinit, so initScreen and showPaymentMethods
     * throw UninitializedPropertyAccessException if they run before bindViews.
     */
    private lateinit var llCreditCards: View
    private lateinit var llPayPal: View
    private lateinit var llAutoPay: View
    private lateinit var progressBarCards: ProgressBar
    private lateinit var imageViewCardsArrow: ImageView
    private lateinit var imageViewPayPalArrow: ImageView
    private lateinit var imageViewCardsLogo: ImageView
    private lateinit var imageViewPayPalLogo: ImageView
    private lateinit var textViewCards: TextView
    private lateinit var textViewPayPal: TextView
    private lateinit var transactionHistoryTV: TextView

    override fun bindViews() {
        llCreditCards = findViewById(R.id.llCreditCards)
        llPayPal = findViewById(R.id.llPayPal)
        llAutoPay = findViewById(R.id.llAutoPay)

        progressBarCards = findViewById(R.id.progressBarCards)
        imageViewCardsArrow = findViewById(R.id.imageViewCreditCardsArrow)
        imageViewPayPalArrow = findViewById(R.id.imageViewPayPalArrow)

        imageViewCardsLogo = findViewById(R.id.imageViewCardsLogo)
        imageViewPayPalLogo = findViewById(R.id.imageViewPayPalLogo)

        textViewCards = findViewById(R.id.textViewCards)
        textViewPayPal = findViewById(R.id.textViewPayPal)

        transactionHistoryTV = findViewById(R.id.transactionHistoryTV)
    }

    // Injects the presenter
    override fun setupListeners() {
        DaggerEditPaymentOptionsComponent.builder()
                .appComponent(App.appComponent)
                .editPaymentOptionsModule(EditPaymentOptionsModule())
                .build()
                .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // The PayPal and auto pay rows start with listeners that do nothing; showPaymentMethods
        // later replaces them with presenter calls on Success or with null on InProgress and
        // Error.
        llPayPal.setOnClickListener(NoOpPayPalClickListener)
        llAutoPay.setOnClickListener(NoOpAutoPayClickListener)

        // The transaction history link is wired once here and does not depend on the payment
        // methods state, so it opens in every state.
        transactionHistoryTV.setOnClickListener { startActivity(TransactionHistoryActivity.createIntent(this)) }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * Object declarations are single instances, so every activity instance shares these no-op
     * listeners instead of allocating new ones.
     */
    private object NoOpPayPalClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Do nothing.
        }
    }

    private object NoOpAutoPayClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Do nothing.
        }
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Keeps the auto pay row, its divider and its click handler in step: showing the row also
     * installs a handler that calls presenter.onAutoPayClicked, and hiding it removes the handler.
     * For example, Success with autoPayAvailable false hides both the row and the divider and
     * leaves no handler.
     */
    fun setAutoPayVisible(isVisible: Boolean) {
        if (isVisible) {
            llAutoPay.visibility = View.VISIBLE
            // The divider is looked up through ViewIds on every call rather than cached in
            // bindViews.
            findViewById<View>(ViewIds.dividerAutoPay).visibility = View.VISIBLE
            llAutoPay.setOnClickListener {
                presenter.onAutoPayClicked()
            }
        } else {
            llAutoPay.visibility = View.GONE
            findViewById<View>(ViewIds.dividerAutoPay).visibility = View.GONE
            llAutoPay.setOnClickListener(null)
        }
    }

    /**
     * Each branch sets every tint, visibility and listener it touches, so the screen looks the
     * same whichever state came before. For example, Error after Success greys the arrows again,
     * hides the spinner and drops both row listeners.
     */
    override fun showPaymentMethods(creditCardsHolder: PaymentMethodsHolder) {
        when (creditCardsHolder) {
            is PaymentMethodsHolder.InProgress -> {
                // The pinkish_grey tint marks the logos and arrows as inactive while loading.
                ImageViewCompat.setImageTintList(imageViewCardsLogo, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pinkish_grey)))
                ImageViewCompat.setImageTintList(imageViewPayPalLogo, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pinkish_grey)))
                ImageViewCompat.setImageTintList(imageViewCardsArrow, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pinkish_grey)))
                ImageViewCompat.setImageTintList(imageViewPayPalArrow, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pinkish_grey)))

                progressBarCards.visibility = View.VISIBLE
                imageViewCardsArrow.visibility = View.GONE
                imageViewPayPalArrow.visibility = View.GONE

                // Disabling the labels and clearing the row listeners stops the credit card and
                // PayPal rows from opening screens while data is loading.
                textViewCards.isEnabled = false
                llCreditCards.setOnClickListener(null)
                textViewPayPal.isEnabled = false
                llPayPal.setOnClickListener(null)

                setAutoPayVisible(false)
            }
            is PaymentMethodsHolder.Error -> {
                ImageViewCompat.setImageTintList(imageViewCardsLogo, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pinkish_grey)))
                ImageViewCompat.setImageTintList(imageViewPayPalLogo, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pinkish_grey)))
                ImageViewCompat.setImageTintList(imageViewCardsArrow, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pinkish_grey)))
                ImageViewCompat.setImageTintList(imageViewPayPalArrow, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.pinkish_grey)))

                progressBarCards.visibility = View.GONE
                imageViewCardsArrow.visibility = View.VISIBLE
                imageViewPayPalArrow.visibility = View.VISIBLE

                textViewCards.isEnabled = false
                llCreditCards.setOnClickListener(null)
                textViewPayPal.isEnabled = false
                llPayPal.setOnClickListener(null)

                setAutoPayVisible(false)

                // localizedMessage may be null for an exception created without a message, hence
                // the fallback text; LENGTH_INDEFINITE keeps the bar on screen until it is
                // dismissed or its action is used.
                Snackbar.make(findViewById<View>(android.R.id.content), creditCardsHolder.error.localizedMessage
                        ?: "Unexpected error", Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.action_retry) {
                            // Retry only notifies the presenter; the rows change again only when
                            // showPaymentMethods is next called.
                            presenter.onRetryClicked()
                        }
                        .setActionTextColor(ContextCompat.getColor(this, R.color.red))
                        .show()
            }
            is PaymentMethodsHolder.Success -> {
                // A null tint list removes the tint, so the logos show in their drawables' own
                // colors, while the arrows take the primary color.
                ImageViewCompat.setImageTintList(imageViewCardsLogo, null)
                ImageViewCompat.setImageTintList(imageViewPayPalLogo, null)
                ImageViewCompat.setImageTintList(imageViewCardsArrow, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.primary)))
                ImageViewCompat.setImageTintList(imageViewPayPalArrow, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.primary)))

                progressBarCards.visibility = View.GONE
                imageViewCardsArrow.visibility = View.VISIBLE
                imageViewPayPalArrow.visibility = View.VISIBLE

                textViewCards.isEnabled = true
                textViewPayPal.isEnabled = true
                llPayPal.setOnClickListener {
                    presenter.onPayPalClicked()
                }
                llCreditCards.setOnClickListener {
                    presenter.onCreditCardsClicked()
                }

                // The default badges are looked up on each Success and shown only for the method
                // the holder marks as default; both flags are read independently, so both badges
                // can show.
                val textViewPayPalDefault = findViewById<TextView>(ViewIds.textViewPayPalDefault)
                textViewPayPalDefault.visibility = if (creditCardsHolder.hasPayPalAsDefault) View.VISIBLE else View.GONE

                val textViewCreditCardDefault = findViewById<TextView>(ViewIds.textViewCreditCardDefault)
                textViewCreditCardDefault.visibility = if (creditCardsHolder.hasCreditCardAsDefault) View.VISIBLE else View.GONE

                // Auto pay is offered only when the holder's options say it is available;
                // otherwise the row and its divider are hidden.
                setAutoPayVisible(creditCardsHolder.options.autoPayAvailable)
            }
        }
    }

    /**
     * These open* methods are PaymentOptionsView callbacks; each uses startActivity rather than
     * startActivityForResult, so no result returns to this activity, unlike the edit email and
     * edit name screens.
     */
    override fun openAddCreditCard() {
        startActivity(AddCreditCardActivity.newIntentForAdd(this))
    }

    override fun openCreditCardList() {
        startActivity(CreditCardListActivity.createIntent(this))
    }

    override fun openPayPalDetails() {
        startActivity(PayPalDetailsActivity.createIntent(this))
    }

    override fun openAutoPay() {
        startActivity(AutoPayActivity.createIntent(this))
    }

    companion object {
        /**
         * Builds an explicit Intent with no extras; callers start this screen with it.
         */
        fun createIntent(context: Context): Intent = Intent(context, EditPaymentOptionsActivity::class.java)
    }
}
