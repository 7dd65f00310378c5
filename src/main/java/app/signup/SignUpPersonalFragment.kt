/*
 * Shows the first sign-up step, where the user enters name, email, mobile, password and country of
 * residence, and forwards every input to an injected SignUpPresenter. The host view is read in
 * attachView, then onViewCreated builds the injector from those host objects and wires the
 * widgets' Rx event streams into the presenter. The presenter answers through the SignUpView
 * callbacks, which set field errors, prefill text, toggle buttons and switch between the regular
 * form and a no-service panel. Country choice goes through a picker activity and comes back in
 * onActivityResult. The presenter is attached in onStart and detached in onStop.
 */
package app.signup

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.ui.picker.CountriesFilter
import com.galtaro.shopandshipmobile.ui.picker.PickerActivity
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.ScrollViewHost
import com.galtaro.shopandshipmobile.ui.signup.SignUpDataProvider
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView as SignUpFlowManager
import com.galtaro.shopandshipmobile.ui.signup.SignUpViewHost
import com.galtaro.shopandshipmobile.ui.signup.step.personal.validation.PasswordValidatorView
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import com.google.firebase.analytics.FirebaseAnalytics

import app.util.CustomTypefaceSpan
import app.util.disableCopyPaste
import app.util.hideKeyboard

import app.signup.di.CountrySelectionModule
import app.signup.di.CountryInjector

import javax.inject.Inject

import mvp2.BaseFragment
import mvp2.View2

import net.galtaro.sas.R

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class SignUpPersonalFragment : BaseFragment(), SignUpView {

    /**
     * These four are filled from the host in attachView or in onViewCreated, and are read before
     * any presenter callback can fire, so that order must hold.
     */
    private lateinit var signUpFlowManager: SignUpFlowManager
    private lateinit var membershipDataSource: MembershipPlansDataSource
    private lateinit var paymentOptionsDataSource: PaymentOptionsPresenter
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Set by CountryInjector in onViewCreated; no presenter call may happen before that injection.
     */
    @Inject lateinit var presenter: SignUpPresenter

    private lateinit var passwordView: PasswordValidatorView
    private lateinit var editTextPassword: EditTextWithIcon
    private lateinit var editTextFirstName: EditTextWithIcon
    private lateinit var editTextLastName: EditTextWithIcon
    private lateinit var editTextEmail: EditTextWithIcon
    private lateinit var editTextMobile: EditTextWithIcon
    private lateinit var editTextPasswordConfirm: EditTextWithIcon
    private lateinit var textViewReadTerms: TextView
    private lateinit var textViewAgreeTitle: TextView
    private lateinit var checkBoxAgree: AppCompatCheckBox
    private lateinit var buttonNext: Button
    private lateinit var progressBarCountries: ProgressBar
    private lateinit var scrollView: ScrollView
    private lateinit var editTextCountryOfReference: EditTextWithIcon
    private lateinit var typeFaceRegular: Typeface
    private lateinit var typeFaceBold: Typeface

    /**
     * Widgets of the no-service panel, where the user can leave an email address instead of
     * signing up.
     */
    private lateinit var editTextEmailSubmit: EditTextWithIcon
    private lateinit var buttonSubmitEmail: Button

    /**
     * The two content views are toggled in showCountry so that only one of them is visible.
     */
    private lateinit var textViewNoService: TextView
    private lateinit var viewContentRegular: View
    private lateinit var viewContentNoService: View

    /**
     * Requires the host to implement ScrollViewHost, SignUpViewHost and SignUpDataProvider; a
     * missing interface throws at once instead of failing later on an unset lateinit field.
     */
    override fun attachView(view: View2) {
        (view as? ScrollViewHost)?.also { hostView ->
            scrollView = hostView.scrollView
        } ?: throw RuntimeException("Fragment is not attached to scroll view holder.")

        (view as? SignUpViewHost)?.also { hostView ->
            signUpFlowManager = hostView.signUpView
        } ?: throw RuntimeException("Fragment is not attached to sign up flow manager.")

        (view as? SignUpDataProvider)?.also { hostView ->
            membershipDataSource = hostView.plansDataSource
            // The host's signUpPresenter is kept as the payment options source and passed on to
            // the injector module.
            paymentOptionsDataSource = hostView.signUpPresenter
        } ?: throw RuntimeException("Fragment is not attached to membership data source.")
    }

    override fun showError(error: Throwable) {
        // Falls back to a generic string when the throwable carries no localized message.
        val errorMessage = error.localizedMessage ?: getString(R.string.unexpected_error)
        showMessage(errorMessage)
    }

    override fun showEmailValid() {
        editTextEmail.setError(null)
    }

    override fun showPasswordValid() {
        editTextPassword.setError(null)
    }

    override fun showSubmitError() {
        editTextPasswordConfirm.setError(getString(R.string.validation_error_password_mismatched))
    }

    override fun showEmailSubmitValid() {
        editTextEmailSubmit.setError(null)
    }

    override fun onMoveToNext() {
        activity?.currentFocus?.hideKeyboard()
    }

    override fun showFirstName(firstName: String) {
        editTextFirstName.editText().setText(firstName)
    }

    override fun showEmailSubmit(email: String) {
        editTextEmailSubmit.editText().setText(email)
    }

    override fun showLastName(lastName: String) {
        editTextLastName.editText().setText(lastName)
    }

    override fun showEmail(email: String) {
        editTextEmail.editText().setText(email)
    }

    override fun showMobile(mobile: String) {
        editTextMobile.editText().setText(mobile)
    }

    /**
     * Also runs the rules view on the prefilled password, so the rule state matches text that was
     * set without typing.
     */
    override fun showPassword(password: String) {
        editTextPassword.editText().setText(password)
        passwordView.isPasswordValid(password)
    }

    /**
     * Updates only the rule indicators and leaves the field text untouched.
     */
    override fun showPasswordRules(password: String) {
        passwordView.isPasswordValid(password)
    }

    override fun showPasswordConfirm(passwordConfirm: String) {
        editTextPasswordConfirm.editText().setText(passwordConfirm)
    }

    override fun setSubmitEmailEnabled(enabled: Boolean) {
        buttonSubmitEmail.isEnabled = enabled
    }

    override fun showEmailInvalid() {
        editTextEmail.setError(getString(R.string.validation_error_incorrect_email))
    }

    override fun showEmailSubmitInvalid() {
        editTextEmailSubmit.setError(getString(R.string.validation_error_incorrect_email))
    }

    override fun showMobileValid() {
        editTextMobile.setError(null)
    }

    override fun showPasswordInvalid() {
        editTextPassword.setError(getString(R.string.validation_error_incorrect_password))
    }

    override fun showMobileInvalid() {
        editTextMobile.setError(getString(R.string.validation_error_incorrect_phone))
    }

    override fun showEmailSent() {
        showMessageRes(R.string.on_email_submitted)
    }

    /**
     * A null country clears the field and shows the regular form, the same as a country where the
     * service is available.
     */
    override fun showCountry(selectedCountry: CountryItem?) {
        val countryName = selectedCountry?.name.orEmpty()
        editTextCountryOfReference.editText().setText(countryName)

        // Only a chosen country that lacks the service switches to the no-service panel and turns
        // off the flow manager's progress.
        if (selectedCountry != null && !selectedCountry.isSNSAvailable) {
            viewContentRegular.visibility = View.GONE
            viewContentNoService.visibility = View.VISIBLE
            signUpFlowManager.showProgress(false)
            val stepOneNoServiceMessage = getString(R.string.sorry_our_services_are_not_available_)
            val message = SpannableStringBuilder().apply {
                append(stepOneNoServiceMessage)
                append(" ")
                append(selectedCountry.name)
                // The regular span covers the message plus the joining space; with a 10-character
                // message it covers 0 to 11.
                setSpan(CustomTypefaceSpan(typeFaceRegular), 0, stepOneNoServiceMessage.length + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // The bold span starts right after the space and spans the country name; for
                // "Peru" and a 10-character message it covers 11 to 15.
                setSpan(CustomTypefaceSpan(typeFaceBold), stepOneNoServiceMessage.length + 1, stepOneNoServiceMessage.length + 1 + selectedCountry.name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            textViewNoService.text = message
        } else {
            // Restores the regular form, which matters when the user first picked an unavailable
            // country and then a supported one.
            viewContentRegular.visibility = View.VISIBLE
            viewContentNoService.visibility = View.GONE
            signUpFlowManager.showProgress(true)
        }
    }

    override fun setTermsChecked(checked: Boolean) {
        checkBoxAgree.isChecked = checked
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        buttonNext.isEnabled = enabled
    }

    override fun showPasswordConfirmSuccess() {
        editTextPasswordConfirm.setError(null)
    }

    /**
     * The confirm field shows its secondary hint only while the presenter reports a valid
     * password, and an empty string otherwise.
     */
    override fun setPasswordValid(enabled: Boolean) {
        editTextPasswordConfirm.secondaryHint = if (enabled) getString(R.string.sign_up_personal_confirm_password) else ""
    }

    /**
     * Opens the agreement page in a Custom Tab tinted with the primary color; nothing happens if
     * the fragment has no context.
     */
    override fun openTermsAndConditions() {
        context?.let {
            val builder = CustomTabsIntent.Builder().apply {
                val color = ContextCompat.getColor(it, R.color.primary)
                setToolbarColor(color)
            }

            val intent = builder.build()

            val url = "https://www.store-service.example/en/agreement"
            intent.launchUrl(it, Uri.parse(url))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001 is the request code passed to startActivityForResult in the country field's click
        // listener; cancelled results, other codes and a missing "result" parcelable are ignored.
        if (requestCode == 1001 && Activity.RESULT_OK == resultCode && data != null) {
            val selectedCountry: CountryItem? = data.getParcelableExtra("result")
            selectedCountry?.also {
                presenter.selectCountry(it)
            }
        }
        // The super call runs for every result, including the handled one.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The presenter is released when the fragment is destroyed, after the view has been
        // detached in onStop.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // firebaseAnalytics is assigned at the end of onViewCreated, which runs before onResume,
        // so it is set by this point.
        firebaseAnalytics.setCurrentScreen(activity!!, "SignupStep1", SignUpPersonalFragment::class.java.simpleName)

    }

    override fun onStart() {
        super.onStart()
        // Re-attaches the view after each onStop detach, so presenter callbacks reach the fragment
        // only while it is started.
        presenter.attachView(this)
    }

    override fun onStop() {
        // Hides the keyboard before the presenter is detached.
        onMoveToNext()
        presenter.detachView()
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only looks up widgets here; every listener and stream is wired in onViewCreated, once
        // these fields are set.
        val view = inflater.inflate(R.layout.fragment_sign_up_personal, container, false)
        with(view) {
            viewContentNoService = findViewById(R.id.viewContentNoService)
            viewContentRegular = findViewById(R.id.viewContentRegular)
            textViewNoService = findViewById(R.id.textViewNoService)
            passwordView = findViewById(R.id.passwordRulesView)
            editTextPassword = findViewById(R.id.editTextPassword)
            editTextFirstName = findViewById(R.id.editTextFirstName)
            editTextLastName = findViewById(R.id.editTextLastName)
            editTextEmail = findViewById(R.id.editTextEmail)
            editTextMobile = findViewById(R.id.editTextMobile)
            editTextPasswordConfirm = findViewById(R.id.editTextPasswordConfirm)
            editTextCountryOfReference = findViewById(R.id.editTextCountryOfResidence)
            progressBarCountries = findViewById(R.id.progressBarCountries)
            textViewReadTerms = findViewById(R.id.textViewTerms)
            buttonNext = findViewById(R.id.btnNext)
            checkBoxAgree = findViewById(R.id.checkbox)
            textViewAgreeTitle = findViewById(R.id.checkBoxTitle)
            editTextEmailSubmit = findViewById(R.id.editTextEmailWait)
            buttonSubmitEmail = findViewById(R.id.buttonSubmit)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both fonts are needed by showCountry to style the no-service message.
        typeFaceRegular = ResourcesCompat.getFont(context!!, R.font.avenir_next_regular)!!
        typeFaceBold = ResourcesCompat.getFont(context!!, R.font.avenir_next_demi_bold)!!
        // Null when newInstance got no details, since no arguments bundle is set in that case.
        val signUpDetails = arguments?.getParcelable<SignUpDetails>("arg_model")
        // Builds the presenter's dependencies from the host objects captured in attachView, so
        // attachView must run before this.
        CountryInjector.builder()
            .setComponent(App.appComponent)
            .setModule(CountrySelectionModule(signUpFlowManager, membershipDataSource, paymentOptionsDataSource, signUpDetails))
            .build()
            .inject(this)

        // Attaches right after injection, so the presenter can prefill fields before the first
        // onStart.
        presenter.attachView(this)

        // Next stays disabled until the presenter enables it through setSubmitEnabled.
        buttonNext.isEnabled = false

        // share() makes each stream multicast, so one widget listener serves every subscriber the
        // presenter adds.
        val termsChecks = RxCompoundButton.checkedChanges(checkBoxAgree)
            .share()
        val firstNameContent = RxTextView.textChangeEvents(editTextFirstName.editText())
            .share()
        val lastNameContent = RxTextView.textChangeEvents(editTextLastName.editText())
            .share()
        val emailContent = RxTextView.textChangeEvents(editTextEmail.editText())
            .share()
        val mobileContent = RxTextView.textChangeEvents(editTextMobile.editText())
            .share()
        val passwordContent = RxTextView.textChangeEvents(editTextPassword.editText())
            .share()
        val passwordConfirmContent = RxTextView.textChangeEvents(editTextPasswordConfirm.editText())
            .share()
        val emailContentSubmit = RxTextView.textChangeEvents(editTextEmailSubmit.editText())
            .share()
        // Argument order must match the presenter's parameter order, because several of these
        // streams have the same type.
        presenter.bindFormInputs(
            termsChecks,
            firstNameContent,
            lastNameContent,
            emailContent,
            mobileContent,
            passwordContent,
            passwordConfirmContent,
            emailContentSubmit
        )

        val nextButtonClicks = RxView.clicks(buttonNext)
        val termLinkClicks = RxView.clicks(textViewReadTerms)
        val submitEmailClicks = RxView.clicks(buttonSubmitEmail)
        // The presenter handles the next, terms and email-submit clicks; this fragment only
        // supplies the streams.
        presenter.bindButtonClicks(nextButtonClicks, termLinkClicks, submitEmailClicks)

        // Tapping the title toggles the box, and the change still reaches the presenter through
        // the termsChecks stream.
        textViewAgreeTitle.setOnClickListener {
            checkBoxAgree.isChecked = !checkBoxAgree.isChecked
        }

        val contentView = this.view

        // The rules view is visible only while the password field has focus.
        editTextPassword.editText().onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            passwordView.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // Disable copy/paste
        editTextCountryOfReference.editText().disableCopyPaste()

        // The country is chosen through the picker and is never typed, which is why copy/paste is
        // turned off on this field.
        editTextCountryOfReference.setOnClickListener {
            context?.also {
                val intent = PickerActivity.createCountryIntent(it, CountriesFilter.AllCountries())
                startActivityForResult(intent, 1001)
            }
        }

        // The sum of two dimensions is added to the scroll target so the rules view below the
        // password field also comes into view.
        val passwordRulesHeight = resources.getDimensionPixelSize(R.dimen.step_view_height) + resources.getDimensionPixelSize(R.dimen.password_view_bottom_padding)

        // When the keyboard is shown, scroll so the focused field stays visible
        contentView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {

                Rect().run {
                    contentView.getWindowVisibleDisplayFrame(this)
                    val screenHeight = contentView.rootView.height
                    // The height of the area hidden below the visible frame: with a 2000 px root
                    // view and a frame bottom of 1400, this gives 600.
                    val keypadHeight = screenHeight - bottom

                    // The keyboard counts as open only when more than 15% of the root height is
                    // covered; in the example above, 600 exceeds 300.
                    if (keypadHeight > screenHeight * 0.15) {
                        if (editTextPassword.editText().isFocused) {
                            scrollView.post {
                                // Posted so that sizes are read after the layout pass; the target
                                // is the rules view's bottom minus both view heights, plus the
                                // rules padding.
                                val minusOffset = (editTextPassword.height + passwordView.height)
                                scrollView.smoothScrollTo(0, passwordView.bottom - minusOffset + passwordRulesHeight)
                            }
                        } else if (editTextEmailSubmit.editText().isFocused) {
                            // The email field of the no-service panel sits at the bottom, so a
                            // full scroll down keeps it above the keyboard.
                            scrollView.fullScroll(View.FOCUS_DOWN)
                        }
                    }
                }
            }
        })

        // Created last in onViewCreated and first used in onResume.
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)
    }

    override fun setCountriesLoaded(loaded: Boolean) {
        // The spinner is shown while countries are still loading and hidden once the presenter
        // reports them loaded.
        progressBarCountries.visibility = if (loaded) View.GONE else View.VISIBLE
    }

    companion object {

        fun newInstance(signUpDetails: SignUpDetails?): SignUpPersonalFragment {
            return SignUpPersonalFragment().apply {
                // A null signUpDetails leaves the fragment with no arguments at all, not with an
                // empty bundle.
                signUpDetails?.also {
                    arguments = Bundle().apply {
                        putParcelable("arg_model", it)
                    }
                }
            }
        }
    }
}
