/*
 * Shows the user's first and last name in two disabled fields and sends any change through a
 * request screen, SubmitRequestActivity with the EDIT_PROFILE subcategory. The injected
 * LoginPresenter is attached in onStart, detached in onStop and destroyed in onDestroy. The names
 * arrive through the showUser callback of LoginView. A RESULT_OK return for request code 1001
 * finishes the activity; other results go to the base class.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editname

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import login.LoginPresenter
import login.LoginView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ViewIds
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestSubcategory
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import di.DaggerEditNameComponent
import di.EditNameModule
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_edit_name, toolbar = R.id.toolbar)
class EditNameActivity : BaseToolbarActivity(), LoginView {

    /**
     * Filled by the Dagger component in setupListeners; lateinit, so touching it before injection
     * throws UninitializedPropertyAccessException, and the lifecycle methods below depend on
     * injection having happened.
     */
    @Inject
    lateinit var presenter: LoginPresenter

    override fun initScreen(savedInstanceState: Bundle?) {

    }

    override fun bindViews() {
        // Request code 1001 must stay equal to the value tested in onActivityResult, otherwise a
        // submitted request leaves this screen open.
        findViewById<Button>(ViewIds.buttonSubmitRequest).setOnClickListener {
            startActivityForResult(
                SubmitRequestActivity.createIntent(
                    this,
                    SubmitRequestSubcategory.EDIT_PROFILE
                ), 1001
            )
        }
        // Both inner EditTexts are disabled, so they show the names written by showUser but cannot
        // be typed into.
        findViewById<EditTextWithIcon>(ViewIds.firstNameEditText).editText.isEnabled = false
        findViewById<EditTextWithIcon>(ViewIds.lastNameEditText).editText.isEnabled = false
    }

    // Injects the presenter
    override fun setupListeners() {
        DaggerEditNameComponent.builder()
            .appComponent(App.appComponent)
            .editNameModule(EditNameModule())
            .build()
            .inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detaching comes before super.onStop, the reverse of onStart where attaching follows
        // super.onStart.
        presenter.detachView()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun showUser(user: LoginResponse) {
        // Each call overwrites both fields; the first and last name are set separately from the
        // same LoginResponse.
        findViewById<EditTextWithIcon>(ViewIds.firstNameEditText).editText.setText(user.firstName)
        findViewById<EditTextWithIcon>(ViewIds.lastNameEditText).editText.setText(user.lastName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Closes the screen once the change request has been submitted
        if (requestCode == 1001) {
            // Any result other than RESULT_OK for 1001, such as a cancel, reaches super and keeps
            // this screen showing.
            if (resultCode == RESULT_OK) {
                finish()
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, EditNameActivity::class.java)
    }
}
