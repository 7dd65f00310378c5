/*
 * Screen for turning automatic payment of shipping charges on or off. The presenter feeds it two
 * things: the saved payment methods, which decide whether the setup hints are shown and whether
 * turning on is allowed, and the account options, whose autoPayEnabled value sets the switch.
 * Every user toggle of the switch opens a non-cancelable confirm dialog. Confirming calls
 * enableAutoPay or disableAutoPay on the presenter, and cancelling puts the switch back. The
 * presenter is bound in onStart, detached in onStop and destroyed in onDestroy.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.autopay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.repository.network.model.OptionsResponse
import di.AutoPayComponent
import di.AutoPayModule
import app.ui.dialog.ConfirmDialogFragment
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

/*
Description: This class is for auto pay settings.
*/
@ActivityLayout(toolbar = R.id.toolbar, layout = R.layout.activity_auto_pay)
class AutoPayActivity : BaseToolbarActivity(), AutoPayView {

    /**
     * Shows the progress indicator while the account options request is pending.
     */
    override fun onLoading(id: String) {
        showLoading()
    }

    /**
     * Builds the switch listener each time options arrive, then sets the switch to the stored
     * value. The listener reads noPaymentOptions when the user toggles, not when it is built, so
     * it follows the latest onPaymentMethodsLoaded.
     */
    override fun onSuccess(id: String, result: OptionsResponse) {
        checkListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    // With no saved payment option, turning on only shows an info dialog, and the
                    // switch is forced back off at once.
                    if (noPaymentOptions) {
                        val confirmDialog = ConfirmDialogFragment.newInstance(
                            "Activate Auto Pay",
                            "To activate Auto Pay, please add payment option.",
                            getString(R.string.button_ok)
                        )
                        confirmDialog.setCancelable(false)
                        confirmDialog.show(
                            supportFragmentManager,
                            "fragment_dialog"
                        )

                        // Detach, set, reattach: setting isChecked with the listener attached
                        // would re-enter onCheckedChanged with false and open the deactivate
                        // dialog.
                        autoPaySwitcher.setOnCheckedChangeListener(null)
                        autoPaySwitcher.isChecked = false
                        autoPaySwitcher.setOnCheckedChangeListener(checkListener)

                    } else {
                        val confirmDialog =
                            ConfirmDialogFragment.newInstance(
                                "Activate Auto Pay?",
                                "All your shipping charges will be paid automatically using your saved payment option.",
                                "ACTIVATE",
                                getString(R.string.button_cancel)
                            )
                        confirmDialog.setCancelable(false)
                        // On confirm the switch stays checked; the presenter reports back through
                        // onAutoPayActivated or showError.
                        confirmDialog.setPositiveAction { presenter.enableAutoPay() }
                        // Cancel undoes the user's toggle so the switch shows the state before it,
                        // still unchecked.
                        confirmDialog.setNegativeAction {
                            autoPaySwitcher.setOnCheckedChangeListener(null)
                            autoPaySwitcher.isChecked = false
                            autoPaySwitcher.setOnCheckedChangeListener(checkListener)
                        }
                        confirmDialog.show(
                            supportFragmentManager,
                            "fragment_dialog"
                        )
                    }
                } else {
                    val confirmDialog = ConfirmDialogFragment.newInstance(
                        "Deactivate Auto Pay?",
                        "By deactivating Auto Pay, you will need to pay all delivery charges manually.",
                        getString(R.string.button_ok), getString(
                            R.string.button_cancel
                        )
                    )
                    confirmDialog.setCancelable(false)
                    confirmDialog.setPositiveAction { presenter.disableAutoPay() }
                    // Cancel puts the switch back to checked, again without firing the listener.
                    confirmDialog.setNegativeAction {
                        autoPaySwitcher.setOnCheckedChangeListener(null)
                        autoPaySwitcher.isChecked = true
                        autoPaySwitcher.setOnCheckedChangeListener(checkListener)
                    }
                    confirmDialog.show(
                        supportFragmentManager,
                        "fragment_dialog"
                    )
                }
            }
        }
        // Applies the server value silently; e.g. autoPayEnabled = true checks the switch without
        // asking to activate.
        autoPaySwitcher.setOnCheckedChangeListener(null)
        autoPaySwitcher.isChecked = result.autoPayEnabled
        autoPaySwitcher.setOnCheckedChangeListener(checkListener)
    }

    override fun onAutoPayActivated() {
        showMessage("Auto Pay activated successfully.")
    }

    override fun onAutoPayDeactivated() {
        showMessage("Auto Pay deactivated successfully.")
    }

    /**
     * Failures of enable or disable only show a message and keep the screen open.
     */
    override fun showError(error: Throwable) {
        showMessage(error.localizedMessage ?: "Unexpected error")
    }

    /**
     * A failure loading the account options shows the message and closes the screen.
     */
    override fun onError(id: String, error: Throwable) {
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
        finish()
    }

    /**
     * Hides the progress indicator when the options request reports an empty result.
     */
    override fun onEmpty(id: String) {
        hideLoading()
    }

    private lateinit var autoPaySwitcher: SwitchCompat

    private lateinit var addPaymentOption: View

    private lateinit var llTurnAutoPayOn: View

    private lateinit var switchAutoPay: View

    private lateinit var stepsView: View

    private lateinit var divider: View

    /**
     * Starts true, so until payment methods arrive, turning the switch on shows the
     * add-payment-option dialog.
     */
    private var noPaymentOptions = true

    private lateinit var autoPayAgreement: View

    private lateinit var imageViewUpDown: ImageView

    private lateinit var autoAgreementText: TextView

    /**
     * Assigned in onSuccess and reattached after every programmatic change to the switch.
     */
    private lateinit var checkListener: CompoundButton.OnCheckedChangeListener
    /**
     * Only a Success holder with at least one method counts as having payment options; an empty
     * list or any other holder takes the else branch and shows the setup steps.
     */
    override fun onPaymentMethodsLoaded(creditCardsHolder: PaymentMethodsHolder) {
        if (creditCardsHolder is PaymentMethodsHolder.Success && creditCardsHolder.paymentMethods.isNotEmpty()) {

            // We have payment options
            stepsView.visibility = View.GONE
            addPaymentOption.visibility = View.GONE
            switchAutoPay.visibility = View.GONE
            divider.visibility = View.GONE
            llTurnAutoPayOn.visibility = View.GONE
            autoPaySwitcher.isClickable = true
            // When the options mark auto pay as mandatory, the switch is disabled so its state
            // cannot be changed here.
            autoPaySwitcher.isEnabled = !creditCardsHolder.options.autoPayMandatory
            noPaymentOptions = false
        } else {
            stepsView.visibility = View.VISIBLE
            addPaymentOption.visibility = View.VISIBLE
            switchAutoPay.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
            llTurnAutoPayOn.visibility = View.VISIBLE
            autoPaySwitcher.isClickable = true
            noPaymentOptions = true
        }
    }

    /**
     * switchAutoPay and llTurnAutoPayOn are both found by R.id.llTurnAutoPay, so they refer to the
     * same view.
     */
    override fun bindViews() {
        autoPaySwitcher = findViewById(R.id.switchSnsProtect)
        addPaymentOption = findViewById(R.id.llAddPaymentOption)
        switchAutoPay = findViewById(R.id.llTurnAutoPay)
        stepsView = findViewById(R.id.stepsInfo)
        divider = findViewById(R.id.divider)
        imageViewUpDown = findViewById(R.id.imageViewUpDown)
        autoPayAgreement = findViewById(R.id.llAutoPay)
        autoAgreementText = findViewById(R.id.autoAgreementTxt)
        val switcherContainer: View = findViewById(R.id.switcherContainer)
        llTurnAutoPayOn = findViewById(R.id.llTurnAutoPay)
    }

    /**
     * Builds the injection component and fills presenter; this must happen before onStart calls
     * presenter.bindView.
     */
    override fun setupListeners() {
        AutoPayComponent.builder()
            .setApp(App.appComponent)
            .setModule(AutoPayModule())
            .build()
            .inject(this)
    }

    /**
     * Expanding or collapsing the agreement text is chosen by its current visibility. The arrow
     * turns 180 degrees over 300 ms around the centre of the image, and fillAfter keeps it at the
     * end angle.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        autoPayAgreement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (autoAgreementText.visibility == View.GONE) {
                    val rotateFrom500to0 = RotateAnimation(
                        0f,
                        180f,
                        imageViewUpDown.width / 2f,
                        imageViewUpDown.height / 2f
                    )
                    rotateFrom500to0.duration = 300
                    rotateFrom500to0.fillAfter = true
                    imageViewUpDown.startAnimation(rotateFrom500to0)
                    autoAgreementText.visibility = View.VISIBLE
                } else {
                    val rotateFrom180to0 = RotateAnimation(
                        180f,
                        0f,
                        imageViewUpDown.width / 2f,
                        imageViewUpDown.height / 2f
                    )
                    rotateFrom180to0.duration = 300
                    rotateFrom180to0.fillAfter = true
                    imageViewUpDown.startAnimation(rotateFrom180to0)
                    autoAgreementText.visibility = View.GONE
                }
            }
        })

        // Tapping the add payment option row only closes this screen.
        addPaymentOption.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    @Inject
    lateinit var presenter: AutoPayPresenter

    /**
     * The presenter is released before the activity's own teardown.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Attaching replays the last options status, so a result that arrived while stopped is shown
     * now.
     */
    override fun onStart() {
        super.onStart()
        presenter.bindView(this)
    }

    /**
     * Detached on stop, so presenter callbacks made while the screen is hidden find no view.
     */
    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    companion object {
        /**
         * Intent to open this screen; it takes no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AutoPayActivity::class.java)
        }
    }

}
