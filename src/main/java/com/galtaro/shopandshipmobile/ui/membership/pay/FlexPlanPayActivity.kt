/*
 * Shows the checkout screen for a membership plan and hands all payment logic to an injected
 * MembershipPaymentPresenter, acting as its passive view. The launching intent carries the plan,
 * an optional saved payment method, a PayPal flag and the plan to fall back to later; these extras
 * pick one of three payment layouts and configure the presenter's module. User input goes to the
 * presenter as Rx streams (toggles, promo text, apply clicks) and as direct calls (pay, card
 * changes, PayPal results). The presenter answers through the view methods, which fill in the
 * price rows, promo state and pay button. The presenter is attached in onStart, detached in onStop
 * and destroyed in onDestroy.
 */
package com.galtaro.shopandshipmobile.ui.membership.pay

import com.galtaro.shopandshipmobile.data.plan.PLAN_BASIC_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_ANNUAL_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_MONTHLY_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_SIX_MONTHS_ID
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import app.membership.payment.MembershipPaymentPresenter
import app.membership.payment.MembershipPaymentView
import app.ui.dialog.ConfirmDialogFragment
import app.util.dateFormatter
import app.util.fromHtml

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.packages.ChargeItemDisplayableDefaultImpl
import com.galtaro.shopandshipmobile.data.packages.getDisplayString
import com.galtaro.shopandshipmobile.data.plan.getPlanTitle
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity
import com.galtaro.shopandshipmobile.ui.paypal.PayPalPaymentActivity
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import com.galtaro.shopandshipmobile.util.view.PaymentMethodCreditCardView

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView

import creditcard.CreditCardFragment
import creditcard.CreditCardFragmentListener

import app.di.presenter.FlexPlanPayComponent
import app.di.presenter.FlexPlanPayModule

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import mvp.ActivityLayout

import mvp2.BaseToolbarActivity

import net.galtaro.sas.R

import payment.ChargeItem

import app.zendavo.InfoArticleLinks

/**
 * Acts as the presenter's view and as the listener for CreditCardFragment, so card details typed
 * into the embedded fragment arrive in onCreditCardChanged.
 */
@ActivityLayout(toolbar = R.id.toolbar, layout = R.layout.activity_get_flex_pay)
class FlexPlanPayActivity :
    BaseToolbarActivity(),
    MembershipPaymentView,
    CreditCardFragmentListener {

    /**
     * Filled by FlexPlanPayComponent.inject in setupListeners. Every lifecycle and input method
     * below uses it, so it must be injected before initScreen and onStart run.
     */
    lateinit var presenter: MembershipPaymentPresenter

    private lateinit var buttonApplyPromoCode: Button
    private lateinit var creditCardView: PaymentMethodCreditCardView
    private lateinit var buttonPay: Button
    private lateinit var frameLayoutFragmentHolder: FrameLayout
    private lateinit var viewCreditCardAdditionalInfo: View
    private lateinit var checkBoxSaveAsDefault: CheckBox
    private lateinit var textViewFlexAdditionalInfo: TextView
    private lateinit var checkBoxEnableAutoRenew: CheckBox
    private lateinit var buttonInfoAutoRenew: ImageView
    private lateinit var editTextPromoCode: EditText
    private lateinit var imageViewPromoCodeApplied: ImageView
    private lateinit var progressBarPromoCode: ProgressBar
    private lateinit var textViewPromoError: TextView
    /**
     * Row that shows the discount amount; showDiscount makes it visible whenever a discount
     * response arrives.
     */
    private lateinit var annuallDiscountLL: LinearLayout
    private lateinit var totalDiscountAreaLL: LinearLayout
    /**
     * Row for extra months granted by a promo; hidden when the response adds none.
     */
    private lateinit var subscriptionPeriodLL: LinearLayout

    private lateinit var annuallMembershipValueTV: TextView
    private lateinit var annuallDiscountValueTV: TextView
    private lateinit var subscriptionPeriodValueTV: TextView
    private lateinit var totalAmmountValueTV: TextView
    private lateinit var tvMemberShipValueTitle: TextView
    private lateinit var tvMemberShipDiscountValueTitle: TextView
    private lateinit var viewPayPal: View

    companion object {
        /**
         * Builds the intent for paying by card. When card is null no arg_card extra is written, so
         * initScreen shows the card entry fragment instead of a saved card. arg_paypal is left
         * unset and is read as false.
         */
        fun createPlanIntent(
            context: Context,
            plan: MembershipPlanResponse,
            card: PaymentMethodItem?,
            downgradePlanId: Long,
        ): Intent {
            val intent = Intent(context, FlexPlanPayActivity::class.java)
            card?.let {
                intent.putExtra("arg_card", it)
            }
            intent.putExtra("arg_downgrade_to", downgradePlanId)
            intent.putExtra("arg_plan", plan)
            return intent
        }

        /**
         * Builds the intent for a PayPal payment with no stored PayPal method, so initScreen shows
         * only the PayPal view.
         */
        fun createPayPalIntent(
            context: Context,
            plan: MembershipPlanResponse,
            downgradePlanId: Long,
        ): Intent {
            val intent = Intent(context, FlexPlanPayActivity::class.java)
            intent.putExtra("arg_plan", plan)
            intent.putExtra("arg_paypal", true)
            intent.putExtra("arg_downgrade_to", downgradePlanId)
            return intent
        }

        /**
         * Builds the intent for an already linked PayPal method. The item travels under the same
         * arg_card key as a card, and arg_paypal is set to true.
         */
        fun createPayPalCardIntent(
            context: Context,
            plan: MembershipPlanResponse,
            payPal: PaymentMethodItem,
            downgradePlanId: Long,
        ): Intent {
            val intent = Intent(context, FlexPlanPayActivity::class.java)
            intent.putExtra("arg_plan", plan)
            intent.putExtra("arg_card", payPal)
            intent.putExtra("arg_paypal", true)
            intent.putExtra("arg_downgrade_to", downgradePlanId)
            return intent
        }
    }

    /**
     * Resolves every view reference held in the lateinit fields. Any method that touches those
     * fields needs this to have run first.
     */
    override fun bindViews() {
        viewCreditCardAdditionalInfo = findViewById(R.id.llCreditCardAdditionalInfo)
        checkBoxSaveAsDefault = findViewById(R.id.checkboxSaveCard)
        buttonPay = findViewById(R.id.buttonPay)
        creditCardView = findViewById(R.id.viewCreditCard)
        frameLayoutFragmentHolder = findViewById(R.id.fragmentCreditCard)
        textViewFlexAdditionalInfo = findViewById(R.id.textViewFlexAdditionalInfo)
        checkBoxEnableAutoRenew = findViewById(R.id.checkboxAutoRenew)
        buttonInfoAutoRenew = findViewById(R.id.buttonAutoRenewInfo)
        editTextPromoCode = findViewById(R.id.editTextPromo)
        buttonApplyPromoCode = findViewById(R.id.buttonApplyPromo)
        imageViewPromoCodeApplied = findViewById(R.id.imageViewPromoCodeApplied)
        progressBarPromoCode = findViewById(R.id.progressBarPromoCode)
        annuallDiscountLL = findViewById(R.id.annuallDiscountLL)
        totalDiscountAreaLL = findViewById(R.id.totalDiscountAreaLL)
        subscriptionPeriodLL = findViewById(R.id.subscriptionPeriodLL)
        textViewPromoError = findViewById(R.id.textViewPromoError)
        annuallMembershipValueTV = findViewById(R.id.annuallMembershipValueTV)
        annuallDiscountValueTV = findViewById(R.id.annuallDiscountValueTV)
        subscriptionPeriodValueTV = findViewById(R.id.subscriptionPeriodValueTV)
        totalAmmountValueTV = findViewById(R.id.totalAmmountValueTV)
        tvMemberShipValueTitle = findViewById(R.id.tvMemberShipValueTitle)
        tvMemberShipDiscountValueTitle = findViewById(R.id.tvMemberShipDiscountValueTitle)
        viewPayPal = findViewById(R.id.viewPayPal)
    }

    /**
     * Reads the intent extras and builds the presenter's dependency graph from them. Injection
     * only happens when arg_plan is present. downgradePlanId falls back to PLAN_BASIC_ID when the
     * extra is missing, and showPlan later uses it for the expiry notice.
     */
    override fun setupListeners() {
        val card = intent.getParcelableExtra<PaymentMethodItem>("arg_card")
        val plan = intent.getParcelableExtra<MembershipPlanResponse>("arg_plan")
        val showPayPal = intent.getBooleanExtra("arg_paypal", false)
        downgradePlanId = intent.getLongExtra("arg_downgrade_to", PLAN_BASIC_ID)
        if (plan != null) {
            FlexPlanPayComponent.builder()
                .appComponent(App.appComponent)
                .flexPlanPayModule(FlexPlanPayModule(showPayPal, card, plan))
                .build()
                .inject(this)
        }
    }

    /**
     * Undoes showPromoFieldError by resetting the drawable level and hiding the error text.
     */
    override fun clearPromoError() {
        editTextPromoCode.background.level = 0
        textViewPromoError.visibility = View.GONE
    }

    override fun hidePromoProgress() {
        progressBarPromoCode.visibility = View.GONE
    }

    override fun showDiscountArea() {
        totalDiscountAreaLL.visibility = View.VISIBLE
    }

    /**
     * Chooses the payment layout from the extras. If arg_paypal is true, only the PayPal view
     * shows, whatever card was passed. With no card, the card entry fragment and its
     * save-as-default area show. With a card, only the read-only card view shows. The inputs are
     * then wired to the presenter.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        buttonInfoAutoRenew.setOnClickListener {
            InfoArticleLinks.openAutoRenew(this)
        }

        val card = intent.getParcelableExtra<PaymentMethodItem>("arg_card")
        val showPayPal = intent.getBooleanExtra("arg_paypal", false)

        if (showPayPal) {
            viewPayPal.visibility = View.VISIBLE
            creditCardView.visibility = View.GONE
            frameLayoutFragmentHolder.visibility = View.GONE
            viewCreditCardAdditionalInfo.visibility = View.GONE
        } else {
            if (card == null) {
                viewPayPal.visibility = View.GONE
                frameLayoutFragmentHolder.visibility = View.VISIBLE
                viewCreditCardAdditionalInfo.visibility = View.VISIBLE
                creditCardView.visibility = View.GONE
                // replace swaps out any fragment already in the holder, so the holder ends up with
                // a single CreditCardFragment. It reports entries through onCreditCardChanged.
                supportFragmentManager.beginTransaction().replace(
                    R.id.fragmentCreditCard,
                    CreditCardFragment()
                ).commit()
            } else {
                creditCardView.setCreditCard(card)
                viewPayPal.visibility = View.GONE
                frameLayoutFragmentHolder.visibility = View.GONE
                viewCreditCardAdditionalInfo.visibility = View.GONE
                creditCardView.visibility = View.VISIBLE
            }
        }

        // checkedChanges streams the checkbox states to the presenter, starting with the current
        // state. The presenter can push states back through setAutoRenewChecked and
        // setSaveAsDefaultChecked.
        val saveAsDefault = RxCompoundButton.checkedChanges(checkBoxSaveAsDefault)
        val enableAutoRenew = RxCompoundButton.checkedChanges(checkBoxEnableAutoRenew)
        presenter.bindToggles(saveAsDefault, enableAutoRenew)

        buttonPay.setOnClickListener { presenter.pay() }
        // share lets the presenter subscribe to these streams more than once while each widget
        // gets only one listener.
        val promoText = RxTextView.textChangeEvents(editTextPromoCode).share()
        val applyClicks = RxView.clicks(buttonApplyPromoCode).share()
        presenter.bindPromoInputs(promoText, applyClicks)
    }

    override fun setAutoRenewChecked(checked: Boolean) {
        checkBoxEnableAutoRenew.isChecked = checked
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

    /**
     * Attaching here and detaching in onStop means presenter callbacks reach the views only while
     * the screen is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onCreditCardChanged(item: PaymentCreditCardModel) {
        presenter.setCreditCard(item)
    }

    /**
     * Destroys the presenter before the activity's own teardown, ending its work for good.
     * detachView in onStop only pauses view updates.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * The parameter is nullable, but !! turns a null argument into a NullPointerException, so
     * callers must pass a value.
     */
    override fun setPayButtonEnabled(enabled: Boolean?) {
        buttonPay.isEnabled = enabled!!
    }

    override fun setPromoInputEnabled(enabled: Boolean) {
        editTextPromoCode.isEnabled = enabled
    }

    /**
     * Plan the membership switches to when the bought plan expires. setupListeners overwrites this
     * default from the intent.
     */
    private var downgradePlanId = PLAN_BASIC_ID
    /**
     * Builds the expiry notice and the row titles for the chosen plan. Other plan ids leave the
     * titles as the layout defines them.
     */
    override fun showPlan(plan: MembershipPlanResponse) {
        val formatter = dateFormatter
        val calendar = GregorianCalendar(Locale.US)
        // The expiry date is today plus the plan's months plus any extra months. For example,
        // duration 6 and additionalDuration 2 gives a date 8 months from now. A null duration
        // counts as 0.
        calendar.add(Calendar.MONTH, ((plan.duration ?: 0L) + plan.additionalDuration).toInt())
        val date = calendar.time
        val formattedDate = formatter.format(date)
        val membershipFlexInfo = resources.getString(
            R.string.membership_plan_will_expire_on_iii_and_will_be_switched_to_s_amp_s_basic, formattedDate, getPlanTitle(downgradePlanId)
        )
        textViewFlexAdditionalInfo.text = membershipFlexInfo.fromHtml()
        when (plan.planId) {
            PLAN_BASIC_ID -> {
                tvMemberShipValueTitle.text = getString(R.string.sns_basic_membership)
                tvMemberShipDiscountValueTitle.text = getString(R.string.sns_basic_discount)
            }
            PLAN_FLEX_MONTHLY_ID -> {
                tvMemberShipValueTitle.text = getString(R.string.sns_flex_one_months_membership)
                tvMemberShipDiscountValueTitle.text = getString(R.string.sns_flex_one_month_discount)
            }
            PLAN_FLEX_SIX_MONTHS_ID -> {
                tvMemberShipValueTitle.text = getString(R.string.sns_flex_six_months_membership)
                tvMemberShipDiscountValueTitle.text = getString(R.string.sns_flex_six_month_discount)
            }
            PLAN_FLEX_ANNUAL_ID -> {
                tvMemberShipValueTitle.text = getString(R.string.sns_flex_annual_membership)
                tvMemberShipDiscountValueTitle.text = getString(R.string.sns_flex_annual_discount)
            }
        }
    }

    /**
     * Only marks the promo field as invalid. The plan, response and PayPal arguments are not used
     * here.
     */
    override fun showPromoFieldError(
        planResponse: MembershipPlanResponse,
        response: SubscriptionDiscountResponse?,
        payPal: PaymentMethodItem?
    ) {
        // Background level 1 and a visible error text mark the promo input. clearPromoError sets
        // level 0 to reset it.
        editTextPromoCode.background.level = 1
        textViewPromoError.visibility = View.VISIBLE
    }

    override fun showPromoError(error: Throwable) {
        showMessage("Promo code applying failed: " + error.localizedMessage)
    }

    /**
     * Fills the price breakdown after a promo is applied. For example, amount 100 and
     * amountAfterDiscount 80 show 100 as the membership value, "- 20" as the discount, 80 as the
     * total and "Pay 80.00" plus the currency on the button. With amountAfterDiscount 0, the
     * discount row shows minus the full amount, the total reads "Free" and the button becomes
     * "Submit".
     */
    override fun showDiscount(
        subscriptionDiscountResponse: SubscriptionDiscountResponse,
        payPalCard: PaymentMethodItem?
    ) {

        // A zero amount keeps whatever membership value showPrice wrote earlier.
        if (subscriptionDiscountResponse.amount != 0.0f)
            annuallMembershipValueTV.text =
                ChargeItemDisplayableDefaultImpl(subscriptionDiscountResponse.amount, subscriptionDiscountResponse.currency)
                    .getDisplayString()

        if (subscriptionDiscountResponse.amountAfterDiscount != 0.0f) {
            annuallDiscountLL.visibility = View.VISIBLE
            annuallDiscountValueTV.text = "- " + ChargeItemDisplayableDefaultImpl(
                value = (subscriptionDiscountResponse.amount - subscriptionDiscountResponse.amountAfterDiscount),
                currency = subscriptionDiscountResponse.currency
            ).getDisplayString()
        } else if (subscriptionDiscountResponse.amountAfterDiscount == 0.0f) {
            annuallDiscountLL.visibility = View.VISIBLE
            annuallDiscountValueTV.text = "- " + ChargeItemDisplayableDefaultImpl(
                value = (subscriptionDiscountResponse.amount - subscriptionDiscountResponse.amountAfterDiscount),
                currency = subscriptionDiscountResponse.currency
            ).getDisplayString()
        } else
            annuallDiscountLL.visibility = View.GONE

        // A positive count such as 3 shows "+3 months". A zero count hides the row.
        if (subscriptionDiscountResponse.subscriptionAdditionalDuration != 0L) {
            if (subscriptionDiscountResponse.subscriptionAdditionalDuration > 0L) {
                subscriptionPeriodValueTV.text =
                    String.format(
                        "+%d ",
                        subscriptionDiscountResponse.subscriptionAdditionalDuration
                    ) + "months"
                subscriptionPeriodLL.visibility = View.VISIBLE
            } else {
                subscriptionPeriodValueTV.text =
                    String.format(
                        "+%d ",
                        subscriptionDiscountResponse.subscriptionAdditionalDuration
                    ) + "month"
                subscriptionPeriodLL.visibility = View.VISIBLE
            }
        } else
            subscriptionPeriodLL.visibility = View.GONE

        if (subscriptionDiscountResponse.amountAfterDiscount != 0.0f) {
            totalAmmountValueTV.text =
                ChargeItemDisplayableDefaultImpl(subscriptionDiscountResponse.amountAfterDiscount, subscriptionDiscountResponse.currency).getDisplayString()
            // Keeps the formatted total so onResume can restore the same text. A "Free" total is
            // stored the same way.
            totalAmmount = totalAmmountValueTV.text.toString()
        } else {
            totalAmmountValueTV.text = "Free"
            totalAmmount = totalAmmountValueTV.text.toString()
        }

        // String.format with no locale uses the device's default locale, so the decimal separator
        // may be a comma.
        val updatePrice = String.format("%1.2f", subscriptionDiscountResponse.amountAfterDiscount)

        if (subscriptionDiscountResponse.amountAfterDiscount > 0) {
            // always true, so the pay label is shown for every payment method
            buttonPay.text = if (payPalCard == payPalCard) "Pay $updatePrice ${subscriptionDiscountResponse.currency}" else getString(R.string.button_go_to_paypal)
        } else {
            // When nothing is left to pay, the label becomes "Submit" and the button is forced on,
            // whatever setPayButtonEnabled set before.
            buttonPay.text = "Submit"
            setPayEnabled(true)
        }
    }

    /**
     * Used by showDiscount and updatePayButton to force the button on when nothing is left to pay.
     */
    fun setPayEnabled(enable: Boolean) {
        buttonPay.isEnabled = enable
    }

    /**
     * The PayPal approval runs in its own activity. Its result comes back to onActivityResult
     * under request code 1002.
     */
    override fun showPayPal(payPalUrl: String) {
        startActivityForResult(
            PayPalPaymentActivity.createIntent(this, payPalUrl),
            1002
        )
    }

    /**
     * Applies the same label rules as the end of showDiscount, but takes the currency from the
     * caller. A null currency code leaves a trailing space, as in "Pay 12.00 ".
     */
    private fun updatePayButton(amount: Float, currencyCode: String?, payPalCard: PaymentMethodItem?) {

        val updatePrice = String.format("%1.2f", amount)

        if (amount > 0) {
            // always true, so the pay label is shown for every payment method
            buttonPay.text = if (payPalCard == payPalCard) "Pay $updatePrice " + (currencyCode ?: "")
            else getString(R.string.button_go_to_paypal)
        } else {
            buttonPay.text = "Submit"
            setPayEnabled(true)
        }
    }

    /**
     * With a discount, the button shows the discounted amount; without one, it shows the plan's
     * full price. The currency always comes from the plan here, not from the discount response.
     */
    override fun showPlanDetails(
        planResponse: MembershipPlanResponse,
        subscriptionDiscountResponse: SubscriptionDiscountResponse?,
        payPal: PaymentMethodItem?
    ) {
        if (subscriptionDiscountResponse != null) {
            updatePayButton(subscriptionDiscountResponse.amountAfterDiscount, planResponse.currencyCode, payPal)
        } else {
            updatePayButton(planResponse.amount, planResponse.currencyCode, payPal)
        }
    }

    /**
     * Writes the same grand total to the membership value and total rows. After a discount has
     * been shown, onResume replaces the total with the stored discounted text.
     */
    override fun showPrice(grandTotal: ChargeItem) {
        annuallMembershipValueTV.text = grandTotal.getDisplayString()
        totalAmmountValueTV.text = grandTotal.getDisplayString()
    }

    override fun showPromoProgress() {
        progressBarPromoCode.visibility = View.VISIBLE
    }

    /**
     * Setting RESULT_OK before opening the confirmation screen means the caller receives it when
     * this activity finishes on return from request 1001.
     */
    override fun showPaymentSuccess(response: PlanPaymentResponse) {
        setResult(Activity.RESULT_OK)
        startActivityForResult(
            PaymentFlowConfirmationActivity.createIntent(
                this,
                PackagesPaymentResponse(
                    amount = response.amount,
                    currency = response.currency,
                    confirmationNumber = response.confirmationNumber
                ),
                false,
                true
            ),
            1001
        )
    }

    /**
     * Shows the error's localized message in a dialog tagged "dialog_error".
     */
    override fun showError(error: Throwable) {
        ConfirmDialogFragment.newInstance(
            getString(R.string.title_error_payment),
            error.localizedMessage,
            getString(R.string.button_ok)
        ).show(supportFragmentManager, "dialog_error")
    }

    /**
     * Only when neither card entry nor PayPal is offered and a method is given does that method
     * appear in the read-only card view. Otherwise nothing changes.
     */
    override fun showPaymentOptions(
        showInput: Boolean,
        showPayPal: Boolean,
        payPal: PaymentMethodItem?
    ) {
        if (!showInput && !showPayPal && payPal != null)
            creditCardView.setCreditCard(payPal)
    }

    /**
     * Request 1001 is the confirmation screen: any result finishes this activity, and that result
     * also goes on to super. Request 1002 is PayPal: only an OK result with data passes the token
     * and payer id on. Missing extras become empty strings.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            finish()
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            val token = data.getStringExtra(PayPalPaymentActivity.RESULT_TOKEN) ?: ""
            val payerId = data.getStringExtra(PayPalPaymentActivity.RESULT_PAYER_ID) ?: ""
            presenter.completePayPalPayment(token, payerId)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Holds the last total text written by showDiscount, either a formatted amount or "Free". It
     * stays empty until a discount response arrives.
     */
    private var totalAmmount: String = ""

    /**
     * Puts the total after the last discount back into the total field whenever the screen
     * resumes. Before any discount, totalAmmount is still an empty string and the field is left
     * as it is.
     */
    override fun onResume() {
        super.onResume()
        if (totalAmmount.isNotEmpty()) totalAmmountValueTV.text = totalAmmount
    }
}
