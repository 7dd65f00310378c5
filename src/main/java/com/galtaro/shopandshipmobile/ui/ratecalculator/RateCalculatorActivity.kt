/*
 * Drives a shipping rate calculator screen as the view half of a presenter pair. The user picks
 * origin and destination countries in a picker screen and enters a weight with a unit, and the
 * click, text, unit and editor-action streams are handed to the injected presenter. The presenter
 * calls back through the view methods to fill country fields, toggle progress and input locks, and
 * deliver a cost result, which showShippingCost lays out by user type and by which costs are
 * present. A receipt panel slides in under the calculator with a 500 ms margin animation, and
 * receiptShown tracks it so it is animated in once and can be slid out again on errors or when
 * showNoCountries is called. The presenter is attached in onStart, detached in onStop and
 * destroyed in onDestroy.
 */
package com.galtaro.shopandshipmobile.ui.ratecalculator

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import ratecalculator.RateCalculatorPresenter
import ratecalculator.RateCalculatorView

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ViewIds
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.model.ShippingCostCalculationItem
import com.galtaro.shopandshipmobile.ui.membership.MembershipPlanActivity
import com.galtaro.shopandshipmobile.ui.picker.CountriesFilter
import com.galtaro.shopandshipmobile.ui.picker.PickerActivity
import com.galtaro.shopandshipmobile.ui.ratecalculator.RateCalculatorViewModel.UserType
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import com.google.firebase.analytics.FirebaseAnalytics

import androidx.core.content.ContextCompat

import app.util.disableCopyPaste
import app.util.enable
import app.util.formatFloat

import app.zendavo.InfoArticleLinks

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxRadioGroup
import com.jakewharton.rxbinding2.widget.RxTextView

import di.RateCalculatorComponent
import di.RateCalculatorModule

import javax.inject.Inject

import mvp.ActivityLayout
import mvp2.BaseToolbarActivity

import net.galtaro.sas.R

/**
 * Layout and toolbar come from the ActivityLayout annotation; implementing RateCalculatorView lets
 * the presenter push state back into the widgets below.
 */
@ActivityLayout(layout = R.layout.activity_rate_calculator, toolbar = R.id.toolbar)
class RateCalculatorActivity : BaseToolbarActivity(), RateCalculatorView {
    companion object Params {
        /**
         * Builds a plain explicit intent; the screen reads no extras.
         */
        fun createIntent(context: Context) = Intent(context, RateCalculatorActivity::class.java)
    }

    /**
     * Set in initScreen and read in onResume; as a lateinit it throws if read before initScreen
     * has set it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Filled by the component built in setupListeners; the click bindings, view callbacks and
     * lifecycle hooks below all go through it.
     */
    @Inject
    lateinit var presenter: RateCalculatorPresenter

    private lateinit var editTextCountryFrom: EditTextWithIcon

    private lateinit var editTextCountryTo: EditTextWithIcon

    private lateinit var editTextWeightOfPackage: EditTextWithIcon

    private lateinit var radioGroupWeightMeasure: RadioGroup

    private lateinit var progressBar: ProgressBar

    private lateinit var progressBarCountries: ProgressBar

    private lateinit var textViewShippingCostBasic: TextView

    private lateinit var textViewShippingCostBasicTitle: TextView

    private lateinit var textViewShippingCostFLEX: TextView

    private lateinit var buttonCalculate: Button

    private lateinit var buttonDeliverInfo: ImageView

    private lateinit var viewCalculator: View

    private lateinit var viewReceipt: View

    private lateinit var scrollView: ScrollView

    private lateinit var sectionFlex: View

    private lateinit var sectionNormalShippingCost: View

    private lateinit var sectionNormal: View

    private lateinit var dividerGetFLEX: View

    private lateinit var buttonGetFLEX: TextView

    /**
     * Looks up every widget once; each lateinit view field must be set here before initScreen or
     * any presenter callback touches it.
     */
    override fun bindViews() {
        sectionFlex = findViewById(R.id.flSectionFlex)
        sectionNormalShippingCost = findViewById(R.id.section_normal_shipping_cost)
        sectionNormal = findViewById(R.id.section_normal)

        buttonCalculate = findViewById(R.id.buttonCalculate)
        buttonDeliverInfo = findViewById(R.id.buttonDeliveryInfo)
        dividerGetFLEX = findViewById(R.id.dividerGetFlex)
        buttonGetFLEX = findViewById(R.id.buttonGetFlex)

        progressBarCountries = findViewById(R.id.progressBarCountries)
        val textViewErrorDifferentCountries: TextView = findViewById(R.id.textViewErrorDifferentCountries)

        textViewShippingCostBasic = findViewById(R.id.textViewBasicShippingCost)
        textViewShippingCostBasicTitle = findViewById(R.id.textViewBasicShippingCostTitle)
        textViewShippingCostFLEX = findViewById(R.id.textViewFlexShippingCost)

        radioGroupWeightMeasure = findViewById(R.id.radioGroupWeightMeasure)

        editTextCountryFrom = findViewById(R.id.editTextCountryFrom)
        editTextCountryTo = findViewById(R.id.editTextCountryTo)
        editTextWeightOfPackage = findViewById(R.id.editTextWeightOfPackage)
        viewCalculator = findViewById(R.id.calculator_pane)

        viewReceipt = findViewById(R.id.viewReceipt)
        scrollView = findViewById(R.id.scrollView)
        progressBar = findViewById(R.id.progressBar)
    }

    /**
     * This only builds the dependency component from the app-wide component and injects the
     * presenter; initScreen calls the presenter, so it depends on this having run first.
     */
    override fun setupListeners() {
        RateCalculatorComponent.builder()
                .dependencies(App.appComponent)
                .module(RateCalculatorModule())
                .build()
                .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // Copy and paste are turned off on both country fields so their text comes only from the
        // picker result.
        editTextCountryFrom.editText().disableCopyPaste()

        // Tapping opens the country picker limited by OnlyMailboxCountries; request code 1001
        // routes the chosen item to setOriginCountry in onActivityResult.
        editTextCountryFrom.setOnClickListener {
            startActivityForResult(PickerActivity.createCountryIntent(this, CountriesFilter.OnlyMailboxCountries()),
                    1001)
        }

        editTextCountryTo.editText().disableCopyPaste()

        // Same flow for the destination, with the OnlySNSCountries filter and request code 1002.
        editTextCountryTo.setOnClickListener {
            startActivityForResult(PickerActivity.createCountryIntent(this, CountriesFilter.OnlySNSCountries()),
                    1002)
        }

        // Raw click streams go to the presenter, which decides what each click does.
        val calculateClicks = RxView.clicks(buttonCalculate)
        val deliveryInfoClicks = RxView.clicks(buttonDeliverInfo)
        val getFlexClicks = RxView.clicks(buttonGetFLEX)
        presenter.bindClicks(calculateClicks, deliveryInfoClicks, getFlexClicks)

        // share() lets the presenter subscribe to each stream more than once while a single
        // listener sits on the widget.
        val textChangeEvents = RxTextView.textChangeEvents(editTextWeightOfPackage.editText()).share()
        val unitChangeEvents = RxRadioGroup.checkedChanges(radioGroupWeightMeasure).share()
        val editorActionEvents = RxTextView.editorActionEvents(editTextWeightOfPackage.editText()).share()
        presenter.bindWeightEvents(textChangeEvents, unitChangeEvents, editorActionEvents)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    /**
     * lock true disables both country fields, the weight field and the unit group; false enables
     * them all again.
     */
    override fun setWeightFocus(lock: Boolean) {
        editTextCountryFrom.editText().isEnabled = !lock
        editTextCountryTo.editText().isEnabled = !lock
        editTextWeightOfPackage.editText().isEnabled = !lock
        radioGroupWeightMeasure.enable(!lock)
    }

    /**
     * Only OK results that carry data for codes 1001 and 1002 are used, and a missing "result"
     * parcelable is ignored; super is called in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001 &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            val result: CountryItem? = data.getParcelableExtra("result")
            if (result != null) {
                presenter.setOriginCountry(result)
            }
        } else if (requestCode == 1002 &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            val result: CountryItem? = data.getParcelableExtra("result")
            if (result != null) {
                presenter.setDestinationCountry(result)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Releases the presenter before the activity is torn down.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen name each time the screen resumes.
        firebaseAnalytics.setCurrentScreen(this, "RateCalculator", RateCalculatorActivity::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Attaching here pairs with detachView in onStop.
        presenter.attachView(this)
        // Moves focus off the weight field onto the calculator pane, so the screen does not open
        // with the weight field focused.
        editTextWeightOfPackage.editText().clearFocus()
        viewCalculator.requestFocus()
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * A null country clears the field instead of leaving the previous name.
     */
    override fun showDestination(country: CountryItem?) {
        editTextCountryTo.editText().setText(country?.name ?: "")
    }

    override fun showWeightText(weight: String) {
        editTextWeightOfPackage.editText().setText(weight)
    }

    override fun setWeightMeasure(id: Int) {
        radioGroupWeightMeasure.check(id)
    }

    /**
     * Drives the small spinner for country loading, which is separate from the main progressBar.
     */
    override fun setCountriesLoading(loading: Boolean) {
        progressBarCountries.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onDeliveryInfoPressed() {
        InfoArticleLinks.openDeliveryTime(this)
    }

    /**
     * Fills the receipt from one calculation. The calculate button is disabled first and stays
     * disabled until setButtonEnabled is called. A transitDays of 0, or neither cost present, is
     * treated as a server error: the receipt slides away and a message is shown.
     */
    override fun showShippingCost(receipt: ShippingCostCalculationItem, userType: UserType) {
        buttonCalculate.isEnabled = false
        val transitDays = receipt.transitDays
        if (transitDays == 0 || (receipt.basicCost == null && receipt.flexCost == null)) {
            hideReceipt()
            showMessageRes(R.string.calculation_error_server_error)
        } else {
            // User type only sets the flex section height and the Get FLEX row. Unregistered and
            // FLEX users lose the divider and button and get the shorter height. Basic users get
            // the full height and a button that opens the membership plan and finishes this
            // screen.
            when (userType) {
                UserType.UNREGISTERED_USER -> {
                    dividerGetFLEX.visibility = View.GONE
                    buttonGetFLEX.visibility = View.GONE
                    sectionFlex.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.height_of_flex_section)
                }

                UserType.BASIC_USER -> {
                    sectionFlex.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.height_of_flex_section_full)
                    buttonGetFLEX.setOnClickListener {
                        startActivity(MembershipPlanActivity.createIntent(this))
                        finish()
                    }
                }

                UserType.FLEX_USER -> {
                    dividerGetFLEX.visibility = View.GONE
                    buttonGetFLEX.visibility = View.GONE
                    sectionFlex.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.height_of_flex_section)
                }
            }

            // With both costs, a FLEX user sees the flex price. If hasFreeFlex is set, the normal
            // cost row and its divider are hidden; otherwise the normal row also shows the flex
            // price with the flex icon. Other users see both prices, and the icon is cleared.
            if (receipt.basicCost != null && receipt.flexCost != null) {
                sectionNormal.visibility = View.VISIBLE
                if (userType == UserType.FLEX_USER) {
                    if (receipt.hasFreeFlex) {
                        sectionNormalShippingCost.visibility = View.GONE
                        findViewById<View>(ViewIds.dividerBelowAverageDeliveryTime).visibility = View.GONE
                    } else {
                        sectionNormalShippingCost.visibility = View.VISIBLE
                        findViewById<View>(ViewIds.dividerBelowAverageDeliveryTime).visibility = View.VISIBLE

                        textViewShippingCostBasic.text = "${formatFloat(receipt.flexCost.value, 2)} ${receipt.flexCost.currency}"
                        textViewShippingCostBasicTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                                R.drawable.ic_flex_active), null, null, null)
                    }
                    textViewShippingCostFLEX.text = "${formatFloat(receipt.flexCost.value, 2)} ${receipt.flexCost.currency}"
                    sectionFlex.visibility = View.VISIBLE
                } else {
                    textViewShippingCostBasic.text = "${formatFloat(receipt.basicCost.value, 2)} ${receipt.basicCost.currency}"
                    textViewShippingCostFLEX.text = "${formatFloat(receipt.flexCost.value, 2)} ${receipt.flexCost.currency}"

                    textViewShippingCostBasicTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    sectionFlex.visibility = View.VISIBLE
                }

            } else if (receipt.basicCost != null) {
                // Basic cost only: it is shown in the normal row without the icon, and the flex
                // section is hidden.
                textViewShippingCostBasic.text = "${formatFloat(receipt.basicCost.value, 2)} ${receipt.basicCost.currency}"
                textViewShippingCostBasicTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                sectionNormalShippingCost.visibility = View.VISIBLE
                sectionNormal.visibility = View.VISIBLE
                sectionFlex.visibility = View.GONE
            } else if (receipt.flexCost != null) {
                // Flex cost only: the normal row shows the flex price with the flex icon while the
                // normal section is hidden, but the transit block below makes it visible again
                // whenever transitDays is set.
                textViewShippingCostBasic.text = "${formatFloat(receipt.flexCost.value, 2)} ${receipt.flexCost.currency}"
                textViewShippingCostBasicTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,
                        R.drawable.ic_flex_active), null, null, null)
                sectionNormal.visibility = View.GONE
                textViewShippingCostFLEX.text = "${formatFloat(receipt.flexCost.value, 2)} ${receipt.flexCost.currency}"
                sectionFlex.visibility = View.VISIBLE
            }

            // Runs after the cost branches and overrides the visibility they set on the normal
            // section and the divider below the delivery time. Example: transitDays 5 shows "5—7
            // days" with the taller normal section; null hides the delivery-time row and uses the
            // shorter height.
            if (receipt.transitDays != null) {
                findViewById<LinearLayout>(ViewIds.section_normal).layoutParams.height = resources.getDimensionPixelOffset(R.dimen
                        .height_of_normal_section)
                findViewById<LinearLayout>(ViewIds.linearLayoutAverageDeliveryTime).visibility = View.VISIBLE
                findViewById<View>(ViewIds.dividerBelowAverageDeliveryTime).visibility = View.VISIBLE
                sectionNormal.visibility = View.VISIBLE

                findViewById<TextView>(ViewIds.textViewDeliveryTime).text = "${receipt.transitDays}—${receipt.transitDays + 2} days"
            } else {
                findViewById<LinearLayout>(ViewIds.section_normal).layoutParams.height = resources.getDimensionPixelOffset(R.dimen
                        .height_of_normal_section_without_transit_days)
                findViewById<LinearLayout>(ViewIds.linearLayoutAverageDeliveryTime).visibility = View.GONE
                findViewById<View>(ViewIds.dividerBelowAverageDeliveryTime).visibility = View.GONE
            }

            // The slide-in runs only when the receipt is not marked as shown; a repeat calculation
            // just updates the texts in place.
            if (!receiptShown) {
                showReceipt()
            }
        }
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun showCountry(country: CountryItem?) {
        editTextCountryFrom.editText().setText(country?.name ?: "")
    }

    /**
     * Slides the receipt out if it is marked as shown; otherwise nothing happens.
     */
    override fun showNoCountries() {
        if (receiptShown) {
            hideReceipt()
        }
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    /**
     * Shows the throwable's localized message unchanged.
     */
    override fun showError(error: Throwable) {
        showMessage(error.localizedMessage)
    }

    override fun setButtonEnabled(enable: Boolean) {
        buttonCalculate.isEnabled = enable
    }

    /**
     * Hides the keyboard from whichever view has focus; with no focused view it just returns Unit.
     */
    override fun hideKeyboard() = currentFocus?.let {
        app.util.hideKeyboard(it)
    } ?: Unit

    /**
     * Changed only when a slide animation ends or is cancelled, so it keeps its old value during
     * the 500 ms the animation runs.
     */
    private var receiptShown: Boolean = false

    /**
     * Starts the receipt with its bottom lined up with the calculator's bottom, then animates its
     * top margin down to just above the calculator's bottom edge. Example: a calculator of 800 px,
     * a receipt of 300 px and a 16 px margin give a slide from 500 to 784.
     */
    private fun showReceipt() {
        val layoutParams = viewReceipt.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = viewCalculator.height - viewReceipt.height
        viewReceipt.visibility = View.VISIBLE

        val animator = ValueAnimator.ofInt(layoutParams.topMargin, viewCalculator.height - resources
                .getDimensionPixelSize(R.dimen.activity_default_margin))
        // Each frame lays the receipt out again and scrolls to the bottom, so the sliding receipt
        // stays in view.
        animator.addUpdateListener {
            layoutParams.topMargin = it.animatedValue as Int
            viewReceipt.requestLayout()
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Cancel is handled like end, so the flag is still set if the animation stops early.
            override fun onAnimationEnd(animation: Animator?) {
                receiptShown = true
            }

            override fun onAnimationCancel(animation: Animator?) {
                receiptShown = true
            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        animator.duration = 500
        animator.start()
    }

    /**
     * The reverse of showReceipt: the margin animates from just above the calculator bottom back
     * to calculator height minus receipt height, and the receipt is set GONE when done. With the
     * numbers above it runs from 784 to 500.
     */
    private fun hideReceipt() {
        val layoutParams = viewReceipt.layoutParams as RelativeLayout.LayoutParams
        // The hidden position is written first so it can be read back as the animation's end
        // value.
        layoutParams.topMargin = viewCalculator.height - viewReceipt.height
        val animator = ValueAnimator.ofInt(viewCalculator.height - resources.getDimensionPixelSize(R.dimen
                .activity_default_margin), layoutParams.topMargin)
        animator.addUpdateListener {
            layoutParams.topMargin = it.animatedValue as Int
            viewReceipt.requestLayout()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // End and cancel both clear the flag and hide the view, so a cancelled slide-out still
            // leaves the receipt gone.
            override fun onAnimationEnd(animation: Animator?) {
                receiptShown = false
                viewReceipt.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
                receiptShown = false
                viewReceipt.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animator.duration = 500
        animator.start()
    }
}
