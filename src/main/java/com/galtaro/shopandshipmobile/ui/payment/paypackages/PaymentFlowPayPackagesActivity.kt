/*
 * Runs the payment screen for one or more unpaid packages, paid by PayPal, by a saved payment
 * method or by a newly entered card. The companion builds the launching Intent, and the extras it
 * sets decide the screen's mode. The extras are read twice: once to build the dependency component
 * that injects the presenter, and once to choose which payment widgets are visible. The presenter
 * drives the screen through the view callbacks, such as charge totals, promo state, errors and
 * results; the activity forwards clicks, promo text, checkbox changes, card input and PayPal
 * results back to it. The view is attached only between onStart and onStop.
 */
package com.galtaro.shopandshipmobile.ui.payment.paypackages

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.packages.PackagesCostBreakdownImpl
import com.galtaro.shopandshipmobile.data.packages.getDisplayString
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity
import com.galtaro.shopandshipmobile.ui.paypal.PayPalPaymentActivity
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import com.galtaro.shopandshipmobile.util.view.PaymentMethodCreditCardView

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView

import app.di3.PayPackagesComponent
import app.di3.PayPackagesFactory

import app.packagedetails.PackageChargesAdapter
import app.ui.dialog.ConfirmDialogFragment
import app.util.hideKeyboard

import creditcard.CreditCardFragment
import creditcard.CreditCardFragmentListener

import mvp.ActivityLayout
import mvp2.BaseToolbarActivity

import decoration.DividerDecoration

import payment.ChargeItem

import javax.inject.Inject

import net.galtaro.sas.R

@ActivityLayout(toolbar = R.id.toolbar, layout = R.layout.activity_payment_flow_pay_packages)
class PaymentFlowPayPackagesActivity : BaseToolbarActivity(), PackagePaymentView, CreditCardFragmentListener {

    /**
     * The two request codes tell onActivityResult whether the returning screen was the PayPal web
     * flow or the payment confirmation.
     */
    companion object {
        private const val ARG_CARD = "arg_card"
        private const val ARG_PAYPAL = "arg_paypal"
        private const val ARG_PACKAGES = "arg_packages"
        private const val REQ_PAYPAL = 1002
        private const val REQ_PAYMENT_RESULT = 1001

        /**
         * A null card leaves ARG_CARD unset, so initScreen shows the card entry fragment instead
         * of a saved card.
         */
        fun createIntent(context: Context, packageItems: Array<PackageItem>, card: PaymentMethodItem?): Intent {
            val intent = Intent(context, PaymentFlowPayPackagesActivity::class.java)
            if (card != null) {
                intent.putExtra(ARG_CARD, card)
            }
            intent.putExtra(PaymentFlowPayPackagesActivity.ARG_PACKAGES, packageItems)
            return intent
        }

        fun createPayPalIntent(context: Context, packageItems: Array<PackageItem>): Intent {
            val intent = Intent(context, PaymentFlowPayPackagesActivity::class.java)
            intent.putExtra(ARG_PAYPAL, true)
            intent.putExtra(PaymentFlowPayPackagesActivity.ARG_PACKAGES, packageItems)
            return intent
        }

        /**
         * Sets both the PayPal flag and ARG_CARD; initScreen checks the PayPal flag first, so the
         * saved method's card view stays hidden, but the method still goes to PayPackagesFactory
         * in setupListeners.
         */
        fun createPayPalWithCardIntent(
                context: Context, packageItems: Array<PackageItem>,
                payPalPaymentMethod: PaymentMethodItem
        ): Intent {
            val intent = Intent(context, PaymentFlowPayPackagesActivity::class.java)
            intent.putExtra(ARG_PAYPAL, true)
            intent.putExtra(ARG_CARD, payPalPaymentMethod)
            intent.putExtra(PaymentFlowPayPackagesActivity.ARG_PACKAGES, packageItems)
            return intent
        }
    }

    @Inject
    lateinit var presenter: PackagePaymentPresenter

    /**
     * Collapsed height of itemView in pixels; 0 means not yet known. It is set by the post in
     * showUnpaidCharges or on the first toggle.
     */
    private var itemViewHeight = 0
    /**
     * Full measured height of the customs list; 0 means not measured yet. It is cached after the
     * first measurement, so later toggles reuse the size the list had at that moment.
     */
    private var customsListHeight = 0
    /**
     * True while the customs breakdown is open; each toggle flips it and picks the opposite
     * animation.
     */
    private var expanded: Boolean = false
    private var heightAnimator: ValueAnimator? = null

    // Expands or collapses the customs breakdown by animating the item height
    private fun toggleCustomsList() {
        // Falls back to the current height only if showUnpaidCharges has not yet stored the header
        // height.
        if (itemViewHeight == 0) {
            itemViewHeight = itemView.height
        }

        if (customsListHeight == 0) {
            // An exact width with an unspecified height makes the list report its full content
            // height, even while it is invisible and clipped by the collapsed item.
            val specWidth = View.MeasureSpec.makeMeasureSpec(recyclerViewCustoms.width, View.MeasureSpec.EXACTLY)
            val specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            recyclerViewCustoms.measure(specWidth, specHeight)
            customsListHeight = recyclerViewCustoms.measuredHeight
        }

        if (heightAnimator == null) {
            heightAnimator = ValueAnimator()
        } else {
            // Cancels any running height animation so two animators don't fight over itemView's
            // height when the user taps quickly.
            heightAnimator?.cancel()
        }

        if (expanded) {
            expanded = false
            // Animates from expanded back to collapsed; with itemViewHeight 120 and
            // customsListHeight 300 this runs 420 down to 120 over 300 ms.
            heightAnimator = ValueAnimator.ofInt(itemViewHeight + customsListHeight, itemViewHeight)

            val fadeOut = AlphaAnimation(1.0f, 0f)
            // Pivots at the arrow's centre; Int divided by a Float gives a Float pivot. fillAfter
            // keeps the arrow in its final angle after the animation ends.
            val rotateAnimation = RotateAnimation(
                180f, 0f, imageViewUpDown.width / 2.toFloat(),
                imageViewUpDown.height / 2.toFloat()
            )
            rotateAnimation.fillAfter = true
            fadeOut.duration = 300
            rotateAnimation.duration = 300
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The list is hidden only after the fade ends, so it stays visible while the
                    // item shrinks over it.
                    recyclerViewCustoms.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            recyclerViewCustoms.startAnimation(fadeOut)
            imageViewUpDown.startAnimation(rotateAnimation)
        } else {
            expanded = true

            // Made visible before the height grows, so the rows are revealed as the item expands.
            recyclerViewCustoms.visibility = View.VISIBLE
            heightAnimator = ValueAnimator.ofInt(itemViewHeight, itemViewHeight + customsListHeight)
            val rotateAnimation = RotateAnimation(
                0f, 180f, imageViewUpDown.width / 2.toFloat(),
                imageViewUpDown.height / 2.toFloat()
            )
            rotateAnimation.duration = 300
            rotateAnimation.fillAfter = true
            imageViewUpDown.startAnimation(rotateAnimation)
        }

        this.heightAnimator?.duration = 300
        this.heightAnimator?.interpolator = AccelerateDecelerateInterpolator()
        // Each frame writes the animated value into itemView's layout height and requests a new
        // layout; this is what actually resizes the item.
        this.heightAnimator?.addUpdateListener { valueAnimator ->
            val layoutParams = itemView.layoutParams
            layoutParams.height = valueAnimator.animatedValue as Int
            itemView.requestLayout()
        }
        this.heightAnimator?.start()
    }

    private lateinit var textViewPromoError: TextView
    private lateinit var editTextPromoCode: EditText
    private lateinit var buttonApplyPromoCode: Button
    private lateinit var imageViewPromoCodeApplied: ImageView
    private lateinit var progressBarPromoCode: ProgressBar

    private lateinit var frameLayoutFragmentHolder: FrameLayout
    private lateinit var viewCreditCardAdditionalInfo: View
    private lateinit var checkBoxSaveAsDefault: CheckBox

    private lateinit var textViewDiscount: TextView
    private lateinit var textViewGrandTotal: TextView
    private lateinit var textViewShipmentCharges: TextView
    private lateinit var textViewTotalAmount: TextView
    private lateinit var textViewAdditionalServices: TextView
    private lateinit var textViewCustomsDuties: TextView
    private lateinit var textViewTax: TextView


    private lateinit var recyclerViewCustoms: RecyclerView
    private lateinit var viewPayPal: View

    private lateinit var itemView: View
    private lateinit var imageViewUpDown: ImageView
    private lateinit var llExpandableButton: View

    private lateinit var creditCardView: PaymentMethodCreditCardView
    private lateinit var buttonPay: Button

    /**
     * Every lateinit view field is assigned here, so it must run before initScreen or any
     * presenter callback touches them.
     */
    override fun bindViews() {
        textViewDiscount = findViewById(R.id.textViewDiscount)
        textViewGrandTotal = findViewById(R.id.textViewTotalAmountAfterTax)
        textViewShipmentCharges = findViewById(R.id.textViewShipmentCharges)
        textViewTotalAmount = findViewById(R.id.textViewTotalAmount)
        textViewAdditionalServices = findViewById(R.id.textViewAdditionalServices)
        textViewCustomsDuties = findViewById(R.id.textViewDuties)
        textViewTax = findViewById(R.id.textViewTax)


        recyclerViewCustoms = findViewById(R.id.recyclerViewCustoms)
        viewPayPal = findViewById(R.id.viewPayPal)

        itemView = findViewById(R.id.itemView)
        imageViewUpDown = findViewById(R.id.imageViewUpDown)
        llExpandableButton = findViewById(R.id.llExpandableButton)

        buttonPay = findViewById(R.id.buttonPay)
        creditCardView = findViewById(R.id.viewCreditCard)

        textViewPromoError = findViewById(R.id.textViewPromoError)
        editTextPromoCode = findViewById(R.id.editTextPromo)
        buttonApplyPromoCode = findViewById(R.id.buttonApplyPromo)
        imageViewPromoCodeApplied = findViewById(R.id.imageViewPromoCodeApplied)
        progressBarPromoCode = findViewById(R.id.progressBarPromoCode)

        viewCreditCardAdditionalInfo = findViewById(R.id.llCreditCardAdditionalInfo)
        checkBoxSaveAsDefault = findViewById(R.id.checkboxSaveCard)
        frameLayoutFragmentHolder = findViewById(R.id.fragmentCreditCard)
    }

    override fun initScreen(bundle: Bundle?) {
        val packages =
            intent.getParcelableArrayExtra(ARG_PACKAGES)

        // A missing extra or any count other than exactly one uses the plural title; a single
        // package uses the per-package title.
        if (packages == null || packages.size != 1) {
            setTitle(R.string.activity_unpaid_packages)
        } else {
            setTitle(R.string.activity_pay_for_package)
        }

        // Nested scrolling is off and the size is fixed, so the list is laid out at full height
        // and the item's height animation alone decides how much of it shows.
        recyclerViewCustoms.setHasFixedSize(true)
        recyclerViewCustoms.isNestedScrollingEnabled = false
        recyclerViewCustoms.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerViewCustoms.addItemDecoration(DividerDecoration(this, R.drawable.divider_with_padding_32))

        val paymentMethod = intent.getParcelableExtra<PaymentMethodItem>(ARG_CARD)
        val isPayPal = intent.getBooleanExtra(ARG_PAYPAL, false)

        // Order matters: PayPal wins over a card, then no card means new card entry, otherwise the
        // saved card is shown.
        when {
            isPayPal -> {
                viewPayPal.visibility = View.VISIBLE
                creditCardView.visibility = View.GONE
                frameLayoutFragmentHolder.visibility = View.GONE
                viewCreditCardAdditionalInfo.visibility = View.GONE
            }
            paymentMethod == null -> {
                viewPayPal.visibility = View.GONE
                frameLayoutFragmentHolder.visibility = View.VISIBLE
                viewCreditCardAdditionalInfo.visibility = View.VISIBLE
                creditCardView.visibility = View.GONE

                // New card entry: CreditCardFragment reports edits through onCreditCardChanged,
                // and the save-as-default box is shown only in this mode.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentCreditCard, CreditCardFragment())
                    .commit()
            }
            else -> {
                creditCardView.setCreditCard(paymentMethod)
                viewPayPal.visibility = View.GONE
                frameLayoutFragmentHolder.visibility = View.GONE
                viewCreditCardAdditionalInfo.visibility = View.GONE
                creditCardView.visibility = View.VISIBLE
            }
        }

        buttonPay.setOnClickListener { presenter.submitPayment() }
        // share() lets the presenter subscribe to each stream more than once while only one
        // listener is installed on the view.
        val promoInputs = RxTextView.textChangeEvents(editTextPromoCode).share()
        val applyClicks = RxView.clicks(buttonApplyPromoCode).share()
        presenter.bindPromoInputs(promoInputs, applyClicks)

        // RxBinding's checkedChanges also emits the current checked state on subscription, not
        // just later changes.
        val saveAsDefault = RxCompoundButton.checkedChanges(checkBoxSaveAsDefault)
        presenter.bindSaveAsDefault(saveAsDefault)
    }

    /**
     * Builds the injection component from the same extras that initScreen reads. Each parcelable
     * in the array is cast to PackageItem, and a missing array becomes empty. The presenter is
     * usable only after this inject call.
     */
    override fun setupListeners() {
        val paymentMethod = intent.getParcelableExtra<PaymentMethodItem>(ARG_CARD)
        val isPayPal = intent.getBooleanExtra(ARG_PAYPAL, false)
        val packages = intent.getParcelableArrayExtra(ARG_PACKAGES)
            ?.map { it as PackageItem }
            ?.toTypedArray()

        PayPackagesComponent.builder()
            .appComponent(App.appComponent)
            .payPackagesFactory(PayPackagesFactory(isPayPal, paymentMethod, packages ?: emptyArray()))
            .build()
            .inject(this)
    }

    /**
     * Rebuilds the customs breakdown from the packages. The expand toggle is wired and the arrow
     * shown only when there is at least one customs entry.
     */
    override fun showUnpaidCharges(packages: Array<PackageItem>) {
        val costBreakdown = PackagesCostBreakdownImpl(packages)

        val customsCount = costBreakdown.customsDetails.size
        if (customsCount != 0) {
            llExpandableButton.setOnClickListener { toggleCustomsList() }
            imageViewUpDown.visibility = View.VISIBLE
        } else {
            imageViewUpDown.visibility = View.GONE
        }

        // The first flag is true only when there are two or more customs entries.
        val adapter = PackageChargesAdapter(
                customsCount > 1, true, costBreakdown.customsDetails
        )
        recyclerViewCustoms.adapter = adapter
        recyclerViewCustoms.adapter!!.notifyDataSetChanged()
        recyclerViewCustoms.requestLayout()
        itemView.requestLayout()

        // Collapse the item to the header height once it is laid out
        llExpandableButton.post {
            itemViewHeight = llExpandableButton.height
            itemView.layoutParams.height = itemViewHeight
            itemView.requestLayout()
        }
    }

    /**
     * No charges yet is shown as a progress message while the payment summary is prepared.
     */
    override fun showUnpaidChargesEmpty() {
        super.showProgressWithMessage(getString(R.string.preparing_payment_summary))
    }

    override fun showUnpaidChargesError(error: Throwable) {
        ConfirmDialogFragment.newInstance(
                getString(R.string.title_error_payment),
                error.localizedMessage,
                getString(R.string.button_ok),
                null
        ).show(supportFragmentManager, "dialog_error")
    }

    /**
     * Fills every charge line from the presenter's values and then syncs the promo controls with
     * the promo code.
     */
    override fun showCreditCardDetails(
            shipmentCharges: ChargeItem,
            discount: ChargeItem,
            totalAmount: ChargeItem,
            grandTotal: ChargeItem,
            additionalServices: ChargeItem,
            customsDuties: ChargeItem,
            tax: ChargeItem,
            promoCode: String?,
            promoDescription: String?
    ) {

        textViewShipmentCharges.text = shipmentCharges.getDisplayString()
        textViewDiscount.text = discount.getDisplayString()
        textViewTotalAmount.text = totalAmount.getDisplayString()
        textViewGrandTotal.text = grandTotal.getDisplayString()

        textViewAdditionalServices.text = additionalServices.getDisplayString()
        textViewCustomsDuties.text = customsDuties.getDisplayString()
        textViewTax.text = tax.getDisplayString()

        // Without a promo code the field is editable and the applied mark is hidden. With one,
        // both the field and the apply button are disabled and the mark is shown. The error text
        // is hidden in both cases.
        if (promoCode.isNullOrEmpty()) {
            setPromoInputEnabled(true)
            setPromoAppliedVisible(false)
            textViewPromoError.visibility = View.GONE
        } else {
            setApplyPromoEnabled(false)
            setPromoInputEnabled(false)
            setPromoAppliedVisible(true)
            textViewPromoError.visibility = View.GONE
        }

        // A description from the presenter is shown in green; otherwise the field shows the grey
        // hint telling the user to tap apply.
        if (promoDescription != null) {
            findViewById<TextView>(R.id.textViewPromoCodeDescription).text = promoDescription
            findViewById<TextView>(R.id.textViewPromoCodeDescription).setTextColor(ContextCompat.getColor(this, R.color.medium_green))
        } else {
            findViewById<TextView>(R.id.textViewPromoCodeDescription).text = getString(R.string.please_tap_apply_after_entering_the_discount_code)
            findViewById<TextView>(R.id.textViewPromoCodeDescription).setTextColor(ContextCompat.getColor(this, R.color.warm_grey_two))
        }
    }

    override fun showPayPal(url: String) {
        startActivityForResult(PayPalPaymentActivity.createIntent(this, url), REQ_PAYPAL)
    }

    /**
     * Asks before charging a saved PayPal account; only the positive button calls
     * payWithExistingPayPal.
     */
    override fun showPayPalRedirect() {
        ConfirmDialogFragment.newInstance(
                null,
                "Proceed Payment using Saved PayPal?",
                getString(R.string.button_yes),
                getString(R.string.button_no)
        ).apply {
            setPositiveAction { presenter.payWithExistingPayPal() }
            show(supportFragmentManager, "pay_pal_pay")
        }
    }

    override fun setSaveAsDefaultChecked(checked: Boolean) {
        checkBoxSaveAsDefault.isChecked = checked
    }

    override fun setPromoAppliedVisible(visible: Boolean) {
        imageViewPromoCodeApplied.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setApplyPromoEnabled(enabled: Boolean) {
        buttonApplyPromoCode.isEnabled = enabled
    }

    override fun hidePromoProgress() {
        progressBarPromoCode.visibility = View.GONE
    }

    override fun setPromoInputEnabled(enabled: Boolean) {
        editTextPromoCode.isEnabled = enabled
    }

    override fun showPromoProgress() {
        progressBarPromoCode.visibility = View.VISIBLE
    }

    /**
     * Resets the level of the promo field's background drawable to 0 and hides the error text.
     */
    override fun clearPromoError() {
        val background = editTextPromoCode.background
        background.level = 0
        textViewPromoError.visibility = View.GONE
    }

    /**
     * RESULT_OK is set before the confirmation screen opens, so this activity's caller sees
     * success even though this activity finishes only after the confirmation returns.
     */
    override fun showPaymentResult(paymentResponse: PackagesPaymentResponse) {
        setResult(RESULT_OK)
        startActivityForResult(
            PaymentFlowConfirmationActivity.createIntent(this, paymentResponse, true, true),
            REQ_PAYMENT_RESULT
        )
    }

    /**
     * Acknowledging the invalid code makes the presenter reload the unpaid charges.
     */
    override fun showInvalidPromo() {
        ConfirmDialogFragment.newInstance(
                "Promo Code",
                getString(R.string.error_promo_code),
                getString(R.string.button_ok)
        ).apply {
            setPositiveAction { presenter.refreshUnpaidCharges() }
            show(supportFragmentManager, "dialog_invalid_promo")
        }
    }

    override fun setPayButtonEnabled(enabled: Boolean?) {
        buttonPay.isEnabled = enabled!!
    }

    override fun clearPromoCode() {
        editTextPromoCode.setText("")
    }

    override fun showPaymentError(error: Throwable) {
        showMessage(error.localizedMessage)
    }

    override fun showPayPalError(error: Throwable) {
        showMessage(error.localizedMessage)
    }

    /**
     * Any return from the confirmation screen finishes this activity, whatever its result code. A
     * successful PayPal return passes the token, or an empty string if it is absent, and the payer
     * id to the presenter; every other result goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQ_PAYMENT_RESULT) {
            finish()
        }
        if (requestCode == REQ_PAYPAL && resultCode == RESULT_OK && data != null) {
            val token = data.extras?.getString(PayPalPaymentActivity.RESULT_TOKEN) ?: ""
            val payerId = data.getStringExtra(PayPalPaymentActivity.RESULT_PAYER_ID)
            presenter.payWithNewPayPal(token, payerId)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Lets the presenter release its work before the activity is torn down.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * The view is attached only while the activity is started, matching detachView in onStop. The
     * keyboard is hidden and the promo field loses focus each time the screen comes back.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)

        currentFocus?.let { hideKeyboard(it) }
        editTextPromoCode.clearFocus()
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * Forwards each edit made in the card entry fragment so the presenter can track the card being
     * entered.
     */
    override fun onCreditCardChanged(model: PaymentCreditCardModel) {
        presenter.onCreditCardChanged(model)
    }
}
