/*
 * Hosts the multi-step sign-up, swapping one fragment per step into fragmentHolder as the injected
 * SignUpPresenter directs through the view callbacks. The presenter is built in setupListeners
 * from the intent's password and primary address extras. It is attached in onStart, detached in
 * onStop and destroyed in onDestroy. For countries flagged redirectToPaymentPortal, payment goes
 * to the presenter instead of a fragment, and the generated URL opens PaymentPortalActivity under
 * request code 1023. Back presses and the toolbar close go through confirm dialogs or straight to
 * presenter.goBack.
 */
package com.galtaro.shopandshipmobile.ui.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import app.plans.MembershipPlansFragment
import app.signup.SignUpPersonalFragment
import app.signup.di.SignUpActivityInjector2
import app.signup.di.SignUpViewModelModule
import app.ui.dialog.ConfirmDialogFragment
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity
import com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseFragment
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import signup.address.AddressFragment

@ActivityLayout(layout = R.layout.activity_sign_up, toolbar = R.id.toolbar, navigationIcon = R.drawable.ic_close_white_24dp)
class SignUpActivity : BaseToolbarActivity(), SignUpFlowView, ScrollViewHost, SignUpViewHost,
    SignUpDataProvider {

    /**
     * Assigned in bindViews; any access before then throws.
     */
    private lateinit var stepView: StepView

    override val signUpView: SignUpView
        get() = presenter

    /**
     * Throws if read before bindViews assigns the holder.
     */
    override val scrollView: ScrollView
        get() = scrollViewHolder!!

    /**
     * PLAN needs non-null details, and PAYMENT needs both details and planModel unless the country
     * redirects to the payment portal.
     */
    override fun showStep(
        step: SignUpStep,
        details: SignUpDetails?,
        cityDetails: CityDetails?,
        planModel: MembershipPlanModel?
    ) {
        val transaction = supportFragmentManager.beginTransaction()

        val fragment: BaseFragment = when (step) {
            SignUpStep.PERSONAL -> SignUpPersonalFragment.newInstance(details)
            SignUpStep.PLAN -> MembershipPlansFragment.newInstance(
                details!!,
                planModel
            )

            SignUpStep.ADDRESS -> AddressFragment.newInstance(details?.country, cityDetails)
            SignUpStep.PAYMENT -> {
                if (details != null) {
                    val country = details.country
                    // Returns before the transaction commits, so the current fragment stays in
                    // place while the presenter handles payment.
                    if (country != null && country.redirectToPaymentPortal) {
                        presenter.processPayment()
                        return
                    }
                }
                SignUpPaymentFragment.FACTORY.newInstance(
                    details!!,
                    planModel!!
                )
            }
        }

        // Replaced without a back stack entry, so going back between steps is left to
        // presenter.goBack.
        transaction.replace(R.id.fragmentHolder, fragment)
        transaction.commit()
    }

    override fun setStepViewVisible(visible: Boolean) {
        stepView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private var scrollViewHolder: ScrollView? = null

    @Inject
    lateinit var presenter: SignUpPresenter

    override val plansDataSource: MembershipPlansDataSource
        get() = presenter.membershipPlansDataSource

    override fun bindViews() {
        stepView = findViewById(R.id.stepView)
        val fragmentHolder: FrameLayout = findViewById(R.id.fragmentHolder)
        scrollViewHolder = findViewById(R.id.scrollView)
    }

    /**
     * Always returns true; leaving sign-up happens only through the dialog's positive action.
     */
    override fun interceptNavigation(): Boolean {
        val messageId = R.string.message_exit_from_sign_up
        ConfirmDialogFragment.newInstance(null, getString(messageId), getString(R.string.button_yes), getString(R.string.button_no))
            .apply {
                setPositiveAction { requirePresenter().exitSignUp() }
                show(supportFragmentManager, "fragment_dialog")
            }
        return true
    }

    override fun setupListeners() {
        // Both extras are null when the activity was started through createIntent.
        val password = intent.getStringExtra("arg_password")
        val primaryAddress = intent.getParcelableExtra<AddressResponse>("arg_primary_address")

        val parentComponent = App.appComponent

        // Injection happens here, so presenter is unusable until setupListeners has run.
        SignUpActivityInjector2.builder()
            .setModule(SignUpViewModelModule(password, primaryAddress))
            .setComponent(parentComponent)
            .build()
            .inject(this)
    }

    fun requirePresenter(): SignUpPresenter {
        return presenter
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        presenter.scheduleReturnToPersonal()
    }

    /**
     * Forwards the result to the fragment in fragmentHolder before the activity's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val currentFragment = this.supportFragmentManager.findFragmentById(R.id.fragmentHolder)
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)

        // 1023 matches the request code used in onPaymentUrlGenerated.
        if (requestCode == 1023 && resultCode == RESULT_OK) {
            // Goes back only when the portal explicitly returned args_portal_back as true.
            if (data != null && data.hasExtra("args_portal_back") && data.getBooleanExtra(
                    "args_portal_back",
                    false
                )
            ) {
                presenter.goBack()
            }
        }
    }

    override fun onBackPressed() {
        // A logged-in user on the first step is asked to confirm before presenter.goBack runs; in
        // every other case back goes straight to the presenter.
        if (presenter.isUserLoggedIn() && stepView.selectedIndex == 0) {
            val messageId = R.string.message_exit_from_sign_up_after_short_signup
            ConfirmDialogFragment.newInstance(getString(R.string.message_exit_from_sign_up),
                getString(messageId),
                getString(R.string.button_yes),
                getString(R.string.button_no))
                .apply {
                    setPositiveAction { requirePresenter().goBack() }
                    show(supportFragmentManager, "fragment_dialog")
                }
        } else {
            presenter.goBack()
        }
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // The presenter holds this activity as its view only between onStart and onStop.
        presenter.takeView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onStepChanged() {
        // Scrolls to the top so that each new step starts at its beginning.
        scrollView.fullScroll(ScrollView.FOCUS_UP)
    }

    override fun setStepIndicator(index: Int) {
        stepView.selectedIndex = index
    }

    /**
     * Exposes the presenter's payment options source to the hosted fragments.
     */
    override val signUpPresenter: PaymentOptionsPresenter
        get() = presenter.paymentOptionsDataSource

    override fun onPaymentUrlGenerated(generateUrlResponse: GenerateUrlResponse) {
        startActivityForResult(
            PaymentPortalActivity.createSignUpIntent(this, true, generateUrlResponse, true),
            1023
        )
    }

    /**
     * The dialog body is the throwable's localizedMessage.
     */
    override fun onPaymentRequestFailed(throwable: Throwable) {
        ConfirmDialogFragment.newInstance(getString(R.string.title_error_payment),
            throwable.localizedMessage,
            getString(R.string.button_ok))
            .show(supportFragmentManager, "dialog_error")
    }

    override fun onSignUpCompleted(
        planResponse: PlanPaymentResponse?,
        isFranchise: Boolean,
        discount: DiscountResponse?
    ) {
        // Starts the ID upload screen without finishing this activity.
        startActivity(
            UploadIdActivity.createIntent(this, planResponse, isFranchise, discount)
        )
    }

    override fun exitFromSignUp() {
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SignUpActivity::class.java)
        }

        /**
         * Extras are added only when non-null; the keys must match those read in setupListeners.
         */
        fun createIntentWithArgs(
            context: Context,
            password: String?,
            primaryAddress: AddressResponse?
        ): Intent {
            val intent = Intent(context, SignUpActivity::class.java)
            if (password != null) {
                intent.putExtra("arg_password", password)
            }
            if (primaryAddress != null) {
                intent.putExtra("arg_primary_address", primaryAddress)
            }
            return intent
        }
    }
}
