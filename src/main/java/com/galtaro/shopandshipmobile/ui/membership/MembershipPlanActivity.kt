/*
 * Displays the user's current membership plan and lets them pick another plan, start payment,
 * toggle auto-renewal or ask to cancel. The activity is the view side of a presenter pair: the
 * presenter pushes state through the override callbacks, and the activity sends user input back as
 * RxBinding click and checkbox streams. onStart hides every section and clears the plan options
 * before attaching the presenter, so showMembershipPlans only has to switch sections on for the
 * current plan. The auto-renew checkbox binding is torn down and rebuilt by setAutoRenew whenever
 * the box is set from code. Both payment screens return under request code 1001, which triggers a
 * subscription refresh.
 */
package com.galtaro.shopandshipmobile.ui.membership

import com.galtaro.shopandshipmobile.data.plan.PLAN_BASIC_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_ANNUAL_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_LIFETIME_FREE_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_MONTHLY_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_SIX_MONTHS_ID
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.dialog.ConfirmDialogFragment
import app.util.dateFormatter
import app.util.endOfDay
import app.util.fromHtml
import app.util.millisToDays
import app.util.startOfDay
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.plan.getPlanTitle
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionResponse
import com.galtaro.shopandshipmobile.ui.payment.PaymentFlowPaymentOptionActivity
import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity
import com.galtaro.shopandshipmobile.ui.signup.MembershipPlanView as PlanOptionView
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestSubcategory
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import app.di.presenter.MembershipPlanComponent
import app.di.presenter.MembershipPlanModule
import kotlinx.android.synthetic.main.activity_membership_plan.*
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import app.zendavo.InfoArticleLinks.Navigator
import net.galtaro.sas.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@ActivityLayout(layout = R.layout.activity_membership_plan,
        toolbar = R.id.toolbar)
class MembershipPlanActivity : BaseToolbarActivity(), MembershipPlanView {

    companion object {

        /**
         * Builds a plain intent with no extras; all data for the screen is loaded through the
         * presenter once it is attached.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MembershipPlanActivity::class.java)
        }
    }

    /**
     * Injected by the component built in setupListeners; every presenter call in this class relies
     * on that injection having run first.
     */
    @Inject lateinit var presenter: MembershipPresenter

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Parses the server's expiry timestamps, which carry no zone, so SimpleDateFormat reads them
     * in the device's default time zone; Locale.US keeps digit parsing independent of the device
     * locale. Shared by showMembershipPlans and showSubscription, and parse throws ParseException
     * when a string does not match the pattern.
     */
    private val dateParser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    override fun hideToolbarProgress() {
        toolbar_progress_bar.visibility = View.GONE
    }

    override fun navigateToPlansInfo() {
        Navigator.openPlans(this)
    }

    override fun hideOptionsProgress() {
        progressBarOptions.visibility = View.GONE
    }

    override fun showOptionsProgress() {
        progressBarOptions.visibility = View.VISIBLE
    }

    override fun showToolbarProgress() {
        toolbar_progress_bar.visibility = View.VISIBLE
    }

    override fun setContentEnabled(enabled: Boolean) {
        // Only the get-flex button is switched here; the checkbox and the cancel button stay
        // enabled.
        buttonGetFlex.isEnabled = enabled
    }

    override fun showError(throwable: Throwable) {
        ConfirmDialogFragment.newInstance(getString(R.string.title_error_payment), throwable.localizedMessage, getString(R.string.button_ok))
                .show(supportFragmentManager, "dialog_error")
    }

    override fun openPaymentUrl(planResponse: MembershipPlanResponse, planId: Long, generateUrlResponse: GenerateUrlResponse) {
        // Request code 1001 is shared with showPlanDetails, so a successful result from either
        // screen leads to the same refresh in onActivityResult.
        startActivityForResult(PaymentPortalActivity.createSubscriptionIntent(this, planResponse, planId, generateUrlResponse), 1001)
    }

    /**
     * Sets the checkbox from code without feeding the change back to the presenter as if the user
     * had made it.
     */
    private fun setAutoRenew(autoRenewEnabled: Boolean) {
        // The old subscription must be dropped before isChecked changes, or the programmatic
        // toggle would reach the presenter and reopen the confirmation dialogs.
        presenter.disposeAutoRenew()
        checkboxAutoRenew.isChecked = autoRenewEnabled
        presenter.showAutoRenew(false)
        // skipInitialValue stops the new binding from emitting the state just set, and
        // distinctUntilChanged drops repeated identical states, so only a real user toggle is
        // delivered.
        presenter.bindAutoRenew(RxCompoundButton.checkedChanges(checkboxAutoRenew).skipInitialValue().distinctUntilChanged())
    }
    
    /**
     * Picks one of four outcomes in order, so an error wins even when the state also reports
     * payment methods. On error it marks a reload as pending, shows the message and unchecks the
     * box. With no payment methods it unchecks and explains. When loaded it asks for confirmation
     * to enable, and cancelling unchecks again. Otherwise it asks to deactivate, and cancelling
     * re-checks, which returns the box to where it was before the user's tap.
     */
    override fun onAutoRenewShouldBeChanged(autoRenewShouldBeEnabled: MembershipPresenter.PaymentMethodsState) {
        if (autoRenewShouldBeEnabled.error != null) {
            presenter.setReloadPending(true)
            showMessage(autoRenewShouldBeEnabled.error.localizedMessage)
            // Reset switcher state
            setAutoRenew(false)
        }
        else if (!autoRenewShouldBeEnabled.hasPaymentMethods) {
            setAutoRenew(false)
            ConfirmDialogFragment.newInstance(resources.getString(R.string.you_dont_have_any_payment_methods_please_add_at_least_one_first_title),
                    resources.getString(R.string.you_dont_have_any_payment_methods_please_add_at_least_one_first),
                    getString(R.string.button_ok)
            ).show(supportFragmentManager, "fragment_dialog")
        }
        else if (autoRenewShouldBeEnabled.isLoaded()) {
            ConfirmDialogFragment.newInstance(resources.getString(R.string.auto_renew_subscription_dialog_title),
                    resources.getString(R.string.auto_renew_subscription_dialog_message),
                    getString(R.string.button_ok),
                    getString(R.string.button_cancel)
            ).also { it.setPositiveAction { presenter.enableAutoRenew() }
             it.setNegativeAction { setAutoRenew(false) }
            }.show(supportFragmentManager, "fragment_dialog")
        }
        else {
            ConfirmDialogFragment.newInstance(
                    resources.getString(R.string.cancel_automatic_renewal_of_your_membership_subscription_dialog_title),
                    resources.getString(R.string.cancel_automatic_renewal_of_your_membership_subscription_dialog_message),
                    getString(R.string.deactivate),
                    getString(R.string.button_cancel)
            ).also { it.setPositiveAction { presenter.disableAutoRenew() }
                it.setNegativeAction { setAutoRenew(true) }
            }.show(supportFragmentManager, "fragment_dialog")
        }
    }

    /**
     * Branches on the user's current plan; an id matching none of the five constants leaves the
     * layout in the hidden state set by onStart. selectedPlanId only marks which option starts
     * highlighted when plan options are listed.
     */
    override fun showMembershipPlans(planId: Long, plans: MembershipPlanResult, selectedPlanId: Long) {
        when (planId) {
            // basic plan
            PLAN_BASIC_ID -> {
                membershipPlanMain.visibility = View.VISIBLE
                // The basic plan is always shown as active with a zero amount in USD, whatever the
                // plan list holds.
                membershipPlanMain.bindPlanAndStatus(MembershipPlanDescriptionView.MembershipPlan.BasicPlan,
                        MembershipPlanDescriptionView.PlanStatus.ActiveStatus(0f, "USD"))
                // Plan options and the get-flex button appear only when there are plans to offer;
                // otherwise only the main card is shown.
                if (plans.plans.isNotEmpty()) {
                    membershipPlanMain.hideDescriptionContainer()
                    populatePlans(plans, emptyArray(), selectedPlanId)
                    linearLayoutPlansInfo.visibility = View.VISIBLE
                    buttonGetFlex.visibility = View.VISIBLE
                }
                textViewFlexAdditionalInfo.visibility = View.GONE
                linearLayoutAutoRenewCheckBox.visibility = View.GONE
            }
            // monthly plan
            PLAN_FLEX_MONTHLY_ID -> {
                // The plan entry may be missing, so amount and currency fall back below, but a
                // monthly subscription entry is required and its absence throws.
                val planMonthly = plans.plans.firstOrNull { it.planId == planId }
                val subscriptionMonthly = plans.subscriptions.result.firstOrNull { it.planId == PLAN_FLEX_MONTHLY_ID }
                        ?: throw RuntimeException("Unexpected error")
                membershipPlanMain.visibility = View.VISIBLE
                membershipPlanMain.hideDescriptionContainer()
                linearLayoutCancelFlex.visibility = View.VISIBLE
                presenter.showAutoRenew(false)

                val expirationDate = dateParser.parse(subscriptionMonthly.expiryDate)
                // Counts from the start of today to the end of the expiry day, so the expiry day
                // itself is included in the span passed to millisToDays.
                val between = millisToDays(expirationDate.endOfDay().time - Date().startOfDay().time).toInt()

                // At 3 days or fewer, including negative values, the card shows an expiring status
                // with the day count; at 4 or more it shows active. The expiring branch falls back
                // to an empty currency and the active one to a dash.
                if (between <= 3) {
                    membershipPlanMain.bindPlanAndStatus(MembershipPlanDescriptionView.MembershipPlan.FlexMonthlyPlan,
                            MembershipPlanDescriptionView.PlanStatus.ExpiringStatus(planMonthly?.amount?: 0f,
                                    planMonthly?.currencyCode?: "", between))
                } else {
                    membershipPlanMain.bindPlanAndStatus(MembershipPlanDescriptionView.MembershipPlan.FlexMonthlyPlan,
                            MembershipPlanDescriptionView.PlanStatus.ActiveStatus(planMonthly?.amount?: 0f, planMonthly?.currencyCode?: "-"))
                }

                val flexAnnual = plans.subscriptions.result.firstOrNull{ it.planId == PLAN_FLEX_ANNUAL_ID }
                // The annual plan must be in the plan list or this throws, and that happens before
                // the isNotEmpty check below is reached.
                val planAnnual = plans.plans.firstOrNull{ it.planId == PLAN_FLEX_ANNUAL_ID }
                        ?: throw RuntimeException("Annual plan is not found")

                if (plans.plans.isNotEmpty()) {
                    // An existing annual subscription alongside the monthly one is shown as an
                    // already paid second card, and both the auto-renew row and the spacer are
                    // hidden; otherwise the user is offered the plan list.
                    if (flexAnnual != null){
                        membershipPlanSecond.visibility = View.VISIBLE
                        membershipPlanSecond.bindPlanAndStatus(
                                MembershipPlanDescriptionView.MembershipPlan.FlexAnnualPlan,
                                MembershipPlanDescriptionView.PlanStatus.PaidStatus(planAnnual.amount, planAnnual.currencyCode?:"-"))

                        linearLayoutAutoRenewCheckBox.visibility = View.GONE
                        space.visibility = View.GONE
                    } else {
                        populatePlans(plans, emptyArray(), selectedPlanId)
                        linearLayoutPlansInfo.visibility = View.VISIBLE
                        buttonGetFlex.visibility = View.VISIBLE
                        linearLayoutAutoRenewCheckBox.visibility = View.VISIBLE
                        space.visibility = View.VISIBLE
                    }
                }
                textViewFlexAdditionalInfo.visibility = View.VISIBLE
            }
            // six months plan
            PLAN_FLEX_SIX_MONTHS_ID -> {
                // Unlike the monthly branch, both the plan and the subscription entry are required
                // here; either one missing throws.
                val planSixMonths = plans.plans.firstOrNull{ it.planId == planId }
                        ?: throw RuntimeException("Unexpected error")
                val subscriptionSixMonths = plans.subscriptions.result.firstOrNull{ it.planId == PLAN_FLEX_SIX_MONTHS_ID }
                        ?: throw RuntimeException("Unexpected error")
                membershipPlanMain.visibility = View.VISIBLE
                membershipPlanMain.hideDescriptionContainer()
                linearLayoutCancelFlex.visibility = View.VISIBLE
                presenter.showAutoRenew(false)

                val expirationDate = dateParser.parse(subscriptionSixMonths.expiryDate)
                val between = millisToDays(expirationDate.endOfDay().time - Date().startOfDay().time).toInt()

                // Same rule as the monthly case: 3 days or fewer gives an expiring status with the
                // day count, anything more gives active.
                if (between <= 3) {
                    membershipPlanMain.bindPlanAndStatus(MembershipPlanDescriptionView.MembershipPlan.FlexSixMonthsPlan,
                            MembershipPlanDescriptionView.PlanStatus.ExpiringStatus(planSixMonths.amount, planSixMonths.currencyCode?:"-", between))
                } else {
                    membershipPlanMain.bindPlanAndStatus(MembershipPlanDescriptionView.MembershipPlan.FlexSixMonthsPlan,
                            MembershipPlanDescriptionView.PlanStatus.ActiveStatus(planSixMonths.amount, planSixMonths.currencyCode?:"-"))
                }

                val flexAnnual = plans.subscriptions.result.firstOrNull{ it.planId == PLAN_FLEX_ANNUAL_ID }
                val planAnnual = plans.plans.firstOrNull{ it.planId == PLAN_FLEX_ANNUAL_ID }
                        ?: throw RuntimeException("Annual plan is not found")

                if (plans.plans.isNotEmpty()) {
                    // As in the monthly branch, a paid annual subscription goes into the second
                    // card, otherwise plans are offered with the auto-renew row.
                    if (flexAnnual != null){
                        membershipPlanSecond.visibility = View.VISIBLE
                        membershipPlanSecond.bindPlanAndStatus(
                                MembershipPlanDescriptionView.MembershipPlan.FlexAnnualPlan,
                                MembershipPlanDescriptionView.PlanStatus.PaidStatus(planAnnual.amount, planAnnual.currencyCode?:"-"))

                        linearLayoutAutoRenewCheckBox.visibility = View.GONE
                        space.visibility = View.GONE
                    } else {
                        populatePlans(plans, emptyArray(), selectedPlanId)
                        linearLayoutPlansInfo.visibility = View.VISIBLE
                        buttonGetFlex.visibility = View.VISIBLE
                        linearLayoutAutoRenewCheckBox.visibility = View.VISIBLE
                        space.visibility = View.VISIBLE
                    }
                }
                textViewFlexAdditionalInfo.visibility = View.VISIBLE
            }
            // annual plan
            PLAN_FLEX_ANNUAL_ID -> {
                val planAnnual = plans.plans.firstOrNull{ it.planId == planId }
                // Only an active annual subscription is accepted here; a missing one throws.
                val subscriptionAnnual = plans.subscriptions.result.firstOrNull{ it.planId == PLAN_FLEX_ANNUAL_ID && it.active }
                        ?: throw RuntimeException("Unexpected error")
                // The first inactive subscription of any plan is treated as the one queued to
                // follow, and its plan entry supplies the price for the second card.
                val inactiveSubscription = plans.subscriptions.result.firstOrNull{ !it.active }
                val pendingPlan = if (inactiveSubscription != null) {
                    plans.plans.firstOrNull{ it.planId == inactiveSubscription.planId }
                } else {
                    null
                }

                membershipPlanMain.visibility = View.VISIBLE
                membershipPlanMain.hideDescriptionContainer()
                linearLayoutCancelFlex.visibility = View.VISIBLE

                val expirationDate = dateParser.parse(subscriptionAnnual.expiryDate)
                val between = millisToDays(expirationDate.endOfDay().time - Date().startOfDay().time).toInt()

                if (between <= 3) {
                    membershipPlanMain.bindPlanAndStatus(MembershipPlanDescriptionView.MembershipPlan.FlexAnnualPlan,
                            MembershipPlanDescriptionView.PlanStatus.ExpiringStatus(planAnnual?.amount?: 0f, planAnnual?.currencyCode?: "-", between))
                } else {
                    membershipPlanMain.bindPlanAndStatus(MembershipPlanDescriptionView.MembershipPlan.FlexAnnualPlan,
                            MembershipPlanDescriptionView.PlanStatus.ActiveStatus(planAnnual?.amount?: 0f, planAnnual?.currencyCode?: "-"))
                }

                // Passes whether a queued plan exists, so the auto-renew setting depends on it in
                // this branch, while the monthly and six-month branches always pass false.
                presenter.showAutoRenew(pendingPlan != null)

                // Near expiry, a queued plan is shown as paid in the second card under the annual
                // plan type with the queued plan's price; without one, plan options are offered.
                // Further from expiry, only the auto-renew row is shown.
                if (between <= 3) {
                    if (pendingPlan != null) {
                        membershipPlanSecond.visibility = View.VISIBLE
                        membershipPlanSecond.bindPlanAndStatus(
                                MembershipPlanDescriptionView.MembershipPlan.FlexAnnualPlan,
                                MembershipPlanDescriptionView.PlanStatus.PaidStatus(pendingPlan.amount, pendingPlan.currencyCode?:"-"))

                        linearLayoutAutoRenewCheckBox.visibility = View.GONE
                        space.visibility = View.GONE
                    } else if (plans.plans.isNotEmpty()) {
                        populatePlans(plans, emptyArray(), selectedPlanId)
                        linearLayoutPlansInfo.visibility = View.VISIBLE
                        buttonGetFlex.visibility = View.VISIBLE
                    }
                } else {
                    linearLayoutAutoRenewCheckBox.visibility = View.VISIBLE
                }
                // The spacer ends up visible on every annual path, overriding the GONE set in the
                // queued-plan branch above.
                space.visibility = View.VISIBLE
                textViewFlexAdditionalInfo.visibility = View.VISIBLE
            }
            // lifetime plan
            PLAN_FLEX_LIFETIME_FREE_ID -> {
                val planLifetime = plans.plans.firstOrNull{ it.planId == planId }
                membershipPlanMain.visibility = View.VISIBLE
                membershipPlanMain.hideDescriptionContainer()
                // A lifetime plan offers no auto-renew or cancellation, and no plan options are
                // listed.
                linearLayoutAutoRenewCheckBox.visibility = View.GONE
                linearLayoutCancelFlex.visibility = View.GONE

                membershipPlanMain.bindPlanAndStatus(MembershipPlanDescriptionView.MembershipPlan.FlexLifetimePlan,
                        MembershipPlanDescriptionView.PlanStatus.ActiveStatus(planLifetime?.amount?: 0f, planLifetime?.currencyCode?:"-"))
            }
        }
    }


    /**
     * Rebuilds the plan option list. removeAllViews runs first so that repeated calls never stack
     * duplicate options. Every caller in this class passes an empty exclusion array, so all plans
     * are listed.
     */
    private fun populatePlans(plans: MembershipPlanResult, excludePlansIds: Array<Long>, selectedPlanId: Long) {
        plansContainer.visibility = View.VISIBLE
        plansContainer.removeAllViews()
        plans.plans.forEach { plan ->
            if (plan.planId !in excludePlansIds) {
             val view: PlanOptionView = PlanOptionView(this, plan, null, true).apply {
                 planId = plan.planId
                 // A tap routes through selectPlan so that the highlight moves and the presenter
                 // learns the choice; the initial highlight below is visual only and does not
                 // notify the presenter.
                 setOnClickListener { selectPlan(plan.planId) }
                 if (selectedPlanId == plan.planId){ setPlanSelected(true) }
             }
                plansContainer.addView(view)
            }
        }
    }

    private fun selectPlan(planId: Long){
        // filterIsInstance keeps only plan option views, so any other child or null lookup is
        // skipped before the highlight is updated.
        val views = (0..plansContainer.childCount).map { plansContainer.getChildAt(it) }.filterIsInstance<PlanOptionView>()
        // Exactly the views whose planId matches are marked selected and all others are cleared,
        // so one selection shows at a time.
        views.forEach { it.setPlanSelected(it.planId == planId) }
        presenter.updateSubscriptionPlanId(planId)
    }

    /**
     * Cancelling is not done here: agreeing opens a support request prefilled with the
     * flex-deactivation subcategory, started from the dialog's own context. No negative action is
     * set, so disagreeing only closes the dialog.
     */
    override fun openCancelFlexScreen(){
        ConfirmDialogFragment.newInstance(
                resources.getString(R.string.cancel_flex_title),
                resources.getString(R.string.cancel_flex_message),
                "Agree",
                "Disagree")
                .also { dlg -> dlg.setPositiveAction { dlg.startActivity(SubmitRequestActivity.createIntent(dlg.requireContext(), SubmitRequestSubcategory.DEACTIVATE_FLEX)) }
                }.show(supportFragmentManager, "cancel flex")
    }

    override fun showPlanDetails(planResponse: MembershipPlanResponse, planId: Long) {
        startActivityForResult(PaymentFlowPaymentOptionActivity.createIntent(this, planResponse, planId), 1001)
    }

    /**
     * Fills the expiry line under the plan card. With auto-renew off, or cancellation enabled, it
     * says the plan expires on the formatted date and then switches, naming the plan title.
     * Otherwise it states the renewal date. A missing subscription or expiry hides the line.
     */
    override fun showSubscription(autoRenewEnabled: Boolean, subscription: UserSubscriptionResponse?, planId: Long, subscriptionCancellationEnabled: Boolean) {
       if (subscription != null) {
           val expiryDate = subscription.expiryDate
           if (expiryDate != null) {
               textViewFlexAdditionalInfo.visibility = View.VISIBLE

               // Reparses the raw expiry with dateParser and reformats it with the shared display
               // formatter, so any parse failure surfaces here as an exception.
               val formattedDate = dateFormatter.format(dateParser.parse(expiryDate))
               val planName = getPlanTitle(planId)

               if (!autoRenewEnabled || subscriptionCancellationEnabled) {
                   textViewFlexAdditionalInfo.text = fromHtml(getString(R.string.membership_plan_will_expire_on_iii_and_will_be_switched_to_s_amp_s_basic, formattedDate, planName))
               }
               else {
                   textViewFlexAdditionalInfo.text = fromHtml(getString(R.string.membership_plan_will_be_automatically_renewed_on_iii_, formattedDate))
               }
           }
           else {
               textViewFlexAdditionalInfo.visibility = View.GONE
           }
       }
       else {
           textViewFlexAdditionalInfo.visibility = View.GONE
           // The placeholder text is set while the view is hidden, so it only shows if a later
           // call makes the line visible without replacing the text.
           textViewFlexAdditionalInfo.text = "No info."
       }
    }

    override fun showFailure(error: Throwable) {
        // Falls back to a generic message when the error has none, then closes the screen, since
        // there is nothing usable to show.
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
        finish()
    }

    override fun setAutoRenewChecked(autoRenewEnabled: Boolean) {
        setAutoRenew(autoRenewEnabled)
    }

    override fun bindViews() {

    }

    override fun setupListeners() {
        // Despite its name, this builds the dependency component and injects the presenter;
        // nothing in the class may touch presenter before it runs.
        MembershipPlanComponent.builder().appComponent(App.appComponent).membershipPlanModule(MembershipPlanModule()).build().inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)


        imgMembershipInfo.setOnClickListener {
            Navigator.openPlans(this)
        }


        // The three click streams go to the presenter in a single call, so the presenter decides
        // what each tap does: get flex, open plan info, or cancel.
        val flexClick = RxView.clicks(buttonGetFlex)
        val infoClick = RxView.clicks(buttonPlansInfo)
        val cancelFlexClick = RxView.clicks(buttonCancel)
        presenter.bindFlexClicks(flexClick, infoClick, cancelFlexClick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return under request code 1001 refreshes the subscription; cancelled
        // results and all other request codes go to the base class.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.refreshSubscription()
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Resets the layout to blank before attachView, because the presenter may push new state
        // on attach and showMembershipPlans only switches sections on.
        plansContainer.removeAllViews()
        membershipPlanMain.visibility = View.GONE
        linearLayoutPlansInfo.visibility = View.GONE
        buttonGetFlex.visibility = View.GONE
        linearLayoutCancelFlex.visibility = View.GONE
        membershipPlanSecond.visibility = View.GONE
        linearLayoutAutoRenewCheckBox.visibility = View.GONE
        space.visibility = View.GONE
        textViewFlexAdditionalInfo.visibility = View.GONE
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detaching before super.onStop keeps the presenter from touching views while the activity
        // is stopped; it is attached again in onStart.
        presenter.detachView()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen to analytics on every resume, so returning from the payment screens
        // logs it again.
        firebaseAnalytics.setCurrentScreen(this, "MembershipPlans", MembershipPlanActivity::class.java.simpleName)
    }

    override fun onDestroy() {
        // The presenter is destroyed only here, so it survives the stop and start cycle between
        // detachView and attachView.
        presenter.destroy()
        super.onDestroy()
    }
}
