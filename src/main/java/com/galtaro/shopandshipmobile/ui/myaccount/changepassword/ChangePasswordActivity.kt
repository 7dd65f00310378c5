/*
 * Runs the change-password screen: three password fields feed a save button that is enabled only
 * when the new password passes the shared validator view and matches the confirmation. A click on
 * save sends the current and new passwords to the injected presenter, which reports back through
 * the onLoading, onSuccess, onError and onEmpty callbacks. The presenter holds this view only
 * between onStart and onStop and is destroyed with the activity. The password rules view appears
 * only while the new-password field has focus.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.changepassword

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import app.util.fromHtml
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ViewIds
import com.galtaro.shopandshipmobile.ui.signup.step.personal.validation.PasswordValidatorView
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import di.ChangePasswordComponent
import di.ChangePasswordModule
import javax.inject.Inject
import app.changepassword.ChangePasswordPresenter
import app.changepassword.ChangePasswordView
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import result.ChangePasswordResult

@ActivityLayout(
    layout = R.layout.activity_change_password,
    toolbar = R.id.toolbar
)
class ChangePasswordActivity : BaseToolbarActivity(), ChangePasswordView {

    companion object {

        /**
         * The intent carries no extras, and the screen reads nothing from it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ChangePasswordActivity::class.java)
        }
    }

    /**
     * Assigned by the component built in setupListeners; because it is lateinit, any use before
     * that injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ChangePasswordPresenter

    private lateinit var passwordValidatorView: PasswordValidatorView
    private lateinit var currentPasswordEditText: EditTextWithIcon
    private lateinit var newPasswordEditText: EditTextWithIcon
    private lateinit var confirmedPasswordEditText: EditTextWithIcon
    private lateinit var saveNewPasswordButton: Button
    private lateinit var scrollView: ScrollView

    override fun bindViews() {
        passwordValidatorView = findViewById(R.id.passwordRulesView)
        currentPasswordEditText = findViewById(R.id.currentPassword)
        newPasswordEditText = findViewById(R.id.newPassword)
        confirmedPasswordEditText = findViewById(R.id.confirmNewPassword)
        saveNewPasswordButton = findViewById(R.id.btnSavePassword)
        scrollView = findViewById(R.id.scrollView)

        findViewById<TextView>(ViewIds.textViewTitle)
                .text = getString(R.string.change_password_text).fromHtml()

        // Focus gained shows the rules and scrolls to the bottom of the current-password field;
        // focus lost hides them and scrolls to the bottom of the field's focused rect plus 120.
        newPasswordEditText.editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (v.hasFocus()) {
                passwordValidatorView.visibility = View.VISIBLE

                // Posting defers the scroll until the visibility change has been laid out, so the
                // scroll works on the new content height.
                scrollView.post {
                    scrollView.scrollTo(0, currentPasswordEditText.bottom)
                }
            } else {
                passwordValidatorView.visibility = View.GONE

                val scrollBounds = Rect()
                v.getFocusedRect(scrollBounds)
                scrollView.post {
                    scrollView.scrollTo(0, scrollBounds.bottom + 120)
                }

            }
        }

        // Save is enabled or disabled from these watchers, so a later edit that breaks validity
        // or the match turns the button off again.
        newPasswordEditText.editText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Every edit re-evaluates the button, so an invalid new password turns it off.
                checkPasswordsAndEnableSave()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        confirmedPasswordEditText.editText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // The comparison is exact, case-sensitive string equality; the error is set or
                // cleared here only, while both branches still re-evaluate the save button.
                if (newPasswordEditText.editText.text.toString().equals(editable.toString()).not()) {
                    confirmedPasswordEditText
                            .setError(getString(R.string.validation_error_password_mismatched))
                    checkPasswordsAndEnableSave()
                } else {
                    confirmedPasswordEditText
                            .setError(null)
                    checkPasswordsAndEnableSave()
                }
            }
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // The confirmation text is not sent; the button being enabled is what ensures it matched.
        saveNewPasswordButton.setOnClickListener {
            presenter.changePassword(currentPassword = currentPasswordEditText.editText.text.toString(),
                    newPassword = newPasswordEditText.editText.text.toString())
        }
    }

    /**
     * The button needs both conditions. For example, new "Abc12345" with confirmation "Abc1234"
     * keeps it off; typing the final "5" turns it on only if the validator accepts the new
     * password. Two empty fields are equal, so they pass only if the validator accepts an empty
     * string.
     */
    private fun checkPasswordsAndEnableSave() {
        val newPassword = newPasswordEditText
                .editText.text
                .toString()

        val finalPassword = confirmedPasswordEditText
                .editText.text
                .toString()

        saveNewPasswordButton.isEnabled = passwordValidatorView.isPasswordValid(newPassword) &&
                newPassword.equals(finalPassword)
    }

    override fun initScreen(savedInstanceState: Bundle?) {

    }

    /**
     * Builds the DI graph on top of App.appComponent and injects the presenter into this activity.
     */
    override fun setupListeners() {
        ChangePasswordComponent
                .builder()
                .appComponent(App.appComponent)
                .changePasswordModule(ChangePasswordModule())
                .build()
                .inject(this)
    }

    /**
     * The presenter is released before the base class tears the activity down.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * The id is ignored here, as in the other callbacks.
     */
    override fun onLoading(id: String) {
        showLoading()
    }

    /**
     * The activity closes right after the message, which returns the user to the previous screen.
     */
    override fun onSuccess(
        id: String,
        result: ChangePasswordResult
    ) {
        showMessage("Your password was changed successfully")
        finish()
    }

    override fun onError(
        id: String,
        error: Throwable
    ) {
        // Falls back to the string resource when the throwable has no localized message; the
        // screen stays open for another try.
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    /**
     * Only this callback hides the loading indicator.
     */
    override fun onEmpty(id: String) {
        hideLoading()
    }
}
