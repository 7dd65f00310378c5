/*
 * Hosts the reset-password screen. It inflates the form and turns the email field, its keyboard
 * action and the two buttons into Rx streams for the injected presenter. It then carries out the
 * presenter's display commands through the ResetPasswordView methods. The presenter is built in
 * attachView(View2) from the parent fragment's PresenterHolder, so injection has to happen before
 * onViewCreated binds the streams. The presenter gets the view in onStart, loses it in onStop and
 * is destroyed in onDestroy.
 */
package app.resetpassword

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import di2.DaggerResetPasswordComponent
import di2.ResetPasswordPresenterModule
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R
import onboarding2.PresenterHolder
import app.util.hideKeyboard
import javax.inject.Inject

class ResetPasswordFragment : BaseFragment(), ResetPasswordView {

    /**
     * Set by the Dagger injection in attachView(View2), and lateinit, so any use before that
     * injection throws.
     */
    @Inject
    lateinit var presenter: ResetPasswordPresenter

    private lateinit var emailField: EditTextWithIcon
    private lateinit var backToLoginView: TextView
    private lateinit var resetButton: Button
    private lateinit var analytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.panel_content_forgot_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The widgets are looked up here rather than in onCreateView, so every method that touches
        // them assumes this has already run.
        emailField = view.findViewById(R.id.editTextLogin)
        backToLoginView = view.findViewById(R.id.textViewBackToLogin)
        resetButton = view.findViewById(R.id.btnResetPassword)

        try {
            // Only labels the keyboard's send key; the presenter reacts to any editor action
            // event, not just IME_ACTION_SEND.
            emailField.editText().setImeActionLabel(getString(R.string.ime_action_reset), EditorInfo.IME_ACTION_SEND)
            // share() lets the presenter subscribe to this stream twice, once to store the email
            // and once for validation, while a single watcher sits on the EditText.
            val emailInput = RxTextView.textChangeEvents(emailField.editText()).share()
            val emailImeEvents = RxTextView.editorActionEvents(emailField.editText()).share()
            presenter.bindEmailInput(emailInput, emailImeEvents)

            val resetClicks = RxView.clicks(resetButton)
            val backClicks = RxView.clicks(backToLoginView)
            presenter.bindButtonClicks(resetClicks, backClicks)

            // onResume reads analytics without checking it, so it relies on this assignment having
            // run.
            analytics = FirebaseAnalytics.getInstance(activity!!)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        val screenName = "ResetPassword"

        Log.e(ResetPasswordFragment::class.java.simpleName, "Setting screen name: $screenName")

        // Reports the fixed screen name each time the fragment resumes.
        analytics.setCurrentScreen(activity!!, screenName, ResetPasswordFragment::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun setEmail(email: String) {
        emailField.editText().setText(email)
    }

    override fun hideKeyboard() {
        // Works on whichever view holds focus in the activity, and does nothing when there is no
        // activity or no focused view.
        activity?.currentFocus?.let { it.hideKeyboard() }
    }

    override fun showError(errorMessage: String) {
        showMessage(errorMessage)
    }

    override fun showPasswordResetSuccess() {
        // Besides the message, this sends event code 101 with no arguments to the parent's
        // presenter; the parent must implement PresenterHolder or the cast throws.
        showMessage(getString(R.string.password_reset_successfully))
        (parentFragment as PresenterHolder).getPresenter().handleEvent(101, null, null)
    }

    override fun setResetButtonEnabled(enabled: Boolean) {
        resetButton.isEnabled = enabled
    }

    override fun showEmailError() {
        emailField.setError(getString(R.string.validation_error_incorrect_email))
    }

    override fun clearEmailError() {
        emailField.setError(null)
    }

    override fun showInternalServerError() {
        showMessage(getString(R.string.error_screen_internal_server_error))
    }

    override fun showNoInternetError() {
        showMessage(getString(R.string.error_no_internet_connection))
    }

    override fun showIncorrectCredentials() {
        showMessage(getString(R.string.error_login_screen_incorrect_login_or_password))
    }

    /**
     * Does not keep the passed view. It builds the Dagger component, hands the parent's presenter
     * to the module as the router, then injects presenter; the parent must be a PresenterHolder.
     */
    override fun attachView(view: View2) {
        val router = parentFragment as PresenterHolder

        DaggerResetPasswordComponent
                .builder()
                .appComponent(App.appComponent)
                .resetPasswordPresenterModule(ResetPasswordPresenterModule(router.getPresenter()))
                .build()
                .inject(this)
    }

    companion object {
        fun newInstance() = ResetPasswordFragment()
    }
}
