/*
 * Builds one selectable card for a membership plan. The init block inflates the card layout into
 * this RelativeLayout and fills it from the plan and an optional discount, and setPlanSelected
 * then toggles the selected look. The plan ID picks the description layout, the divider color and
 * whether the best-value ribbon shows. The duration picks the period label, and the price comes
 * from the discount when one is given, otherwise from the plan, with zero shown as a free label.
 * The views are lateinit, so they are usable only after bindPlan has run from init.
 */
package com.galtaro.shopandshipmobile.ui.signup

import com.galtaro.shopandshipmobile.data.plan.PLAN_BASIC_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_ANNUAL_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_LIFETIME_FREE_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_MONTHLY_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_SIX_MONTHS_ID
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtaro.shopandshipmobile.data.plan.getPlanTitle
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import net.galtaro.sas.R
import java.util.Locale

class MembershipPlanView(context: Context, membershipPlan: MembershipPlanResponse, response: DiscountResponse?, showRadioButton: Boolean) : RelativeLayout(context) {

    var planId: Long = 0
    /**
     * Starts false, so a first setPlanSelected(false) changes nothing and the card keeps the
     * layout's default look.
     */
    private var selected = false
    private lateinit var selectorBackground: View
    private lateinit var radioButton: ImageView
    private lateinit var ribbonBestValue: ImageView
    private lateinit var descriptionContainer: FrameLayout
    private lateinit var divider: View
    private lateinit var planTitleLayout: LinearLayout
    private lateinit var planCostLayout: LinearLayout
    private lateinit var titleText : TextView
    private lateinit var additionalDurationText: TextView
    private lateinit var costText: TextView
    private lateinit var currencyText: TextView
    private lateinit var periodText: TextView


    /**
     * Inflates the card and binds every lateinit view before filling anything; with a null plan
     * only the radio button and title padding are set.
     */
    private fun bindPlan(membershipPlan: MembershipPlanResponse?, response: DiscountResponse?, showRadioButton: Boolean){
        View.inflate(context, R.layout.selector_membership_plan, this)
        val selectorPlanContainer = findViewById<View>(R.id.planContainer)
        divider = findViewById(R.id.divider)
        selectorBackground = findViewById(R.id.selectorBackground)
        radioButton = findViewById(R.id.imageViewRadioButton)
        ribbonBestValue = findViewById(R.id.imageViewRibbonBestValue)
        planTitleLayout = findViewById(R.id.linearLayoutPlanTitle)
        planCostLayout = findViewById(R.id.linearLayoutPlanCost)
        additionalDurationText = findViewById(R.id.tvPlanAdditionalDuration)
        costText = findViewById(R.id.tvPlanCost)
        titleText = findViewById(R.id.tvPlanTitle)
        currencyText = findViewById(R.id.tvCurrency)
        periodText = findViewById(R.id.tvPeriod)

        descriptionContainer  = findViewById(R.id.descriptionContainer)

        // Without a radio button the title gets a left padding of the default margin in its place.
        if (showRadioButton) {
            planTitleLayout.setPadding(0, 0, 0, 0)
            radioButton.visibility = VISIBLE
        } else {
            radioButton.visibility = GONE
            planTitleLayout.setPadding(resources.getDimensionPixelOffset(R.dimen.activity_default_margin), 0, 0, 0)
        }
        if (membershipPlan != null) {
            // Only the flex annual plan shows the ribbon.
            ribbonBestValue.visibility = if(membershipPlan.planId == PLAN_FLEX_ANNUAL_ID) VISIBLE else GONE
            // Only the basic plan has its own description layout; the four flex plans share the
            // annual one and differ only in divider color. Any other ID gets no description and
            // keeps the layout's divider color.
            if (membershipPlan.planId == PLAN_BASIC_ID) {
                val inflater = LayoutInflater.from(context)
                val planDescView = inflater.inflate(R.layout.plan_basic, descriptionContainer, false)
                descriptionContainer.addView(planDescView)
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.plan_basic))
            } else if (membershipPlan.planId == PLAN_FLEX_ANNUAL_ID) {
                val inflater = LayoutInflater.from(context)
                val planDescView = inflater.inflate(R.layout.plan_flex_annual, descriptionContainer, false)
                descriptionContainer.addView(planDescView)
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.plan_annual))
            } else if (membershipPlan.planId == PLAN_FLEX_MONTHLY_ID) {
                val inflater = LayoutInflater.from(context)
                val planDescView = inflater.inflate(R.layout.plan_flex_annual, descriptionContainer, false)
                descriptionContainer.addView(planDescView)
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.plan_monthly))
            } else if (membershipPlan.planId == PLAN_FLEX_SIX_MONTHS_ID) {
                val inflater = LayoutInflater.from(context)
                val planDescView = inflater.inflate(R.layout.plan_flex_annual, descriptionContainer, false)
                descriptionContainer.addView(planDescView)
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.plan_monthly))
            } else if (membershipPlan.planId == PLAN_FLEX_LIFETIME_FREE_ID) {
                val inflater = LayoutInflater.from(context)
                val planDescView = inflater.inflate(R.layout.plan_flex_annual, descriptionContainer, false)
                descriptionContainer.addView(planDescView)
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.plan_annual))
            }

            titleText.text = context.getPlanTitle(membershipPlan.planId)

            // For example, an additional duration of 2 shows "+2 month free"; zero or less hides
            // the text.
            if (membershipPlan.additionalDuration > 0) {
                additionalDurationText.visibility = VISIBLE
                additionalDurationText.text = "+" + membershipPlan.additionalDuration + " month free"
            } else {
                additionalDurationText.visibility = GONE
            }

            var periodLbl = ""
            val planDuration =  membershipPlan.duration
            // Order matters: the 6 case is tested before the 12-or-more case, and the null case
            // must come before the comparison, which relies on the value being non-null there.
            // Durations of 6, 24, null and 3 give per six months, per year, lifetime and per 1
            // month.
            when {
                planDuration == 6L -> {
                    periodLbl = context.getString(R.string.per_six_months)
                }
                planDuration == null -> {
                    periodLbl = context.getString(R.string.lifetime)
                }
                planDuration >= 12L -> {
                    periodLbl = "per year"
                }
                else -> periodLbl = "per 1 month"
            }
            periodText.text = periodLbl

            currencyText.text = membershipPlan.currencyCode

            // A discount response overrides the plan's own amount, even when the discounted price
            // is zero.
            if (response != null) {
                if (response.amountAfterDiscount > 0) {
                    planCostLayout.visibility = VISIBLE
                    // US locale and no decimals give the same digits on any device; 49.99 shows as
                    // 50.
                    costText.text = String.format(Locale.US,"%1.0f", response.amountAfterDiscount)
                    costText.gravity = Gravity.END
                } else {
                    // A zero or negative discounted price hides the cost row and sets costText to
                    // the centred free label.
                    planCostLayout.visibility = GONE
                    costText.text = context.getString(R.string.free)
                    costText.gravity = Gravity.CENTER
                }
            } else{
                if (membershipPlan.amount > 0) {
                    planCostLayout.visibility = VISIBLE
                    costText.text = String.format(Locale.US,"%1.0f", membershipPlan.amount)
                    costText.gravity = Gravity.END
                } else {
                    // The lifetime free plan keeps the cost row but hides the currency and
                    // replaces the period label with the lifetime text.
                    if (membershipPlan.planId == PLAN_FLEX_LIFETIME_FREE_ID) {
                        planCostLayout.visibility = VISIBLE
                        currencyText.visibility = GONE
                        periodText.visibility = VISIBLE
                        periodText.text = context.getString(R.string.lifetime)
                    } else {
                        planCostLayout.visibility = GONE
                    }
                    costText.text = context.getString(R.string.free)
                    costText.gravity = Gravity.CENTER
                }
            }
        }

    }

    /**
     * Does nothing when the state is unchanged. Otherwise it swaps the border and radio image, and
     * it shows the description only while the card is selected.
     */
    fun setPlanSelected(selected: Boolean) {
        if (this.selected != selected) {
            selectorBackground.background = ContextCompat.getDrawable(context, if (selected) R.drawable.plan_border_selected else R.drawable.plan_border_normal)
            radioButton.setImageResource(if (selected) R.drawable.radio_button_on else R.drawable.radio_button_off)
            descriptionContainer.visibility = if (selected) VISIBLE else GONE
            this.selected = selected
        }
    }

    /**
     * Runs after the property initializers, so selected is false before bindPlan assigns the
     * lateinit views.
     */
    init {
       bindPlan(membershipPlan, response, showRadioButton)
    }
}
