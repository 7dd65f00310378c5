/*
 * Shows the details of one shipment package: tracking progress, route and dates, the online and
 * customs cost breakdowns, payment status, status history and an editable nickname. Launcher
 * builds the starting Intent, setupListeners reads its extras back and builds the
 * PackageDetailsComponent that injects the presenter. initScreen and showPackageDetails then use
 * the views found in bindViews and that presenter, so views and injection must be in place first.
 * The presenter is attached in onStart, detached in onStop and destroyed in onDestroy, and it
 * drives the screen through the PackageDetailsView callbacks. Two collapsible sections each keep
 * an expanded flag and rotate their arrow icon when opened or closed.
 */
package com.galtaro.shopandshipmobile.ui.main.packagedetails

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.packages.PackageCostBreakdownDisplay
import com.galtaro.shopandshipmobile.data.packages.PackageCostBreakdownImpl
import com.galtaro.shopandshipmobile.data.packages.getDisplayString
import com.galtaro.shopandshipmobile.data.packages.iconForCommodity
import com.galtaro.shopandshipmobile.data.repository.model.PackageChargeItem
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity
import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.widget.RxTextView
import decoration.DividerDecoration
import di.PackageDetailsComponent
import app.di2.PackageDetailsFactory
import app.ui.dialog.ConfirmDialogFragment
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import app.packagedetails.PackageChargesAdapter
import app.packagedetails.PackageDetailsPresenter
import app.packagedetails.PackageDetailsView
import app.packagedetails.LandaNixAdapter
import app.util.dateFormatter
import app.util.PackageItemMapper.displayStatus
import app.util.hideKeyboard
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.NoSuchElementException
import javax.inject.Inject

@ActivityLayout(layout = R.layout.activity_package, toolbar = R.id.toolbar)
class PackageActivity : BaseToolbarActivity(), PackageDetailsView {

    /**
     * Both factory methods store "arg_package_id", which setupListeners requires to be present and
     * greater than zero.
     */
    companion object Launcher {
        /**
         * The shipment number extra is written only when it is non-null; when it is left out,
         * setupListeners reads null back from getStringExtra.
         */
        fun createIntent(context: Context, packageId: Long, shipmentNumber: String?): Intent {
            val intent = Intent(context, PackageActivity::class.java)
            intent.putExtra("arg_package_id", packageId)
            if (shipmentNumber != null) {
                intent.putExtra("arg_shipment_number", shipmentNumber)
            }
            return intent
        }

        /**
         * Passes the whole item, read back through getParcelableExtra, plus its id; no shipment
         * number extra is written here, so setupListeners gets null for it.
         */
        fun createIntent(context: Context, packageItem: PackageItem): Intent {
            val intent = Intent(context, PackageActivity::class.java)
            intent.putExtra("arg_package", packageItem)
            intent.putExtra("arg_package_id", packageItem.packageId)
            return intent
        }
    }

    /**
     * Every lateinit view below is assigned in bindViews; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textViewPackageNumber: TextView
    private lateinit var textViewPackageWeight: TextView
    private lateinit var textViewCountryFrom: TextView
    private lateinit var textViewCountryTo: TextView
    private lateinit var textViewDateFrom: TextView
    private lateinit var textViewDateTo: TextView
    private lateinit var recyclerViewCharges: RecyclerView
    private lateinit var recyclerViewCustoms: RecyclerView
    private lateinit var itemView: View
    private lateinit var imageViewUpDown: ImageView
    private lateinit var imageCustomsUpDown: ImageView
    private lateinit var llCustomsExpandableButton: View
    private lateinit var llExpandableButton: View
    private lateinit var llCustomsExpandable: View
    private lateinit var llExpandable: View
    private lateinit var textViewTotalAmountAfterTax: TextView
    private lateinit var textViewPackageDescription: TextView
    private lateinit var textViewSupplier: TextView
    private lateinit var textViewSupplierNumber: TextView
    private lateinit var flTransitState: View
    private lateinit var progressBarDelivery: ProgressBar
    private lateinit var textViewPaidStatus: TextView
    private lateinit var imageViewStatus: ImageView
    private lateinit var imageViewTriangle: ImageView
    private lateinit var textViewPackageStatus: TextView
    private lateinit var textViewPackageSubStatus: TextView
    private lateinit var editTextNickName: EditText
    /**
     * Assigned at the end of initScreen and read in onResume.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var recyclerViewHistory: RecyclerView
    private lateinit var estimatedDeliveryDateTV: TextView
    private lateinit var estimatedDeliveryDateLL: LinearLayout

    /**
     * Filled by the inject call in setupListeners; initScreen, onStart and the button listeners
     * all use it, so injection has to happen before they run.
     */
    @Inject
    lateinit var presenter: PackageDetailsPresenter

    /**
     * Both sections start collapsed, and only the two toggle methods flip these flags,
     * independently of each other, so both sections can be open at once.
     */
    private var detailsExpanded: Boolean = false
    private var customsExpanded: Boolean = false

    /**
     * Flips customsExpanded and shows or hides llCustomsExpandable at once. It then rotates the
     * arrow over 300 ms, from 0 to 180 degrees when opening and back from 180 to 0 when closing.
     * The pivot is the icon centre, for example (12, 12) for a 24 by 24 pixel icon.
     */
    private fun toggleCustomsSection() {
        if (customsExpanded) {
            customsExpanded = false
            llCustomsExpandable.visibility = View.GONE
            val customsAnimationRotation: Animation = RotateAnimation(
                180.0f, 0.0f,
                imageCustomsUpDown.width / 2.0f, imageCustomsUpDown.height / 2.0f
            )
            // fillAfter keeps the arrow at its final angle; without it the icon would snap back to
            // its starting orientation once the rotation ends.
            customsAnimationRotation.fillAfter = true
            customsAnimationRotation.duration = 300
            imageCustomsUpDown.startAnimation(customsAnimationRotation)
        } else {
            customsExpanded = true
            llCustomsExpandable.visibility = View.VISIBLE
            val customsAnimationRotation: Animation = RotateAnimation(
                0.0f, 180.0f,
                imageCustomsUpDown.width / 2.0f, imageCustomsUpDown.height / 2.0f
            )
            customsAnimationRotation.duration = 300
            customsAnimationRotation.fillAfter = true

            // On the opening path the listener acts only below KitKat, and it hides the content
            // only if the flag reads collapsed again by the time the rotation ends.
            customsAnimationRotation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        if (!customsExpanded) {
                            llCustomsExpandable.visibility = View.GONE
                        }
                    }
                }

                override fun onAnimationRepeat(p0: Animation?) {

                }
            }
            )
            imageCustomsUpDown.startAnimation(customsAnimationRotation)
        }
        // Asks the enclosing itemView to remeasure so the content around it moves to fit the
        // section that was shown or hidden.
        itemView.requestLayout()
    }

    /**
     * Same open and close logic as toggleCustomsSection, here for the detailsExpanded flag,
     * llExpandable and the imageViewUpDown arrow.
     */
    private fun toggleDetailsSection() {
        if (detailsExpanded) {
            detailsExpanded = false
            llExpandable.visibility = View.GONE
            val detailsAnimationRotation: Animation = RotateAnimation(
                180.0f, 0.0f,
                imageViewUpDown.width / 2.0f, imageViewUpDown.height / 2.0f
            )
            detailsAnimationRotation.fillAfter = true
            detailsAnimationRotation.duration = 300
            imageViewUpDown.startAnimation(detailsAnimationRotation)
        } else {
            detailsExpanded = true
            llExpandable.visibility = View.VISIBLE
            val detailsAnimationRotation: Animation = RotateAnimation(
                0.0f, 180.0f,
                imageViewUpDown.width / 2.0f, imageViewUpDown.height / 2.0f
            )
            detailsAnimationRotation.duration = 300
            detailsAnimationRotation.fillAfter = true
            detailsAnimationRotation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        if (!detailsExpanded) {
                            llExpandable.visibility = View.GONE
                        }
                    }
                }

                override fun onAnimationRepeat(p0: Animation?) {

                }
            }
            )
            imageViewUpDown.startAnimation(detailsAnimationRotation)
        }
        itemView.requestLayout()
    }

    /**
     * Opens the payment portal for this single item with the generated URL response; the result
     * comes back under request code 1001.
     */
    override fun showPaymentUrl(item: PackageItem, response: GenerateUrlResponse) {
        val intent = PaymentPortalActivity.createIntent(this, arrayOf(item), response)
        startActivityForResult(intent, 1001)
    }

    /**
     * The request id is ignored here and in onSuccess, onError and onEmpty, so every request is
     * handled the same way.
     */
    override fun onLoading(id: String) {
        showLoading()
    }

    /**
     * When data is true, a dialog with the request_already_exist message is shown under the tag
     * "dialog". Otherwise control goes back to the presenter's showPackageNumber.
     */
    override fun onSuccess(id: String, data: Boolean) {
        if (data) {
            val message = getString(R.string.request_already_exist)
            val confirmDialog = ConfirmDialogFragment.newInstance(
                null,
                message,
                getString(R.string.button_ok)
            )
            confirmDialog.show(supportFragmentManager, "dialog")
        } else {
            presenter.showPackageNumber()
        }
    }

    override fun showTitle(title: String) {
        this.title = title
    }

    override fun hideKeyboard() {
        currentFocus?.let { hideKeyboard(it) }
    }

    override fun showNickname(nickName: String) {
        editTextNickName.setText(nickName)
        // Moves the cursor to the end so typing appends to the nickname. The text change from
        // setText also reaches the textChangeEvents stream bound in initScreen.
        editTextNickName.setSelection(editTextNickName.text.length)
    }

    /**
     * Uses the "dialog_error" tag, which is separate from the "dialog" tag used in onSuccess, and
     * passes the exception's localized message as the dialog body.
     */
    override fun showError(throwable: Throwable) {
        val title = getString(R.string.title_error_payment)
        val message = throwable.localizedMessage
        val confirmDialog = ConfirmDialogFragment.newInstance(
            title,
            message,
            getString(R.string.button_ok)
        )
        confirmDialog.show(supportFragmentManager, "dialog_error")
    }

    override fun onError(id: String, error: Throwable) {
        // Falls back to the generic unexpected_error string when the throwable carries no message.
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    override fun onEmpty(id: String) {
        hideLoading()
    }

    /**
     * finish closes this screen after onboarding is started, so pressing back does not return to
     * it.
     */
    override fun showSessionExpired() {
        showMessage("User is not signed in.")

        val intent = OnBoardingActivity.Launcher.createIntent(applicationContext)
        startActivity(intent)
        finish()
    }


    /**
     * Looks up each view from the inflated layout. The two buttons are looked up again in
     * initScreen, where their click listeners are attached.
     */
    override fun bindViews() {
        textViewPackageNumber = findViewById(R.id.tvPackageNumber)
        textViewPackageWeight = findViewById(R.id.tvPackageWeight)
        textViewCountryFrom = findViewById(R.id.tvCountryFrom)
        textViewCountryTo = findViewById(R.id.tvCountryTo)
        textViewDateFrom = findViewById(R.id.tvDateFrom)
        textViewDateTo = findViewById(R.id.tvDateTo)

        estimatedDeliveryDateTV = findViewById(R.id.estimatedDeliveryDateTV)
        estimatedDeliveryDateLL = findViewById(R.id.estimatedDeliveryDateLL)
        recyclerViewCharges = findViewById(R.id.recyclerViewCharges)
        recyclerViewCustoms = findViewById(R.id.recyclerViewCustoms)
        imageViewTriangle = findViewById(R.id.imageViewTriangle)
        imageViewStatus = findViewById(R.id.imageViewStatus)
        progressBarDelivery = findViewById(R.id.progressBarDelivery)

        val textViewCostBreakdown = findViewById<TextView>(R.id.textViewCostBreakdown)
        textViewPackageDescription = findViewById(R.id.textViewPackageDescription)
        textViewSupplier = findViewById(R.id.textViewPackageSupplier)
        textViewSupplierNumber = findViewById(R.id.textViewPackageSupplierNumber)

        recyclerViewHistory = findViewById<RecyclerView>(R.id.recyclerViewHistory)

        itemView = findViewById(R.id.itemView)
        imageViewUpDown = findViewById(R.id.imageViewUpDown)
        imageCustomsUpDown = findViewById(R.id.imageViewCustomsUpDown)
        findViewById<View>(R.id.llTopSection)
        llExpandable = findViewById(R.id.llExpandable)
        llCustomsExpandable = findViewById(R.id.llCustomsExpandable)
        llExpandableButton = findViewById(R.id.llExpandableButton)
        llCustomsExpandableButton = findViewById(R.id.llCustomsExpandableButton)
        flTransitState = findViewById(R.id.flTransitState)
        textViewPaidStatus = findViewById(R.id.textViewPaidStatus)
        val payNowButton = findViewById<Button>(R.id.btnPayNow)
        val submitRequestButton = findViewById<Button>(R.id.btnSubmitRequest)

        textViewTotalAmountAfterTax =
            findViewById(R.id.textViewTotalAmountAfterTax)
        textViewPackageStatus = findViewById(R.id.tvPackageStatus)
        textViewPackageSubStatus = findViewById(R.id.tvPackageSubStatus)
        editTextNickName = findViewById(R.id.editTextNickname)
    }


    /**
     * Renders the whole screen from one PackageItem and can be called again, because every branch
     * sets visibility both ways. A null item shows "Incorrect shipment number" and closes the
     * screen.
     */
    override fun showPackageDetails(packageItem: PackageItem?, nickname: String) {
        if (packageItem == null) {
            showMessage("Incorrect shipment number")
            finish()
            return
        }

        val linearLayoutScreenBase = findViewById<LinearLayout>(R.id.linearLayoutScreenBase)
        // The root layout is made visible only once a package arrives.
        linearLayoutScreenBase.visibility = View.VISIBLE

        // An empty nickname falls back to the shipment number as the title.
        title = if (nickname.isEmpty()) packageItem.shipmentNumber else nickname

        // The animated setProgress overload exists from API 24; older devices use the plain
        // setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBarDelivery.setProgress(packageItem.trackingProgress, true)
        } else {
            progressBarDelivery.progress = packageItem.trackingProgress
        }
        textViewPackageNumber.setText(packageItem.shipmentNumber)
        // Weight and unit are joined with a space, so 2.5 and "kg" show as "2.5 kg".
        textViewPackageWeight.setText("${packageItem.weight} ${packageItem.weightUnit}")
        textViewCountryFrom.setText(packageItem.originCountryCode)
        textViewCountryTo.setText(packageItem.destinationCountryCode)
        textViewPackageDescription.setText(packageItem.description)
        textViewSupplier.setText(packageItem.supplier)
        textViewSupplierNumber.setText(packageItem.shipmentForeignNumber)

        // The breakdown is computed from the item, and the display wrapper supplies the formatted
        // amounts read below.
        val costBreakdown = PackageCostBreakdownImpl(packageItem)
        val costBreakdownDisplay = PackageCostBreakdownDisplay(costBreakdown)

        textViewTotalAmountAfterTax.setText(costBreakdownDisplay.totalAmountAfterTax.getDisplayString())

        // The details expander and its divider appear only when there are credit-card charge rows.
        // Otherwise the click listener is cleared and they are hidden.
        if (costBreakdown.creditCardDetails.isNotEmpty()) {
            llExpandableButton.setOnClickListener { toggleDetailsSection() }
            llExpandableButton.visibility = View.VISIBLE
            imageViewUpDown.visibility = View.VISIBLE
            findViewById<View>(R.id.dividerBelowTotalAmount).visibility = View.VISIBLE
        } else {
            llExpandableButton.setOnClickListener(null)
            llExpandableButton.visibility = View.GONE
            imageViewUpDown.visibility = View.GONE
            findViewById<View>(R.id.dividerBelowTotalAmount).visibility = View.GONE
        }

        // The customs expander follows the same rule, based on the customsDetails rows.
        if (costBreakdown.customsDetails.isNotEmpty()) {
            llCustomsExpandableButton.setOnClickListener { toggleCustomsSection() }
            llCustomsExpandableButton.visibility = View.VISIBLE
            imageCustomsUpDown.visibility = View.VISIBLE
        } else {
            llCustomsExpandableButton.setOnClickListener(null)
            llCustomsExpandableButton.visibility = View.GONE
            imageCustomsUpDown.visibility = View.GONE
        }

        findViewById<TextView>(R.id.textViewCostBreakdownAmount).text =
            costBreakdownDisplay.payableOnline.getDisplayString()

        // A positive discount, for example 5.0, is added as one more "Discount" row. List plus
        // returns a new list, so costBreakdown's own list keeps its rows. The expander check above
        // ran before this, so a discount alone does not show the expander.
        var creditCardDetails = costBreakdown.creditCardDetails
        if (costBreakdown.discount > 0f) {
            val discountItem = PackageChargeItem(
                packageItem.shipmentNumber, costBreakdown.discount, costBreakdown.discountCurrency, "Discount", -1L
            )
            creditCardDetails = creditCardDetails + discountItem
        }

        val expectedDeliveryDate = packageItem.expectedDeliveryDate
        // The estimated delivery row is shown only when an expected date exists; the format gives
        // the full month name, a two-digit day and a four-digit year.
        if (expectedDeliveryDate != null) {
            estimatedDeliveryDateLL.visibility = View.VISIBLE
            val format: DateFormat = SimpleDateFormat("MMMM dd, yyyy")

            estimatedDeliveryDateTV.text = format.format(expectedDeliveryDate)
        } else {
            estimatedDeliveryDateLL.visibility = View.GONE
        }

        // A new adapter is created on every render, so the rows always match the latest item.
        recyclerViewCharges.adapter = PackageChargesAdapter(false, false, creditCardDetails)
        recyclerViewCharges.adapter!!.notifyDataSetChanged()
        recyclerViewCharges.requestLayout()
        itemView.requestLayout()
        findViewById<TextView>(R.id.textViewCustomsBreakdownAmount).text =
            costBreakdownDisplay.duties.getDisplayString()

        recyclerViewCustoms.adapter = PackageChargesAdapter(false, false, costBreakdown.customsDetails)
        recyclerViewCustoms.adapter!!.notifyDataSetChanged()
        recyclerViewCustoms.requestLayout()
        itemView.requestLayout()

        // A delivered package gets the green triangle and background; any other state gets orange
        // and coral.
        if (packageItem.isDelivered) {
            imageViewTriangle.setImageResource(R.drawable.ic_triangle_green)
            flTransitState.setBackgroundColor(ContextCompat.getColor(this, R.color.medium_green))
        } else {
            imageViewTriangle.setImageResource(R.drawable.ic_triangle_orange)
            flTransitState.setBackgroundColor(ContextCompat.getColor(this, R.color.coral))
        }

        // The status texts and icon are updated only when a last action exists; otherwise the
        // previous or layout values stay.
        val latestHistoryItem = packageItem.lastActionItem
        if (latestHistoryItem != null) {
            textViewPackageSubStatus.setText(displayStatus(packageItem))
            textViewPackageStatus.setText(getString(latestHistoryItem.highlightedStatus.localizedString))
            imageViewStatus.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    latestHistoryItem.highlightedStatus.icon
                )
            )
        }

        // Payable and unpaid shows the unpaid badge, and the pay button only when amountToPay is
        // above 0. Payable with all charges settled shows the paid badge; all is true for an empty
        // list, so a payable, not-unpaid item with no charges counts as paid. In every other case
        // the badge and the button are hidden.
        if (packageItem.isPayable) {
            if (packageItem.isUnpaid) {
                findViewById<Button>(R.id.btnPayNow).visibility =
                    if (packageItem.amountToPay > 0f) View.VISIBLE else View.GONE
                textViewPaidStatus.text = getString(R.string.status_unpaid)
                textViewPaidStatus.setBackgroundResource(R.drawable.badge_orange)
            } else if (packageItem.charges.all { it.settled }) {
                findViewById<Button>(R.id.btnPayNow).visibility = View.GONE
                textViewPaidStatus.text = getString(R.string.status_paid)
                textViewPaidStatus.setBackgroundResource(R.drawable.badge_green)
            } else {
                findViewById<Button>(R.id.btnPayNow).visibility = View.GONE
                textViewPaidStatus.visibility = View.GONE
            }
        } else {
            findViewById<Button>(R.id.btnPayNow).visibility = View.GONE
            textViewPaidStatus.visibility = View.GONE
        }

        val firstActionItem = packageItem.firstActionItem
        if (firstActionItem != null) {
            textViewDateFrom.setText(dateFormatter.format(firstActionItem.actionDate))
        }
        // Visibility is reset first because an earlier render may have made it INVISIBLE.
        textViewDateTo.visibility = View.VISIBLE
        val actualDeliveryDate = packageItem.actualDeliveryDate
        // The actual delivery date wins; otherwise the expected date is used in the long format.
        // If neither exists, the view becomes INVISIBLE, which unlike GONE keeps its space in the
        // layout.
        if (actualDeliveryDate != null) {
            textViewDateTo.setText(dateFormatter.format(actualDeliveryDate))
        } else if (expectedDeliveryDate != null) {
            val format: DateFormat = SimpleDateFormat("MMMM dd, yyyy")
            textViewDateTo.setText(format.format(expectedDeliveryDate))
        } else {
            textViewDateTo.visibility = View.INVISIBLE
        }
        // The commodity icon is chosen from the description text and drawn at the start of the
        // description.
        val icon = ContextCompat.getDrawable(this, iconForCommodity(packageItem.description))
        textViewPackageDescription.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)

        // The vertical layout manager for this list is set in initScreen.
        recyclerViewHistory.adapter = LandaNixAdapter(packageItem.history)
    }

    /**
     * getLongExtra returns 0 when the extra is missing, so a launch without an id fails the check
     * below with "Package id is incorrect". The first throw fires only when intent is null.
     */
    override fun setupListeners() {
        val packageId = intent?.getLongExtra("arg_package_id", 0)
            ?: throw RuntimeException("Package id should be defined.")
        if (packageId <= 0) throw RuntimeException("Package id is incorrect.")

        val shipmentNumber = intent?.getStringExtra("arg_shipment_number")
        // as? yields null when the extra is absent or not a PackageItem, so the factory then gets
        // only the id and the shipment number.
        val packageItem = intent?.getParcelableExtra<Parcelable>("arg_package") as? PackageItem

        // Builds the component on top of App.appComponent with the three launch values, and the
        // inject call fills the presenter field.
        PackageDetailsComponent.builder().signUpComponent(App.appComponent).packageDetailsFactory(PackageDetailsFactory(
            packageId, shipmentNumber, packageItem
        )).build().inject(this)

    }

    /**
     * Opens the submit-request screen for the given shipment number.
     */
    override fun showPackageNumber(shipmentNumber: String) {
        val intent = SubmitRequestActivity.createIntentForShipment(this, shipmentNumber)
        startActivity(intent)
    }

    /**
     * The button clicks go straight to the presenter, so the injection in setupListeners must have
     * happened before this runs.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        recyclerViewHistory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewHistory.isNestedScrollingEnabled = false
        findViewById<Button>(R.id.btnSubmitRequest).setOnClickListener { presenter.checkSubmittedShipments() }
        findViewById<Button>(R.id.btnPayNow).setOnClickListener { presenter.requestPaymentUrl() }


        // Dividers are added once here rather than in showPackageDetails; adding them on every
        // render would stack one decoration per call.
        recyclerViewCharges.setHasFixedSize(true)
        // With nested scrolling off, the lists scroll together with the page instead of on their
        // own.
        recyclerViewCharges.isNestedScrollingEnabled = false
        recyclerViewCharges.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewCharges.addItemDecoration(
            DividerDecoration(
                this,
                R.drawable.divider_without_padding_grey
            )
        )

        recyclerViewCustoms.setHasFixedSize(true)
        recyclerViewCustoms.isNestedScrollingEnabled = false
        recyclerViewCustoms.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewCustoms.addItemDecoration(
            DividerDecoration(
                this,
                R.drawable.divider_without_padding_grey
            )
        )

        // The presenter receives both the nickname text changes and the keyboard action events
        // from the field.
        presenter.bindInputEvents(
            RxTextView.textChangeEvents(editTextNickName),
            RxTextView.editorActionEvents(editTextNickName)
        )

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen name each time the activity comes to the foreground.
        firebaseAnalytics.setCurrentScreen(this, "PackageDetails", PackageActivity::class.java.simpleName)
    }


    override fun onStart() {
        super.onStart()
        // Attaching in onStart and detaching in onStop means the presenter calls back into the
        // view only while the screen is visible.
        presenter.attachView(this)
        currentFocus?.clearFocus()
        currentFocus?.let { hideKeyboard(it) }
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * A NoSuchElementException is shown as a package-not-found message and any other error as its
     * own message. The screen closes in both cases.
     */
    override fun showPaymentError(error: Throwable) {
        if (error is NoSuchElementException) {
            showMessage(getString(R.string.error_package_not_found))
        } else {
            showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
        }
        finish()
    }
}
