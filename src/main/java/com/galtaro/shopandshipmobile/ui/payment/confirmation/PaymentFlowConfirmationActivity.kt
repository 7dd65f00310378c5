/*
 * Shows the result of a package payment: it reads the payment passed in by createIntent, displays
 * its number and amount, and lets the user close the screen. The two reload flags from the same
 * intent configure the Dagger-built presenter in setupListeners. The presenter is attached in
 * onStart and detached in onStop. Through PackagesView it sends back the user's email via
 * showLoginResponse and signals the end of the flow via onComplete, which returns RESULT_OK.
 * initScreen relies on the views bound in bindViews and the presenter injected in setupListeners.
 */
package com.galtaro.shopandshipmobile.ui.payment.confirmation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.google.firebase.analytics.FirebaseAnalytics
import app.di3.PaymentFlowConfirmationComponent
import app.di3.PaymentFlowFactory
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import packages.PackagesView
import packages.PaymentFlowViewModel
import java.util.Locale
import javax.inject.Inject

@ActivityLayout(layout = R.layout.activity_payment_flow_pay_packages_confirmation,
    toolbar = R.id.toolbar)
class PaymentFlowConfirmationActivity : BaseToolbarActivity(), PackagesView {
    @Suppress("UNUSED")
    companion object launcher {

        /**
         * The extra keys must match the ones read in setupListeners and initScreen. The payment is
         * stored as a Parcelable and read back with getParcelableExtra.
         */
        fun createIntent(context: Context, payment: PackagesPaymentResponse, reloadPackages: Boolean, reloadCreditCards: Boolean): Intent {
            val intent = Intent(context, PaymentFlowConfirmationActivity::class.java)
            intent.putExtra("arg_payment", payment)
            intent.putExtra("arg_reload_packages", reloadPackages)
            intent.putExtra("arg_reload_credit_cards", reloadCreditCards)
            return intent
        }
    }

    /**
     * Filled only by the inject call in setupListeners, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PaymentFlowViewModel
    private lateinit var textViewPaymentNumber: TextView
    private lateinit var textViewAmount: TextView
    private lateinit var textViewEmail: TextView
    private lateinit var buttonDone: Button
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onToolbarReady() {
        // The confirmation screen offers no back navigation
        getToolbar().navigationIcon = null
    }

    override fun bindViews() {
        textViewPaymentNumber = findViewById<View>(R.id.textViewPaymentNumber) as TextView
        textViewAmount = findViewById<View>(R.id.textViewPaymentAmount) as TextView
        textViewEmail = findViewById<View>(R.id.textViewPaymentEmail) as TextView
        buttonDone = findViewById<View>(R.id.buttonDone) as Button
    }

    override fun setupListeners() {
        // Injects the presenter through the Dagger component
        val reloadPackages = intent.getBooleanExtra("arg_reload_packages", false)
        val reloadCreditCards = intent.getBooleanExtra("arg_reload_credit_cards", false)
        PaymentFlowConfirmationComponent.builder()
            .appComponent(App.appComponent)
            .paymentFlowFactory(PaymentFlowFactory(reloadPackages, reloadCreditCards))
            .build()
            .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // Launching this activity without the payment extra, for example not through createIntent,
        // makes it throw at startup.
        val payment = intent.getParcelableExtra<PackagesPaymentResponse>("arg_payment")
            ?: throw RuntimeException("Payment should be defined.")
        // Destructuring is positional (component1 to component3), so reordering the response's
        // properties would silently swap these values.
        val (amount, currency, paymentNumber) = payment
        textViewPaymentNumber.text = paymentNumber
        // Locale.US fixes the decimal point regardless of device locale, so an amount of 12.5 with
        // currency "USD" shows as "12.50 USD".
        textViewAmount.text = String.format(Locale.US, "%1.2f %s", amount,
            currency)
        // The screen does not close here; it finishes only when the presenter calls onComplete.
        buttonDone.setOnClickListener { presenter.observePackages() }
        // Created here and first used in onResume, so initScreen has to run before the screen
        // resumes.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun showLoginResponse(user: LoginResponse) {
        textViewEmail.text = user.email
    }

    override fun onComplete() {
        // Tells the launching activity that the flow ended normally.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "PackagePaymentConfirmation",
            PaymentFlowConfirmationActivity::class.java.simpleName);
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so the presenter holds this view only between onStart
        // and onStop.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }
}
