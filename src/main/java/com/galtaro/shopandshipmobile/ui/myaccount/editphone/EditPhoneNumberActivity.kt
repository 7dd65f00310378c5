/*
 * Lets the user replace their stored phone number: the current number is shown read-only and
 * prefilled by the presenter, while the new number is checked on every edit and only a valid entry
 * enables Save. Dagger injects the presenter in setupListeners, so that step must run after
 * bindViews has assigned the fields used by prefillPhoneNumber and the watcher. The presenter is
 * attached in onStart and detached in onStop. Results come back through the ResultListener
 * callbacks: success shows a toast and closes the screen, an error shows its message, and an empty
 * result hides the loader.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.Toast
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import com.google.firebase.analytics.FirebaseAnalytics
import di.EditPhoneModule
import di.DaggerEditPhoneComponent
import changenumber.ChangeNumberPresenter
import changenumber.ChangeNumberView
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import result.ChangePasswordResult
import result.ResultListener
import app.util.isValidPhoneNumber

@ActivityLayout(layout = R.layout.activity_edit_phone_number, toolbar = R.id.toolbar)
class EditPhoneNumberActivity : BaseToolbarActivity(), ChangeNumberView, ResultListener<ChangePasswordResult> {

    /**
     * The id argument is not inspected, so every successful request closes the screen and returns
     * to the previous one.
     */
    override fun onSuccess(id: String, result: ChangePasswordResult) {
        Toast.makeText(this, "Your phone number was changed successfully", Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onLoading(id: String) {
        showLoading()
    }

    override fun onError(id: String, error: Throwable) {
        Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
    }

    override fun onEmpty(id: String) {
        hideLoading()
    }

    private lateinit var currentMobileNoEditText: EditTextWithIcon
    private lateinit var newMobileNoEditText: EditTextWithIcon
    private lateinit var saveNewMobileNumberButton: Button
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var presenter: ChangeNumberPresenter

    override fun bindViews() {
        currentMobileNoEditText = findViewById(R.id.currentMobileNo)
        newMobileNoEditText = findViewById(R.id.newMobileNo)
        saveNewMobileNumberButton = findViewById(R.id.btnSaveMobileNo)
        // The current number is display-only, and the save request reads only newMobileNo.
        currentMobileNoEditText.editText.isEnabled = false
        newMobileNoEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Save is enabled while the number is valid; an invalid entry disables it again
                // and shows the field error.
                if (s.toString().isValidPhoneNumber()) {
                    saveNewMobileNumberButton.isEnabled = true
                    newMobileNoEditText.setError(null)
                } else {
                    saveNewMobileNumberButton.isEnabled = false
                    newMobileNoEditText.setError(getString(R.string.validation_error_incorrect_phone))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        saveNewMobileNumberButton.setOnClickListener {
            // Sends the field's text as it stands at click time. The watcher checked this text
            // when it last enabled the button.
            presenter.changePhoneNumber(newMobileNoEditText.editText.text.toString())
        }
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // onResume reads this lateinit field. It must be set before the first onResume, or
        // setCurrentScreen throws.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun setupListeners() {
        DaggerEditPhoneComponent.builder()
                .setApp(App.appComponent)
                .setModule(EditPhoneModule())
                .build()
                .inject(this)
        // This call needs the injection above and the bound current-number field it receives.
        presenter.prefillPhoneNumber(currentMobileNoEditText)
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "EditMobile", EditPhoneNumberActivity::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, EditPhoneNumberActivity::class.java)
    }

}
