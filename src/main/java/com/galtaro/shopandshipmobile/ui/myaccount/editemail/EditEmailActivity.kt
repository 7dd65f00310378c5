/*
 * Shows the user's email in a disabled field, so it cannot be edited on this screen, and offers a
 * button that opens SubmitRequestActivity with the EDIT_PROFILE subcategory instead. The injected
 * LoginPresenter is attached in onStart, detached in onStop and destroyed in onDestroy. The
 * address itself arrives through the showUser callback of LoginView. When the request screen
 * started with code 1001 returns RESULT_OK, this activity finishes; any other result goes to the
 * base class and the screen stays open.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editemail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ViewIds
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestSubcategory
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import di.DaggerEditEmailComponent
import di.EditEmailModule
import login.LoginPresenter
import login.LoginView
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import app.util.fromHtml

@ActivityLayout(layout = R.layout.activity_edit_email, toolbar = R.id.toolbar)
class EditEmailActivity : BaseToolbarActivity(), LoginView {

    /**
     * Set by the Dagger component built in setupListeners; being lateinit, any use before that
     * injection throws UninitializedPropertyAccessException, so onStart, onStop and onDestroy rely
     * on injection having run first.
     */
    @Inject
    lateinit var presenter: LoginPresenter

    override fun initScreen(savedInstanceState: Bundle?) {

    }

    override fun bindViews() {
        // The request code 1001 passed here must match the check in onActivityResult, or a
        // submitted request would not close this screen.
        findViewById<Button>(ViewIds.buttonSubmitRequest).setOnClickListener {
            startActivityForResult(
                SubmitRequestActivity.createIntent(
                    this,
                    SubmitRequestSubcategory.EDIT_PROFILE
                ), 1001
            )
        }
        // Only the inner EditText is disabled, so the field still shows the address set by
        // showUser but does not accept typing.
        findViewById<EditTextWithIcon>(ViewIds.emailEditText).editText.isEnabled = false
        // fromHtml renders the markup held in the string resource, so the title can carry
        // formatting instead of plain text.
        findViewById<TextView>(ViewIds.textViewTitle).text = fromHtml(getString(R.string.this_email_address_is_linked_to_shopandship_com_and_galtaro_com))
    }

    // Injects the presenter
    override fun setupListeners() {
        DaggerEditEmailComponent.builder()
            .appComponent(App.appComponent)
            .editEmailModule(EditEmailModule())
            .build()
            .inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detach runs before super.onStop, mirroring onStart where attach runs after
        // super.onStart.
        presenter.detachView()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun showUser(user: LoginResponse) {
        // Only the email of the LoginResponse is used; each call replaces whatever the field held
        // before.
        findViewById<EditTextWithIcon>(ViewIds.emailEditText).editText.setText(user.email)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Closes the screen once the change request has been submitted
        if (requestCode == 1001) {
            // A cancelled request, or any result code other than RESULT_OK, falls through to super
            // and leaves this screen open.
            if (resultCode == RESULT_OK) {
                finish()
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, EditEmailActivity::class.java)
    }
}
