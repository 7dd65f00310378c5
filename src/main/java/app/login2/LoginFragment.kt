/*
 * Runs the login screen: it inflates the login panel, wraps its fields, focus and clicks in Rx
 * streams for LoginPresenter, and shows whatever the presenter reports through the LoginView
 * callbacks. The presenter is attached in onStart, detached in onStop and destroyed in onDestroy.
 * Navigation after a successful login is passed on as numeric events to the presenter of the
 * parent fragment, which must implement HasOnBoardingRouter.
 */
package app.login2

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import app.util.hideKeyboard
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.session.SessionManager
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import di2.LoginPresenterModule
import di2.DaggerLoginComponent
import javax.inject.Inject
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R
import onboarding2.HasOnBoardingRouter
import app.ui.dialog.ConfirmDialogFragment

class LoginFragment : BaseFragment(), LoginView {
    /**
     * Assigned only when attachView(View2) runs the Dagger injection, which must happen before
     * onViewCreated or onStart touch the presenter.
     */
    @set:Inject
    internal lateinit var presenter: LoginPresenter

    private lateinit var editTextWithIconLogin: EditTextWithIcon

    private lateinit var editTextWithIconPassword: EditTextWithIcon

    private lateinit var textViewForgotPassword: TextView

    private lateinit var buttonLogin: Button

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.panel_content_login, container, false)
    }

    override fun onDestroy() {
        // Releases the presenter before the fragment itself is torn down.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reads firebaseAnalytics, which is assigned at the end of onViewCreated, and activity!!
        // throws if the fragment is no longer attached.
        firebaseAnalytics.setCurrentScreen(activity!!, "login", LoginFragment::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so the presenter only holds the view while it is
        // started.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            editTextWithIconLogin = view.findViewById(R.id.editTextLogin) as EditTextWithIcon
            editTextWithIconPassword = view.findViewById(R.id.editTextPassword) as EditTextWithIcon
            textViewForgotPassword = view.findViewById(R.id.textViewForgotPassword) as TextView
            buttonLogin = view.findViewById(R.id.btnLogIn) as Button
            // The password field gets the same typeface as the login field so both inputs look
            // alike.
            val passwordEditText = editTextWithIconPassword.editText()
            passwordEditText.typeface = editTextWithIconLogin.editText().typeface
            // The keyboard action key is labelled for login and sends IME_ACTION_SEND, which
            // reaches the presenter through passwordActions.
            editTextWithIconPassword.editText().setImeActionLabel(

                getString(R.string.ime_action_login), EditorInfo.IME_ACTION_SEND
            )

            // The view is attached here too, so the presenter already has it when the input
            // streams are bound below.
            presenter.attachView(this)

            // share() keeps a single listener on each widget even if the presenter subscribes to
            // the same stream more than once.
            val loginChanges = RxTextView.textChangeEvents(editTextWithIconLogin.editText()).share()
            val passwordChanges = RxTextView.textChangeEvents(editTextWithIconPassword.editText()).share()
            val passwordActions = RxTextView.editorActionEvents(editTextWithIconPassword.editText()).share()
            val loginFocus = RxView.focusChanges(editTextWithIconLogin.editText()).share()

            presenter.bindInputEvents(loginChanges, passwordChanges, passwordActions, loginFocus)

            // These run after the streams are bound, so clearing the password also reaches the
            // presenter as a text change.
            editTextWithIconPassword.clearFocus()
            editTextWithIconPassword.editText().setText("")

            val loginClicks = RxView.clicks(buttonLogin)
            val forgotClicks = RxView.clicks(textViewForgotPassword)

            presenter.bindClickEvents(loginClicks, forgotClicks)

            firebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showNoInternetError() {
        showMessage(getString(R.string.error_no_internet_connection))
    }

    override fun showPassword(password: String?) {
        editTextWithIconPassword.editText().setText(password)
    }

    override fun showServerError() {
        showMessage(getString(R.string.error_screen_internal_server_error))
    }

    override fun showEmailValidationError() {
        editTextWithIconLogin.setError(getString(R.string.validation_error_incorrect_email))
    }

    override fun loginWithPassword(password: String) {
        // The presenter can call this on the view, which hands the password straight back to
        // login.
        presenter.login(password)
    }

    override fun showInactiveAccountError() {

        val context = context
        // The dialog is shown only while the fragment still has a context.
        if (context != null) {
            AlertDialog.Builder(context)
                .setTitle("Inactive account")
                .setMessage("Your account is inactive. you need to resend the activation email")
                .setPositiveButton("Send Email", object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, i: Int) {

                        // Sends the activation email to whatever text is in the login field when
                        // the button is pressed.
                        presenter.sendActivationEmail(editTextWithIconLogin.editText().text.toString())
                        dialogInterface?.dismiss()
                    }
                })
                .setNegativeButton("No, Thanks") { dialogInterface, _ -> dialogInterface?.dismiss() }
                .create()
                .show()
        }
    }

    override fun attachView(view: View2) {
        // The cast fails unless the parent fragment implements HasOnBoardingRouter. Its presenter
        // is put into the login module, so the injected LoginPresenter is built around it.
        val parentHolder = parentFragment as HasOnBoardingRouter

        DaggerLoginComponent.builder()
            .appComponent(App.appComponent)
            .loginPresenterModule(LoginPresenterModule(parentHolder.getPresenter()))
            .build().inject(this)
    }

    /**
     * The login button follows enabled.
     */
    override fun setLoginEnabled(enabled: Boolean) {
        buttonLogin.setEnabled(enabled)
    }

    override fun navigateAfterLogin(navigateTo: SessionManager.LogInNavigation, password: String) {
        // Each navigation type maps to an event code for the parent's presenter. Only the restore
        // sign-up case passes the password and primaryAddress along, and any other navigation type
        // does nothing.
        if (navigateTo is SessionManager.LogInNavigation.NavigateToMainScreen) {
            (parentFragment as HasOnBoardingRouter).getPresenter().handleEvent(104, null, null)
        } else if (navigateTo is SessionManager.LogInNavigation.NavigateToUploadIdScreen) {
            (parentFragment as HasOnBoardingRouter).getPresenter().handleEvent(106, null, null)
        } else if (navigateTo is SessionManager.LogInNavigation.NavigateToRestoreSignUp) {
            (parentFragment as HasOnBoardingRouter).getPresenter().handleEvent(107, password, navigateTo.primaryAddress)
        }
    }

    override fun showEmail(login: String?) {
        editTextWithIconLogin.editText().setText(login)
    }

    override fun showEmptyFieldsError() {
        val message = "Please enter valid login and password."
        // Both message dialogs use the tag "error_dialog" on the child fragment manager and can be
        // dismissed by the user.
        val fragment = ConfirmDialogFragment.newInstance(message = message, positiveButtonText = getString(R.string.button_ok))
        fragment.setCancelable(true)

        fragment.show(childFragmentManager, "error_dialog")
    }

    override fun showActivationEmailSent() {
        val message = "Email has been successfully sent!"
        val fragment = ConfirmDialogFragment.newInstance(message = message, positiveButtonText = getString(R.string.button_ok))
        fragment.setCancelable(true)

        fragment.show(childFragmentManager, "error_dialog")

    }

    override fun hideKeyboard() {
        // Nothing happens if the fragment is detached or no view in the activity has focus.
        activity?.let {
            it.currentFocus?.let { view ->
                view.hideKeyboard()
            }
        }
    }

    override fun showIncorrectCredentials() {
        showMessage(getString(R.string.error_login_screen_incorrect_login_or_password))
    }

    override fun showGenericError(localizedMessage: String) {
        showMessage(localizedMessage)
    }

    override fun clearLoginError() {
        editTextWithIconLogin.setError(null)
    }

    companion object {

        /**
         * Takes no arguments; the dependencies are set later by attachView.
         */
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }
}
