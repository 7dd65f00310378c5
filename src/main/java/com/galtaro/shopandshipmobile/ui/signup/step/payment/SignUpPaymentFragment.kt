/*
 * Runs the payment step of sign-up. It reads the personal and plan models from its arguments,
 * builds its presenter through an injector, and hands the presenter Rx streams of button clicks,
 * checkbox changes, tab choices and promo text. The presenter answers through the PaymentView
 * methods, which show prices, discounts, dialogs and the card or PayPal form in the child fragment
 * holder. attachView must run before onViewCreated, because the flow manager and data sources it
 * stores go into PaymentModule. The presenter is attached in onViewCreated and on each onStart,
 * detached in onStop and destroyed in onDestroy. A PayPal approval comes back through
 * onActivityResult under request code 1001.
 */
package com.galtaro.shopandshipmobile.ui.signup.step.payment

import com.galtaro.shopandshipmobile.data.plan.PLAN_BASIC_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_ANNUAL_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_MONTHLY_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_SIX_MONTHS_ID
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.packages.ChargeItemDisplayableDefaultImpl
import com.galtaro.shopandshipmobile.data.packages.getDisplayString
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.plan.getPlanTitle
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import com.galtaro.shopandshipmobile.ui.paypal.PayPalPaymentActivity
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanModel
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDataProvider
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView
import com.galtaro.shopandshipmobile.ui.signup.SignUpViewHost
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import app.signup.di.PaymentModule
import app.signup.di.PaymentStepInjector
import app.zendavo.InfoArticleLinks
import app.util.fromHtml
import creditcard.CreditCardFragment
import creditcard.CreditCardFragmentListener
import app.paypal.PayPalFragment
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject

/**
 * Also acts as the CreditCardFragmentListener of the card form placed in the child holder, so card
 * edits reach the presenter through onCreditCardChanged.
 */
class SignUpPaymentFragment : BaseFragment(), PaymentView, CreditCardFragmentListener {

    /**
     * Set only in attachView from the SignUpViewHost. Because it is lateinit, reading it before
     * attachView throws an UninitializedPropertyAccessException.
     */
    private lateinit var signUpFlowManager: SignUpView

    /**
     * Set in attachView from the SignUpDataProvider's signUpPresenter, then handed to
     * PaymentModule in onViewCreated.
     */
    private lateinit var paymentOptionsDataSource: PaymentOptionsPresenter

    private var membershipPlansDataSource: MembershipPlansDataSource? = null

    /**
     * Filled by PaymentStepInjector in onViewCreated. onStart, onStop and onDestroy all rely on
     * that injection having already run.
     */
    @Inject
    lateinit var presenter: PaymentPresenter

    /**
     * Every lateinit view field below is bound in onCreateView, so presenter callbacks may only
     * touch them once the view exists.
     */
    private lateinit var buttonInfoPlan: ImageView
    private lateinit var buttonInfoAutoPayment: ImageView
    private lateinit var buttonInfoAutoRenew: ImageView
    private lateinit var buttonNext: Button
    private lateinit var buttonApplyPromoCode: Button
    private lateinit var imageViewPromoCodeApplied: ImageView
    private lateinit var textViewPromoError: TextView
    private lateinit var progressBarPromoCode: ProgressBar
    private lateinit var textViewPlanCost: TextView
    private lateinit var textViewPlanCurrency: TextView
    private lateinit var textViewPlanName: TextView
    private lateinit var textViewPlanDuration: TextView
    private lateinit var textViewFlexAdditionalInfo: TextView
    private lateinit var checkBoxEnableAutoPayment: CheckBox
    private lateinit var checkBoxSavePaymentMethod: CheckBox
    private lateinit var linearLayoutFlexAdditionalInfo: LinearLayout
    private lateinit var checkBoxEnableAutoRenew: CheckBox
    private lateinit var linearLayoutPromo: LinearLayout

    private lateinit var editTextPromoCode: EditText
    private lateinit var tabLayout: TabLayout
    private lateinit var linearLayoutAutoPayment: LinearLayout
    private lateinit var annuallDiscountLL: LinearLayout
    private lateinit var totalDiscountAreaLL: LinearLayout
    private lateinit var subscriptionPeriodLL: LinearLayout
    private lateinit var annuallMembershipValueTV: TextView
    private lateinit var annuallDiscountValueTV: TextView
    private lateinit var tvMemberShipValueTitle: TextView
    private lateinit var tvMemberShipDiscountValueTitle: TextView
    private lateinit var subscriptionPeriodValueTV: TextView
    private lateinit var totalAmmountValueTV: TextView

    /**
     * Checks the host against two interfaces in turn. A host that is not a SignUpViewHost fails
     * before the data provider check is reached, and a host lacking either interface makes the
     * fragment throw.
     */
    override fun attachView(view: View2) {
        if (view is SignUpViewHost) {
            signUpFlowManager = view.signUpView
        } else {
            throw RuntimeException("Fragment is not attached to sign up flow manager.")
        }
        if (view is SignUpDataProvider) {
            membershipPlansDataSource = view.plansDataSource
            paymentOptionsDataSource = view.signUpPresenter
        } else {
            throw RuntimeException("Fragment is not attached to membership data source.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_sign_up_payment, container, false)
        linearLayoutAutoPayment = view.findViewById(R.id.linearLayoutAutoPayment)
        linearLayoutPromo = view.findViewById(R.id.linearLayoutPromo)
        textViewPromoError = view.findViewById(R.id.textViewPromoError)
        buttonInfoPlan = view.findViewById(R.id.buttonPlansInfo)
        buttonInfoAutoPayment = view.findViewById(R.id.buttonAutoPaymentInfo)
        buttonInfoAutoRenew = view.findViewById(R.id.buttonAutoRenewInfo)
        textViewPlanCost = view.findViewById(R.id.textViewPlanCost)
        textViewPlanCurrency = view.findViewById(R.id.textViewPlanCurrency)
        textViewPlanName = view.findViewById(R.id.textViewPlanName)
        textViewPlanDuration = view.findViewById(R.id.textViewPlanDuration)
        linearLayoutFlexAdditionalInfo = view.findViewById(R.id.linearLayoutFlexAdditionalRenew)
        textViewFlexAdditionalInfo = view.findViewById(R.id.textViewFlexAdditionalInfo)
        checkBoxEnableAutoRenew = view.findViewById(R.id.checkboxAutoRenew)
        editTextPromoCode = view.findViewById(R.id.editTextPromo)
        buttonApplyPromoCode = view.findViewById(R.id.buttonApplyPromo)
        imageViewPromoCodeApplied = view.findViewById(R.id.imageViewPromoCodeApplied)
        progressBarPromoCode = view.findViewById(R.id.progressBarPromoCode)
        tabLayout = view.findViewById(R.id.tabs)
        // The tab listener in onViewCreated compares tags against these same strings, so tab 0
        // maps to the card flow and tab 1 to PayPal. If the layout holds fewer tabs, getTabAt
        // returns null and the safe call skips the tag.
        tabLayout.getTabAt(0)?.tag = resources.getString(R.string.tab_tag_credit_card)
        tabLayout.getTabAt(1)?.tag = resources.getString(R.string.tab_tag_pay_pal)
        buttonNext = view.findViewById(R.id.btnNext)
        checkBoxEnableAutoPayment = view.findViewById(R.id.checkboxAutoPayment)
        checkBoxSavePaymentMethod = view.findViewById(R.id.checkboxSaveCard)
        annuallDiscountLL = view.findViewById(R.id.annuallDiscountLL)
        totalDiscountAreaLL = view.findViewById(R.id.totalDiscountAreaLL)
        subscriptionPeriodLL = view.findViewById(R.id.subscriptionPeriodLL)
        annuallMembershipValueTV = view.findViewById(R.id.annuallMembershipValueTV)
        annuallDiscountValueTV = view.findViewById(R.id.annuallDiscountValueTV)
        subscriptionPeriodValueTV = view.findViewById(R.id.subscriptionPeriodValueTV)
        totalAmmountValueTV = view.findViewById(R.id.totalAmmountValueTV)
        tvMemberShipValueTitle = view.findViewById(R.id.tvMemberShipValueTitle)
        tvMemberShipDiscountValueTitle = view.findViewById(R.id.tvMemberShipDiscountValueTitle)
        return view
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down the fragment.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The promo area is made visible again on every resume, because hidePromoSection hides
        // it.
        linearLayoutPromo.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Reattaches the presenter each time the fragment becomes visible, pairing with detachView
        // in onStop.
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detaches before super.onStop so the presenter stops pushing updates into views that are
        // going off screen.
        presenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one written in newInstance. A missing model stops the step with a
        // RuntimeException rather than showing an empty form.
        val personalModel =
            arguments?.getParcelable<SignUpDetails>("arg_model_personal") ?: throw RuntimeException("Personal model is null.")

        val planModel =
            arguments?.getParcelable<MembershipPlanModel>("arg_model_plan") ?: throw RuntimeException("Plan model is null.")

        // Injection needs signUpFlowManager and paymentOptionsDataSource already set by
        // attachView. It also has to come before any use of presenter below.
        PaymentStepInjector.builder()
            .setComponent(App.appComponent)
            .setModule(
                PaymentModule(
                    signUpFlowManager,
                    paymentOptionsDataSource,
                    personalModel,
                    planModel
                )
            )
            .build().inject(this)

        // The card form starts from an empty PaymentCreditCardModel. It is only replaced later
        // through showCreditCard or showPayPal.
        showCreditCard(PaymentCreditCardModel())

        // onStart follows this on first display and attaches again. The effect of that second
        // attach is up to PaymentPresenter.
        presenter.attachView(this)

        // The listener only fires on a change of selection. Reselecting the current tab does
        // nothing, and the tab already selected when the listener is added produces no call.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tag matching neither string leaves the presenter untouched.
                tab.tag.let {

                    if (it == resources.getString(R.string.tab_tag_credit_card)) {
                        presenter.selectCreditCard()
                    } else if (it == resources.getString(R.string.tab_tag_pay_pal)) {
                        presenter.selectPayPal()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Each stream is share()d so that several subscriptions inside the presenter reuse one
        // view listener. Without it, every RxBinding subscription would install its own listener
        // on the view.
        presenter.apply {
            bindInfoClicks(
                plansInfoClicks = RxView.clicks(buttonInfoPlan).share(),
                autoPaymentClicks = RxView.clicks(buttonInfoAutoPayment).share(),
                autoRenewClicks = RxView.clicks(buttonInfoAutoRenew).share()
            )

            // RxBinding's checkedChanges emits the checkbox's current state on subscription as
            // well as later toggles, so the presenter learns the starting values.
            bindCardSettings(
                saveCreditCardChanges = RxCompoundButton.checkedChanges(
                    checkBoxSavePaymentMethod
                ).share(),
                enableAutoPaymentChanges = RxCompoundButton.checkedChanges(
                    checkBoxEnableAutoPayment
                ).share(),
                enableAutoRenew = RxCompoundButton.checkedChanges(
                    checkBoxEnableAutoRenew
                ).share()
            )

            bindNextClicks(RxView.clicks(buttonNext).share())
            // textChangeEvents likewise emits the current promo text on subscription, and the
            // apply button clicks come as a separate stream.
            bindPromoClicks(
                promoCode = RxTextView.textChangeEvents(editTextPromoCode).share(),
                buttonPromo = RxView.clicks(buttonApplyPromoCode).share()
            )
        }
    }

    /**
     * The error dialogs below share one pattern. When the fragment has no context, such as after
     * being detached, the dialog is silently skipped; otherwise the OK button only dismisses it.
     */
    override fun showAutoPayAndSaveMandatoryError() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.dialog_mandatory_both_message)
                .setPositiveButton(getString(R.string.button_ok)) { dialog, _ -> dialog?.dismiss() }
                .create()
                .show()
        }
    }

    override fun showAutoPayMandatoryError() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.dialog_mandatory_auto_payment_message)
                .setPositiveButton(getString(R.string.button_ok)) { dialog, _ -> dialog?.dismiss() }
                .create()
                .show()
        }
    }

    override fun showSaveMethodMandatoryError() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.dialog_mandatory_save_method_message)
                .setPositiveButton(getString(R.string.button_ok)) { dialog, _ -> dialog?.dismiss() }
                .create()
                .show()
        }
    }

    /**
     * The message here is a fixed literal rather than a string resource, so it is not localized.
     */
    override fun showPaymentOptionsError() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_error_title)
                .setMessage("Invalid credit card")
                .setPositiveButton(getString(R.string.button_ok)) { dialog, _ -> dialog?.dismiss() }
                .create()
                .show()
        }
    }

    override fun setPromoAppliedVisible(visible: Boolean) {
        imageViewPromoCodeApplied.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setAutoPaymentVisible(visible: Boolean) {
        linearLayoutAutoPayment.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setNextEnabled(enabled: Boolean) {
        buttonNext.isEnabled = enabled
    }

    override fun setPromoInputEnabled(enabled: Boolean) {
        editTextPromoCode.isEnabled = enabled
    }

    override fun setApplyPromoEnabled(enabled: Boolean) {
        buttonApplyPromoCode.isEnabled = enabled
    }

    /**
     * Auto payment and auto renew are always enabled or disabled together.
     */
    override fun setAutoOptionsEnabled(enabled: Boolean) {
        checkBoxEnableAutoPayment.isEnabled = enabled
        checkBoxEnableAutoRenew.isEnabled = enabled
    }

    override fun uncheckAutoPayment() {
        checkBoxEnableAutoPayment.isChecked = false
    }

    override fun uncheckAutoRenew() {
        checkBoxEnableAutoRenew.isChecked = false
    }

    /**
     * Shows when the plan ends and what it switches to. modelPlan.months must be non-null here, or
     * the !! throws a NullPointerException.
     */
    override fun showPlan(modelPlan: MembershipPlanModel) {
        linearLayoutFlexAdditionalInfo.visibility = View.VISIBLE

        // Set additional info based on model.
        val dateFormat: SimpleDateFormat =
            SimpleDateFormat("d MMM yyyy", Locale.US)
        val calendar =
            GregorianCalendar(Locale.US)

        // The expiry moves today forward by months plus additionalMonths, converted with toInt.
        // For example, months 6 and additionalMonths 1 put the expiry seven months from now,
        // formatted as day, short month and year in US English.
        calendar.add(Calendar.MONTH, (modelPlan.months!!.plus(modelPlan.additionalMonths)).toInt())
        val expiryDate: String = dateFormat.format(calendar.time)

        // The resource takes the expiry text and the basic plan's title; the result is parsed as
        // HTML before display.
        val infoString = getString(
            R.string.membership_plan_will_expire_on_iii_and_will_be_switched_to_s_amp_s_basic,
            expiryDate, requireContext().getPlanTitle(PLAN_BASIC_ID)
        )

        textViewFlexAdditionalInfo.text = fromHtml(infoString)
    }

    override fun hideFlexInfo() {
        linearLayoutFlexAdditionalInfo.visibility = View.GONE
    }

    /**
     * Forwards each change from the child card form to the presenter.
     */
    override fun onCreditCardChanged(model: PaymentCreditCardModel) {
        presenter.setCreditCardModel(model)
    }

    override fun showPaymentMethodUnsupportedError() {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.dialog_fail_message_unsupported_payment_method)
                .setPositiveButton(getString(R.string.button_ok)) { dialog, _ -> dialog?.dismiss() }
                .create()
                .show()
        }
    }

    /**
     * The Retry button makes the presenter reset the payment options before the dialog closes.
     */
    override fun showPaymentError(error: Throwable?) {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.dialog_fail_message_payment_options)
                .setPositiveButton(getString(R.string.button_retry)) { dialog, _ ->
                    presenter.resetPaymentOptions()
                    dialog?.dismiss()
                }
                .create()
                .show()
        }
    }

    override fun showErrorDialog(error: Throwable) {
        // localizedMessage can be null, in which case a generic text is shown.
        showMessage(error.localizedMessage ?: "Unexpected error")
    }

    override fun showPromoCodeError(error: Throwable) {
        showMessage("Promo code applying failed: ${error.localizedMessage}")
    }

    /**
     * The background drawable's level selects its look. Level 0 is the normal state, while
     * showDiscountSummary sets level 1 together with the error text.
     */
    override fun clearPromoError() {
        editTextPromoCode.background.level = 0
        textViewPromoError.visibility = View.GONE
    }

    override fun clearPromoCode() {
        editTextPromoCode.setText("")
    }

    /**
     * Only the label of the save checkbox changes here. Swapping the form itself is done through
     * showCreditCard and showPayPal.
     */
    override fun selectPaymentMethod(method: PaymentViewModel.PaymentMethod) {
        when (method) {
            PaymentViewModel.PaymentMethod.METHOD_CREDIT_CARD -> checkBoxSavePaymentMethod.text =
                getString(R.string.save_credit_card_for_future_payments)
            PaymentViewModel.PaymentMethod.METHOD_PAY_PAL -> checkBoxSavePaymentMethod.text =
                getString(R.string.save_pay_pal_for_future_payments)
        }
    }

    override fun showCreditCard(paymentCreditCardModel: PaymentCreditCardModel) {
        replaceChildFragment(CreditCardFragment.newInstance(paymentCreditCardModel))
    }

    override fun showPayPal() {
        replaceChildFragment(PayPalFragment.newInstance())
    }

    /**
     * Formats with the default locale to two decimals, so a price of 49.5 becomes "49.50", or
     * "49,50" where the locale uses a comma. A price of zero or below counts as free: Next is
     * enabled and labelled "Submit".
     */
    private fun showPlanPrice(
        price: Float,
        currency: String?,
        methodType: PaymentViewModel.PaymentMethod
    ) {

        val priceString = String.format("%1.2f", price)

        if (price > 0) {
            textViewPlanCost.text = priceString
            textViewPlanCurrency.visibility = View.VISIBLE

            // With card payment and currency "USD", the button reads "Pay 49.50 USD". A null
            // currency leaves only the trailing space, and PayPal gets its own button text.
            buttonNext.text =
                if (methodType == PaymentViewModel.PaymentMethod.METHOD_CREDIT_CARD) "Pay $priceString ${currency
                    ?: ""}"
                else getString(R.string.button_go_to_paypal)
        } else {
            textViewPlanCost.text = "FREE"
            textViewPlanCurrency.visibility = View.GONE
            setNextEnabled(true)
            buttonNext.text = "Submit"
        }
    }

    override fun openInfoPagePlans() {
        context?.let {
            InfoArticleLinks.openPlans(it)
        }
    }

    override fun openInfoPageAutoPayment() {
        context?.let {
            InfoArticleLinks.openAutoPayment(it)
        }
    }

    override fun openInfoPageAutoRenew() {
        context?.let {
            InfoArticleLinks.openAutoRenew(it)
        }
    }

    /**
     * The request code must equal the one checked in onActivityResult, or the PayPal result would
     * go to super instead.
     */
    override fun openPayPalUrl(url: String) {
        activity?.let {
            startActivityForResult(
                PayPalPaymentActivity.createIntent(it, url),
                1001
            )
        }
    }

    /**
     * Only an OK result with data links the account. A missing token becomes an empty string,
     * while payerId is passed on even when null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {

            val paymentId = data.getStringExtra(PayPalPaymentActivity.RESULT_TOKEN) ?: ""
            val payerId = data.getStringExtra(PayPalPaymentActivity.RESULT_PAYER_ID)

            presenter.linkPayPalAccount(paymentId, payerId)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showPromoCodeLoading() {
        progressBarPromoCode.visibility = View.VISIBLE
    }

    override fun hidePromoLoading() {
        progressBarPromoCode.visibility = View.GONE
    }


    /**
     * Worked example: amount 100 and amountAfterDiscount 80 show a membership value of 100, a
     * discount row of "- 20", a total of 80, a plan cost of "80.00" and a card button of "Pay
     * 80.00" plus the currency.
     */
    override fun showSubscriptionDiscount(
        subscriptionDiscount: SubscriptionDiscountResponse,
        methodType: PaymentViewModel.PaymentMethod
    ) {

        // An amount of 0 leaves the membership value text as it was before.
        if (subscriptionDiscount.amount != 0f) {
            val chargeDisplayable = ChargeItemDisplayableDefaultImpl(
                subscriptionDiscount.amount, subscriptionDiscount.currency
            )
            annuallMembershipValueTV.text = getDisplayString(chargeDisplayable)
        }

        if (subscriptionDiscount.amountAfterDiscount != 0f) {
            annuallDiscountLL.visibility = View.VISIBLE
            annuallDiscountValueTV.text = "- " + getDisplayString(
                ChargeItemDisplayableDefaultImpl(subscriptionDiscount.amount - subscriptionDiscount.amountAfterDiscount, subscriptionDiscount.currency)
            )
        } else if (subscriptionDiscount.amountAfterDiscount == 0f) {
            annuallDiscountLL.visibility = View.VISIBLE
            annuallDiscountValueTV.text = "- " + getDisplayString(
                ChargeItemDisplayableDefaultImpl(subscriptionDiscount.amount - subscriptionDiscount.amountAfterDiscount, subscriptionDiscount.currency)
            )
        } else {
            annuallDiscountLL.visibility = View.GONE
        }

        // A duration of 3 shows "+3 months", while 0 hides the period row.
        if (subscriptionDiscount.subscriptionAdditionalDuration != 0L &&
            subscriptionDiscount.subscriptionAdditionalDuration.compareTo(0) > 0) {
            val duration = String.format("+%d ", subscriptionDiscount.subscriptionAdditionalDuration);
            subscriptionPeriodValueTV.text = duration + "months"
            subscriptionPeriodLL.visibility = View.VISIBLE
        } else if (subscriptionDiscount.subscriptionAdditionalDuration == 0L) {
            subscriptionPeriodLL.visibility = View.GONE
        } else {
            val duration = String.format("+%d ", subscriptionDiscount.subscriptionAdditionalDuration);
            subscriptionPeriodValueTV.text = duration + "month"
            subscriptionPeriodLL.visibility = View.VISIBLE
        }

        // A zero total is written as "Free" here, while the plan cost below uses "FREE".
        if (subscriptionDiscount.amountAfterDiscount != 0f) {
            totalAmmountValueTV.text = getDisplayString(
                ChargeItemDisplayableDefaultImpl(subscriptionDiscount.amountAfterDiscount, subscriptionDiscount.currency)
            )
        } else {
            totalAmmountValueTV.text = "Free"
        }
        // Repeats the price display of showPlanPrice but takes the currency straight from the
        // response, so no null fallback is applied.
        val priceString = String.format("%1.2f", subscriptionDiscount.amountAfterDiscount)

        if (subscriptionDiscount.amountAfterDiscount > 0) {
            textViewPlanCost.text = priceString
            textViewPlanCurrency.visibility = View.VISIBLE

            buttonNext.text =
                if (methodType == PaymentViewModel.PaymentMethod.METHOD_CREDIT_CARD) "Pay $priceString ${subscriptionDiscount.currency}"
                else getString(R.string.button_go_to_paypal)
        } else {
            textViewPlanCost.text = "FREE"
            textViewPlanCurrency.visibility = View.GONE
            // A free result always enables Next, whatever the presenter set before.
            setNextEnabled(true)
            buttonNext.text = "Submit"
        }
    }

    override fun showPaymentMethod(
        modelPlan: MembershipPlanModel,
        methodType: PaymentViewModel.PaymentMethod
    ) {
        // Shows the undiscounted price first. showPaymentSummary or showSubscriptionDiscount may
        // overwrite it later.
        showPlanPrice(modelPlan.price, modelPlan.currency, methodType)

        // Any non-null months value is labelled annual; a null value is treated as lifetime.
        if (modelPlan.months != null) {
            textViewPlanDuration.text = "Annual membership"
        } else {
            textViewPlanDuration.text = "Lifetime membership"
        }

        // Without a context the plan name is set to null text.
        textViewPlanName.text = context?.let {
            it.getPlanTitle(
                modelPlan.planId
            )
        }

        textViewPlanCurrency.text = modelPlan.currency

        // Only the four known plan ids change these titles. Any other id leaves whatever titles
        // were shown before.
        if (modelPlan.planId == PLAN_BASIC_ID) {
            tvMemberShipValueTitle.text = getString(R.string.sns_basic_membership)
            tvMemberShipDiscountValueTitle.text = getString(R.string.sns_basic_discount)
        } else if (modelPlan.planId == PLAN_FLEX_MONTHLY_ID) {
            tvMemberShipValueTitle.text = getString(R.string.sns_flex_one_months_membership)
            tvMemberShipDiscountValueTitle.text = getString(R.string.sns_flex_one_month_discount)
        } else if (modelPlan.planId == PLAN_FLEX_SIX_MONTHS_ID) {
            tvMemberShipValueTitle.text = getString(R.string.sns_flex_six_months_membership)
            tvMemberShipDiscountValueTitle.text = getString(R.string.sns_flex_six_month_discount)
        } else if (modelPlan.planId == PLAN_FLEX_ANNUAL_ID) {
            tvMemberShipValueTitle.text = getString(R.string.sns_flex_annual_membership)
            tvMemberShipDiscountValueTitle.text = getString(R.string.sns_flex_annual_discount)
        }
    }

    override fun showPaymentSummary(
        modelPlan: MembershipPlanModel,
        discount: DiscountResponse?,
        methodType: PaymentViewModel.PaymentMethod
    ) {
        // A discount, when present, replaces the list price. For example, a price of 60 with
        // amountAfterDiscount 45 shows "45.00".
        if (discount != null) {
            showPlanPrice(discount.amountAfterDiscount, modelPlan.currency, methodType)
        } else {
            showPlanPrice(modelPlan.price, modelPlan.currency, methodType)
        }
    }

    override fun showDiscountSummary(
        modelPlan: MembershipPlanModel,
        discount: DiscountResponse?,
        methodType: PaymentViewModel.PaymentMethod
    ) {
        // Marks the promo field with background level 1 and reveals the promo error text.
        // clearPromoError undoes both.
        editTextPromoCode.background.level = 1
        textViewPromoError.visibility = View.VISIBLE
    }

    override fun hidePromoSection() {
        // The promo area stays hidden only until the next onResume, which makes it visible again.
        linearLayoutPromo.visibility = View.GONE
    }

    override fun showDiscountArea() {
        totalDiscountAreaLL.visibility = View.VISIBLE
    }

    override fun hideDiscountArea() {
        totalDiscountAreaLL.visibility = View.GONE
    }


    /**
     * Each call replaces whatever form sits in fragmentHolderPayment. commit() schedules the swap
     * rather than running it at once, and it throws if the parent's state has already been saved.
     */
    private fun replaceChildFragment(fragment: BaseFragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentHolderPayment, fragment)
        transaction.commit()
    }

  companion object FACTORY {

        /**
         * The argument keys must match those read in onViewCreated, which throws when either model
         * is missing.
         */
        fun newInstance(
            signUpPersonalModel: SignUpDetails,
            signUpPlanModel: MembershipPlanModel
        ): SignUpPaymentFragment {
            val bundle = Bundle()
            bundle.putParcelable("arg_model_personal", signUpPersonalModel)
            bundle.putParcelable("arg_model_plan", signUpPlanModel)
            val fragment = SignUpPaymentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
