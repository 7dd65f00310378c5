/*
 * A form screen for submitting a support request in a fixed subcategory. Callers build the launch
 * intent with createIntent or createIntentForShipment. initScreen reads those extras and passes
 * the subcategory id and optional shipment number to the presenter. It then hands over the subject
 * and description text streams and the submit clicks. The presenter answers through
 * setSubmitButtonEnabled and the loading, error, empty and success callbacks. A successful
 * submission shows a single dialog, and dismissing it returns RESULT_OK to the caller.
 */
package com.galtaro.shopandshipmobile.ui.submitrequest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import app.submitrequest.RequestSubmittedDialog
import app.submitrequest.SubmitRequestPresenter
import app.submitrequest.SubmitView
import submitrequestdi.SubmitRequestComponent
import di.submitrequest.SubmitRequestModule

@ActivityLayout(layout = R.layout.activity_submit_request, toolbar = R.id.toolbar)
class SubmitRequestActivity : BaseToolbarActivity(), SubmitView {

    @Inject
    lateinit var presenter: SubmitRequestPresenter
    private lateinit var editTextSubcategory: EditText
    private lateinit var editTextSubject: EditText
    private lateinit var editTextDescription: EditText
    private lateinit var buttonSubmit: Button
    /**
     * Kept so that repeated onSuccess calls never open a second dialog.
     */
    private var successDialog: RequestSubmittedDialog? = null

    /**
     * Created in initScreen and read in onResume, so initScreen has to run first.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun setSubmitButtonEnabled(enabled: Boolean) {
        buttonSubmit.isEnabled = enabled
    }

    /**
     * The id of each state callback is ignored, so all of them share one loading indicator.
     */
    override fun onLoading(id: String) {
        showLoading()
    }

    override fun onError(id: String, error: Throwable) {
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    override fun onEmpty(id: String) {
        hideLoading()
    }

    override fun bindViews() {
        editTextSubject = findViewById(R.id.editTextSubject)
        editTextSubcategory = findViewById(R.id.editTextSubCategory)
        editTextDescription = findViewById(R.id.editTextDescription)
        buttonSubmit = findViewById(R.id.btnSubmitRequest)
    }

    /**
     * presenter is lateinit, so this injection must precede initScreen's presenter calls and
     * onStart's attachView.
     */
    override fun setupListeners() {
        SubmitRequestComponent
            .builder()
            .appComponent(App.appComponent)
            .submitRequestModule(SubmitRequestModule())
            .build()
            .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // A missing subcategory extra makes the screen throw below, so launches must go through
        // the companion builders. The shipment number is optional and is added to params only when
        // present. For example, createIntentForShipment(ctx, "A1") yields id 562 with
        // {shipmentNumber=A1}, while createIntent yields an empty map.
        val subcategory = intent.getSerializableExtra(EXTRA_SUBCATEGORY) as SubmitRequestSubcategory?
        val shipmentNumber = intent.getStringExtra(EXTRA_SHIPMENT_NUMBER)

        val params = hashMapOf<String, String>().apply {
            if (shipmentNumber != null) {
                put("shipmentNumber", shipmentNumber)
            }
        }

        if (subcategory == null) throw RuntimeException("Subcategory should be defined.")
        presenter.setRequestParameters(subcategory.id, params)

        // This field only shows the chosen subcategory's name and is not one of the inputs bound
        // to the presenter.
        editTextSubcategory.setText(subcategory.localizedName)

        presenter.bindInputs(
            RxTextView.textChangeEvents(editTextSubject),
            RxTextView.textChangeEvents(editTextDescription),
            RxView.clicks(buttonSubmit)
        )

        // initialize firebase analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, EVENT_SUBMIT_REQUEST, SubmitRequestActivity::class.java.simpleName);

    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onSuccess(id: String, result: SubmitRequestResponse) {

        /* if the response ID is negative, it means that the request already exists */
        if(result.id < 0.toLong()) {
            showMessageRes(R.string.request_already_exist)
            return
        }

        // Only the first success creates the dialog. Its dismiss listener calls
        // setResult(RESULT_OK) and finish(), so the screen closes only after the user dismisses
        // it.
        if (successDialog == null) {
            RequestSubmittedDialog(this)
                .apply {
                    setOnDismissListener {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }.also {
                    it.show()
                    successDialog = it
                }
        }
    }

    /**
     * The extra keys are shared by the builders and initScreen, so they must change together.
     */
    companion object {
        private const val EVENT_SUBMIT_REQUEST = "SubmitRequest"
        private const val EXTRA_SUBCATEGORY = "arg_sub_category"
        private const val EXTRA_SHIPMENT_NUMBER = "arg_shipment_number"

        fun createIntent(context: Context, subcategory: SubmitRequestSubcategory) = Intent(context, SubmitRequestActivity::class.java).apply {
            putExtra(EXTRA_SUBCATEGORY, subcategory)
        }

        /**
         * Always uses INQUIRIES_ABOUT_SHIPMENT, so callers only supply the shipment number.
         */
        fun createIntentForShipment(context: Context, shipmentNumber: String) = Intent(context, SubmitRequestActivity::class.java).apply {
            val subcategory = SubmitRequestSubcategory.INQUIRIES_ABOUT_SHIPMENT

            putExtra(EXTRA_SUBCATEGORY, subcategory)
            putExtra(EXTRA_SHIPMENT_NUMBER, shipmentNumber)
        }
    }
}
