/*
 * Shows one mailbox's shipping address as copyable fields, lets the user copy all of it or share
 * it as plain text, and drives an SnsProtect on/off switch through the injected presenter. The
 * mailbox arrives as a parcelable extra put by createIntent. setupListeners builds the Dagger
 * component from that extra and injects the presenter, which then calls back into this view
 * through showMailbox, onSwitchOn, onSwitchOff, onSnsProtectEnabled and onSnsProtectDisabled.
 * mailboxText is shared state, written by showMailbox and read by the copy-all button and the
 * share menu item. The presenter is attached in onStart, detached in onStop and destroyed in
 * onDestroy.
 */
package com.galtaro.shopandshipmobile.ui.mailbox.mailbox

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat

import app.zendavo.InfoArticleLinks
import app.mailbox.di.DaggerMailboxComponent
import app.mailbox.di.MailboxDetailsFactory

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxResponse
import com.galtaro.shopandshipmobile.ui.mailbox.CountryFlag
import com.galtaro.shopandshipmobile.util.view.CopyView
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton

import javax.inject.Inject

import mailbox.snsprotect.SnsProtectPresenter
import mailbox.snsprotect.SnsProtectView

import mvp.ActivityLayout
import mvp2.BaseToolbarActivity

import net.galtaro.sas.R

@ActivityLayout(
    layout = R.layout.activity_mailbox,
    menu = R.menu.activity_mailbox,
    toolbar = R.id.toolbar
)
class MailboxActivity : BaseToolbarActivity(), SnsProtectView {
    /**
     * Filled by inject(this) in setupListeners; any use before that throws
     * UninitializedPropertyAccessException, so initScreen depends on setupListeners having run
     * first.
     */
    lateinit var presenter: SnsProtectPresenter
        @Inject set

    /**
     * Assigned at the end of initScreen and read in onResume, so initScreen must run before the
     * first onResume.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var textViewMailboxName: TextView
    private lateinit var copyViewName: CopyView
    private lateinit var copyViewAddressLine1: CopyView
    private lateinit var copyViewAddressLine2: CopyView
    private lateinit var copyViewCity: CopyView
    private lateinit var copyViewState: CopyView
    private lateinit var copyViewZipCode: CopyView
    private lateinit var copyViewCountry: CopyView
    private lateinit var copyViewPhone: CopyView
    private lateinit var imageViewFlag: ImageView
    private lateinit var buttonCopyAll: Button
    private lateinit var switchSnsProtect: SwitchCompat
    private lateinit var textViewSnsProtectInfo: TextView
    private lateinit var imageViewButtonSnsProtectInfo: ImageView

    /**
     * Stays empty until showMailbox runs, so choosing share before that sends an empty text.
     */
    private var mailboxText: String = ""

    override fun bindViews() {
        imageViewFlag = findViewById(R.id.imageViewFlag)
        textViewMailboxName = findViewById(R.id.textViewMailboxName)
        copyViewName = findViewById(R.id.copyViewName)
        copyViewAddressLine1 = findViewById(R.id.copyViewAddressLine1)
        copyViewAddressLine2 = findViewById(R.id.copyViewAddressLine2)
        copyViewCity = findViewById(R.id.copyViewCity)
        copyViewState = findViewById(R.id.copyViewState)
        copyViewZipCode = findViewById(R.id.copyViewZipCode)
        copyViewCountry = findViewById(R.id.copyViewCountry)
        copyViewPhone = findViewById(R.id.copyViewPhone)
        buttonCopyAll = findViewById(R.id.buttonCopyAll)
        imageViewButtonSnsProtectInfo = findViewById(R.id.buttonSnsProtectInfo)
        switchSnsProtect = findViewById(R.id.switchSnsProtect)
        textViewSnsProtectInfo = findViewById(R.id.textViewSnsProtectDescription)

        // hide the switch label on low-density screens
        val metrics = resources.displayMetrics
        // DENSITY_HIGH is 240 dpi, so screens at or below it lose the label; onSnsProtectEnabled
        // and onSnsProtectDisabled set the text again, so the blank lasts only until showMailbox
        // reports a known state.
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            switchSnsProtect.text = ""
        }
    }

    override fun setupListeners() {
        // A missing extra ends the activity with this exception, so the activity must be started
        // with an intent from createIntent.
        val mailbox = intent.getParcelableExtra<MailboxResponse>(ARG_MAILBOX)
                ?: throw RuntimeException("Mailbox should be defined in intent arguments.")

        // The component is built from the mailbox read above, and inject(this) sets presenter.
        DaggerMailboxComponent.builder()
                .appComponent(App.appComponent)
                .mailboxDetails(MailboxDetailsFactory(mailbox))
                .build().inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // One listener serves all eight copy views; each view passes its own label and value
        // through to the presenter.
        val onCopyListener = object : CopyView.CopyListener {
            override fun onCopy(label: String, value: String) {
                presenter.copyToClipboard(label, value)
            }
        }
        copyViewName.copyListener = onCopyListener
        copyViewAddressLine1.copyListener = onCopyListener
        copyViewAddressLine2.copyListener = onCopyListener
        copyViewCity.copyListener = onCopyListener
        copyViewState.copyListener = onCopyListener
        copyViewZipCode.copyListener = onCopyListener
        copyViewCountry.copyListener = onCopyListener
        copyViewPhone.copyListener = onCopyListener

        // The checked-change stream bound here is later disposed and rebound by
        // setSnsProtectChecked whenever the switch is set from code.
        presenter.bindInfoClicks(RxView.clicks(imageViewButtonSnsProtectInfo))
        presenter.bindSnsProtectChecks(RxCompoundButton.checkedChanges(switchSnsProtect))
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

    }

    override fun navigateToSnsProtectInfo() {
        InfoArticleLinks.openSnsProtect(this)
    }

    override fun onSwitchOn() {
        // By the time this dialog shows, the user has already turned the switch on. Because it
        // cannot be cancelled, one button must be pressed, and "no thanks" turns the switch back
        // off without the presenter receiving that change.
        AlertDialog.Builder(this)
                .setTitle(R.string.sns_protect_activate_dialog_title)
                .setMessage(R.string.sns_protect_activation_message)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok) { dialog, _ ->
                    presenter.enableSnsProtect()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.button_no_thanks) { dialog, _ ->
                    setSnsProtectChecked(false)
                    dialog.dismiss()
                }
                .create().show()
    }

    /**
     * Mirrors onSwitchOn: cancelling puts the switch back to on, and only the positive button asks
     * the presenter to disable.
     */
    override fun onSwitchOff() {
        AlertDialog.Builder(this)
                .setTitle(R.string.sns_protect_dialog_title)
                .setMessage(R.string.sns_protect_disactivation_message)
                .setCancelable(false)
                .setPositiveButton(R.string.deactivate) { dialog, _ ->
                    presenter.disableSnsProtect()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.button_cancel) { dialog, _ ->
                    setSnsProtectChecked(true)
                    dialog.dismiss()
                }
                .create().show()
    }

    /**
     * Disposing first keeps this change made from code from reaching the presenter as a user
     * toggle, which could open onSwitchOn or onSwitchOff again. Rebinding afterwards restores
     * reporting for later user toggles.
     */
    private fun setSnsProtectChecked(checked: Boolean) {
        presenter.disposeChecks()
        switchSnsProtect.isChecked = checked
        presenter.bindSnsProtectChecks(RxCompoundButton.checkedChanges(switchSnsProtect))
    }

    override fun showMailbox(mailBox: MailboxResponse, user: LoginResponse, isSnsActive: Boolean?) {
        with(mailBox) {
            // Sets the activity title, shown in the toolbar, to the country.
            title = country

            imageViewFlag.setImageResource(
                CountryFlag.fromCode(countryCode).flag)
            textViewMailboxName.text = city

            // For example, entity "X" and number 42 give "X 42".
            val addressLine = "$mailBoxCustomerEntity $mailBoxCustomerNumber"

            // Only for countryCode "TR" does the name line carry the entity and number, as in
            // "First Last - X 42"; elsewhere it is just "First Last".
            val shippingAddress = if(countryCode == "TR"){
                "${user.firstName} ${user.lastName} - $addressLine"
            } else {
                "${user.firstName} ${user.lastName}"
            }
            copyViewName.value = shippingAddress
            copyViewAddressLine1.value = address
            copyViewAddressLine2.value = addressLine
            copyViewCity.value = city
            copyViewState.value = state
            copyViewZipCode.value = zipCode
            copyViewCountry.value = country
            copyViewPhone.value = telephone

            // Blank zip and state fields are hidden here, and this method never sets them back to
            // visible.
            if (zipCode.isNullOrBlank()) {
                copyViewZipCode.visibility = View.GONE
            }

            if (state.isNullOrBlank()) {
                copyViewState.visibility = View.GONE
            }

            // Fields are joined with newlines in the order name, address, entity line, city,
            // state, zip, country and phone. State and zip are left out when blank, so the text
            // has six lines when both are blank and eight when both are present.
            mailboxText = "$shippingAddress\n$address\n$addressLine\n$city\n${if (state.isNullOrBlank().not()) "$state\n" else ""}${if (zipCode.isNullOrBlank().not()) "$zipCode\n" else ""}${country}\n$telephone"
            // mailboxText is read at click time, so the most recent showMailbox call decides what
            // is copied.
            buttonCopyAll.setOnClickListener {
                presenter.copyToClipboard(
                    getString(R.string.copy_all_mailbox),
                    mailboxText
                )
            }

            // A null state means the state is unknown: the switch is disabled and neither the
            // label nor the info text changes. True or false sets the switch silently and updates
            // the UI.
            switchSnsProtect.isEnabled = isSnsActive != null
            if (isSnsActive != null) {
                val isSnsProtectEnabled = isSnsActive == true
                setSnsProtectChecked(isSnsProtectEnabled)
                if (isSnsProtectEnabled) onSnsProtectEnabled() else onSnsProtectDisabled()
            }

        }
    }

    override fun onSnsProtectEnabled() {
        // The info text fades out and becomes GONE when the animation ends. animate() returns the
        // view's shared animator, so this listener would still be attached during a later fade-in
        // if onSnsProtectDisabled did not clear it.
        textViewSnsProtectInfo.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                textViewSnsProtectInfo.visibility = View.GONE
            }
        })
        switchSnsProtect.text = getString(R.string.sns_func_active)
        // Both states set RESULT_OK, so the caller gets OK once any known state has been shown.
        setResult(RESULT_OK)
    }

    override fun onSnsProtectDisabled() {
        // The text is made visible at alpha 0 first so that it fades in rather than appearing at
        // once.
        textViewSnsProtectInfo.visibility = View.VISIBLE
        textViewSnsProtectInfo.alpha = 0f
        // Clearing the listener stops the earlier GONE callback from hiding the text again at the
        // end of this fade-in.
        textViewSnsProtectInfo.animate().alpha(1f).setListener(null)
        switchSnsProtect.text = getString(R.string.sns_func_not_active)
        setResult(RESULT_OK)
    }

    override fun showCopied(label: String) {
        // The label is put into the copied message through its format argument.
        showMessage(getString(R.string.copied, label))
    }

    override fun onStart() {
        super.onStart()
        // The presenter only holds this view between onStart and onStop.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onToolbarItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The shared text is the same mailboxText used by copy all.
            shareIntent.putExtra(Intent.EXTRA_TEXT, mailboxText)
            shareIntent.type = "text/plain"
            startActivity(shareIntent)
            return true
        }
        return super.onToolbarItemSelected(item)
    }

    companion object {

        /**
         * The intent key shared by createIntent and setupListeners.
         */
        private const val ARG_MAILBOX = "arg_mailbox"

        fun createIntent(context: Context, mailBox: MailboxResponse): Intent {
            return Intent(context, MailboxActivity::class.java).apply {
                putExtra(ARG_MAILBOX, mailBox)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //Firebase
        firebaseAnalytics.setCurrentScreen(this, "MyAddressDetails", MailboxActivity::class.java.simpleName )
    }
}
