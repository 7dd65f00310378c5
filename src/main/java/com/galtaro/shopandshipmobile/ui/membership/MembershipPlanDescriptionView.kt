/*
 * Renders one membership plan and its payment status into a layout that is inflated once at
 * construction. bindPlanAndStatus runs in two passes. The plan pass sets the icon, the name, the
 * payment-period label and whether the payment-period row and description container show. The
 * status pass then sets the amount line and the status badge. The amount check between them can
 * hide the payment-period row again, so the plan pass does not have the final say. Views are
 * looked up by id on every call, so the view can be rebound repeatedly.
 */
package com.galtaro.shopandshipmobile.ui.membership

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.formatFloat
import com.galtaro.shopandshipmobile.ViewIds
import net.galtaro.sas.R

class MembershipPlanDescriptionView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    fun hideDescriptionContainer() {
        // A later bind with BasicPlan makes the container visible again.
        findViewById<FrameLayout>(ViewIds.descriptionContainer).visibility = GONE
    }

    fun initView() {
        LinearLayout.inflate(context, R.layout.view_membership_plan_description, this)

        // Only the layout editor preview reaches this branch, which fills the view with a sample
        // flex monthly plan expiring in 3 days.
        if (isInEditMode){
            bindPlanAndStatus(MembershipPlan.FlexMonthlyPlan, PlanStatus.ExpiringStatus(112f, "USD", 3))
        }
    }

    fun bindPlanAndStatus(plan: MembershipPlan, status: PlanStatus) {
        // Every branch sets the visibility of both the payment-period row and the description
        // container, so rebinding after a different plan leaves no stale visibility behind.
        when (plan) {
            is MembershipPlan.BasicPlan -> {
                findViewById<ImageView>(ViewIds.imageViewPlanIcon).setImageResource(
                    R.drawable.ic_check_circle_green_24dp
                )
                findViewById<TextView>(ViewIds.textViewPlanName).setText(R.string.plan_basic)
                findViewById<LinearLayout>(ViewIds.linearLayoutPaymentPeriod).visibility = GONE
                findViewById<FrameLayout>(ViewIds.descriptionContainer).visibility = VISIBLE
                // The container is cleared before the basic plan layout is added, so a rebind
                // leaves a single copy in the container.
                findViewById<FrameLayout>(ViewIds.descriptionContainer).removeAllViews()
                // Inflated with a null parent, so the root attributes of plan_basic are not used
                // as layout params and the FrameLayout applies its defaults.
                findViewById<FrameLayout>(ViewIds.descriptionContainer).addView(
                    inflate(
                        context,
                        R.layout.plan_basic,
                        null
                    )
                )
            }

            is MembershipPlan.FlexMonthlyPlan -> {
                findViewById<ImageView>(ViewIds.imageViewPlanIcon).setImageResource(R.drawable.ic_flex)
                findViewById<TextView>(ViewIds.textViewPlanName).setText(R.string.plan_flex_monthly)
                findViewById<TextView>(ViewIds.textViewPaymentPeriod).setText("Monthly payment:")
                findViewById<LinearLayout>(ViewIds.linearLayoutPaymentPeriod).visibility = VISIBLE
                findViewById<FrameLayout>(ViewIds.descriptionContainer).visibility = GONE
            }

            is MembershipPlan.FlexAnnualPlan -> {
                findViewById<ImageView>(ViewIds.imageViewPlanIcon).setImageResource(R.drawable.ic_flex)
                findViewById<TextView>(ViewIds.textViewPlanName).setText(R.string.plan_flex_annual)
                findViewById<TextView>(ViewIds.textViewPaymentPeriod).setText("Annual payment:")
                findViewById<LinearLayout>(ViewIds.linearLayoutPaymentPeriod).visibility = VISIBLE
                findViewById<FrameLayout>(ViewIds.descriptionContainer).visibility = GONE
            }

            is MembershipPlan.FlexLifetimePlan -> {
                findViewById<ImageView>(ViewIds.imageViewPlanIcon).setImageResource(R.drawable.ic_flex)
                findViewById<TextView>(ViewIds.textViewPlanName).setText(R.string.plan_flex)
                findViewById<TextView>(ViewIds.textViewPaymentPeriod).setText("Free Lifetime")
                findViewById<LinearLayout>(ViewIds.linearLayoutPaymentPeriod).visibility = GONE
                findViewById<FrameLayout>(ViewIds.descriptionContainer).visibility = GONE
            }
            is MembershipPlan.FlexSixMonthsPlan -> {
                findViewById<ImageView>(ViewIds.imageViewPlanIcon).setImageResource(R.drawable.ic_flex)
                findViewById<TextView>(ViewIds.textViewPlanName).setText(R.string.plan_flex_six_months)
                findViewById<TextView>(ViewIds.textViewPaymentPeriod).setText("Six Months payment:")
                findViewById<LinearLayout>(ViewIds.linearLayoutPaymentPeriod).visibility = VISIBLE
                findViewById<FrameLayout>(ViewIds.descriptionContainer).visibility = GONE
            }
        }
        // The amount is formatted by formatFloat with 2, and the currency is appended after a
        // space; the preview status gives the formatted 112 followed by " USD".
        findViewById<TextView>(ViewIds.textViewPaymentAmount).text = "${formatFloat(status.amount, 2)} ${status.currency}"
        // A zero amount whose currency is "-" or empty hides the period row even after a flex
        // branch showed it. For example, FlexMonthlyPlan with ActiveStatus(0f, "-") shows no
        // period row, while a non-zero amount with "-" keeps it.
        if (status.amount == 0f && (status.currency == "-" || status.currency.isEmpty())) {
            findViewById<LinearLayout>(ViewIds.linearLayoutPaymentPeriod).visibility = GONE
        }

        when (status) {
            is PlanStatus.ActiveStatus -> {
                // Each status branch sets the icon visibility; only PaidStatus shows the icon, so
                // a rebind from paid to active hides it again.
                findViewById<ImageView>(ViewIds.imageViewStatusIcon).visibility = GONE
                findViewById<TextView>(ViewIds.textViewStatus).run {
                    text = "ACTIVE";
                    textSize = 18f;
                    setTextColor(ContextCompat.getColor(context, R.color.medium_green))
                }
            }

            is PlanStatus.ExpiringStatus -> {
                findViewById<ImageView>(ViewIds.imageViewStatusIcon).visibility = GONE
                findViewById<TextView>(ViewIds.textViewStatus).run {
                    // 0 days gives "EXPIRES\nTODAY" and 3 gives "EXPIRES AFTER\n3 DAYS"; any other
                    // count is inserted as is. This two-line text uses size 15, where the other
                    // statuses use 18.
                    text = if (status.days == 0) "EXPIRES\nTODAY" else "EXPIRES AFTER\n${status.days} DAYS";
                    textSize = 15f;
                    setTextColor(ContextCompat.getColor(context, R.color.red))
                }
            }

            is PlanStatus.PaidStatus -> {
                findViewById<ImageView>(ViewIds.imageViewStatusIcon).visibility = VISIBLE
                findViewById<TextView>(ViewIds.textViewStatus).run {
                    text = "PAID";
                    textSize = 18f;
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.primary
                        )
                    )
                }
            }
        }
    }

    /**
     * The plans carry no data, so each one is a singleton matched with is.
     */
    sealed class MembershipPlan {
        object BasicPlan : MembershipPlan()
        object FlexMonthlyPlan : MembershipPlan()
        object FlexAnnualPlan : MembershipPlan()
        object FlexLifetimePlan : MembershipPlan()
        object FlexSixMonthsPlan : MembershipPlan()
    }

    /**
     * Every status carries an amount and a currency for the amount line; only ExpiringStatus adds
     * a day count.
     */
    sealed class PlanStatus(val amount: Float, val currency: String) {
        class ActiveStatus(amount: Float, currency: String) : PlanStatus(amount, currency)
        class PaidStatus(amount: Float, currency: String) : PlanStatus(amount, currency)
        class ExpiringStatus(amount: Float, currency: String, val days: Int) :
            PlanStatus(amount, currency)
    }

}
