/*
 * Shows the sign-up screen that confirms a plan payment and, when an ID upload is required, lets
 * the user attach a document picked from storage or taken with the camera. setupListeners reads
 * the payment, discount and upload-required extras from the launching intent, builds camera and
 * storage permission observables and injects the presenter with all of them, so it has to run
 * before initScreen hands the button click streams to that presenter. The presenter then drives
 * the screen through the UploadIdView callbacks, such as showUploadScreen, openCamera,
 * showSelectedFile and navigateNext. Picker and camera results come back through onActivityResult
 * and are reduced to a uri, name, size and media type for presenter.onFilePicked. The presenter is
 * attached in onStart, detached in onStop and destroyed in onDestroy.
 */
package com.galtaro.shopandshipmobile.ui.signup.uploadId

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.ui.main.MainActivity
import com.galtaro.shopandshipmobile.ui.main.tutorial.TutorialActivity
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tbruyelle.rxpermissions2.RxPermissions
import di.DaggerUploadIdComponent
import app.signup.di.UploadIdModule
import app.ui.dialog.ConfirmDialogFragment
import io.reactivex.Observable
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import com.jakewharton.rxbinding2.view.RxView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import app.actions.BottomSheetAction
import app.actions.BottomSheetActionsDialog
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException
import javax.inject.Inject

@ActivityLayout(layout = R.layout.activity_upload_id, toolbar = R.id.toolbar)
class UploadIdActivity : BaseToolbarActivity(), UploadIdView {

    /**
     * Filled by the Dagger component built in setupListeners; any use before that throws, because
     * the field is lateinit.
     */
    @Inject
    lateinit var presenter: UploadIdPresenter


    /**
     * Only toggles visibility and fills text, and never makes the payment info or divider visible
     * again. With paymentResponse present and showUploadSection false, the divider is hidden and
     * the Done button appears instead of the upload controls.
     */
    override fun showUploadScreen(
        sessionHolder: SessionHolder,
        paymentResponse: PlanPaymentResponse?,
        showUploadSection: Boolean,
        discountResponse: DiscountResponse?,
        pickedFile: PickedFileDescriptor?,
    ) {
        linearLayoutUploadSection.visibility = if (showUploadSection) View.VISIBLE else View.GONE

        // The ID picker row needs both conditions: with showUploadSection true and a file already
        // picked, the upload section stays visible but this row is hidden.
        linearLayoutUploadIdSection.visibility =
            if (showUploadSection && pickedFile == null) View.VISIBLE else View.GONE

        if (paymentResponse == null) {
            linearLayoutPaymentInfo.visibility = View.GONE
            viewThickDivider.visibility = View.GONE
        }

        if (paymentResponse != null && !showUploadSection) {
            viewThickDivider.visibility = View.GONE
            buttonDone.visibility = View.VISIBLE
        }

        paymentResponse?.let {
            //If it has a discount and the discounted amount is greater than 0
            if (it.confirmationNumber != null && discountResponse != null && discountResponse.amountAfterDiscount > 0) {
                linearLayoutConfirmationPayment.visibility = View.VISIBLE
                textViewConfirmationPayment.visibility = View.VISIBLE

                textViewPaymentNumber.text = it.confirmationNumber

                // "%1.2f" always prints two decimals: an amount after discount of 12.5 with
                // currency "USD" gives "12.50 USD". String.format uses the default locale, so some
                // devices show a comma as the separator.
                val formattedAmount =
                    String.format("%1.2f %s", discountResponse.amountAfterDiscount, it.currency)
                textViewPaymentAmount.text = formattedAmount

            }
            if (it.confirmationNumber != null && it.amount > 0.0) {
                linearLayoutConfirmationPayment.visibility = View.VISIBLE
                textViewConfirmationPayment.visibility = View.VISIBLE

                textViewPaymentNumber.text = it.confirmationNumber

                val formattedAmount = String.format("%1.2f %s", it.amount, it.currency)
                textViewPaymentAmount.text = formattedAmount
            } else {
                linearLayoutConfirmationPayment.visibility = View.GONE
                textViewConfirmationPayment.visibility = View.GONE
            }

            // The placeholder shows only when the session has no user or the user has no email.
            val email = sessionHolder.user?.email ?: "INVALID USER"
            textViewPaymentEmail.text = email

        }


    }


    /**
     * Only these two validation errors produce a message, and any other Throwable passed here is
     * ignored without feedback.
     */
    override fun showValidationError(filePickingError: Throwable) {
        if (filePickingError is UploadIdViewModel.FileIsTooLarge) {
            showMessage(getString(R.string.error_file_is_too_large))
        } else if (filePickingError is UploadIdViewModel.FileHasIncorrectMimeType) {
            showMessage(getString(R.string.error_file_has_incorrect_or_unsupported_type))
        }
    }

    /**
     * Set when the bottom sheet cannot be shown, and cleared when onResumeFragments reopens the
     * chooser.
     */
    private var pendingFileChooser = false

    /**
     * A content uri for the cache file, assigned once in setupListeners. openCamera grants it to
     * the camera app, and the REQUEST_TAKE_PHOTO result reads it back.
     */
    private lateinit var photoURI: Uri

    /**
     * Always returns the same file name, so each new photo overwrites the previous one. Only the
     * directory is created here; the camera app writes the file itself.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // directory for temporary image files. Temporary lets OS delete it when needed.
        val storageDir: File = cacheDir
        storageDir.mkdirs()
        val imageFileName = "document.jpg"
        return File(storageDir, imageFileName)
    }

    /**
     * Built once in setupListeners and passed into UploadIdModule, so the presenter decides when
     * storage permission is requested.
     */
    private lateinit var filePermissionRequest: Observable<Boolean>

    /**
     * Passed to UploadIdModule in the same way; the camera action in openFilePicker goes through
     * presenter.checkCameraPermission instead of requesting permission directly.
     */
    private lateinit var cameraPermissionRequest: Observable<Boolean>

    private lateinit var rxPermission: RxPermissions

    /**
     * The camera choice is routed through the presenter for a permission check. The file choice
     * opens the system document picker directly, with no permission step.
     */
    override fun openFilePicker() {
        try {
            // Action ids 1 and 2 must match the when branches in onActionSelected below.
            BottomSheetActionsDialog.show(
                getString(R.string.file_chooser_title_select_action),
                arrayOf(
                    BottomSheetAction(
                        1,
                        getString(R.string.action_take_new_photo),
                        R.drawable.ic_camera_alt_violet_24dp
                    ),
                    BottomSheetAction(
                        2,
                        getString(R.string.action_choose_file),
                        R.drawable.ic_insert_drive_file_black_24dp
                    )
                ),
                supportFragmentManager,
                object : BottomSheetActionsDialog.SheetActionListener {
                    override fun onActionSelected(action: BottomSheetAction) {
                        when (action.id) {
                            // CAMERA
                            1 -> {
                                presenter.checkCameraPermission()
                            }
                            // FILE PICKER
                            2 -> {
                                openDocumentPicker()
                            }
                        }
                    }
                }
            )
        } catch (e: IllegalStateException) {
            // Showing the dialog after the activity state is saved throws IllegalStateException.
            // The error is logged and the chooser is deferred through pendingFileChooser instead
            // of crashing.
            FirebaseCrashlytics.getInstance().log(e.message)
            e.printStackTrace()
            pendingFileChooser = true
        }

    }


    /**
     * Assigned in initScreen and read in onResume, so onResume must not run before initScreen.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * When the tutorial preference is set, the tutorial opens and this screen finishes. Otherwise
     * MainActivity starts while this activity stays on the back stack.
     */
    override fun navigateNext() {
        if (App.appComponent.preferencesManager.showTutorial) {
            startActivity(
                TutorialActivity.createIntent(
                    applicationContext
                )
            )
            this.finish()
        } else {
            startActivity(MainActivity.createIntent(applicationContext))

        }
    }


    /**
     * Uses the same tutorial-or-main branching as navigateNext, but builds the intents from the
     * activity context instead of the application context.
     */
    override fun showUploadCompleted() {
        if (App.appComponent.preferencesManager.showTutorial) {
            startActivity(TutorialActivity.createIntent(this))
            this.finish()
        } else {
            startActivity(MainActivity.createIntent(this))

        }
    }

    override fun showNoFile() {
        linearLayoutUploadIdSection.visibility = View.VISIBLE
        linearLayoutUploadFileSection.visibility = View.GONE
    }

    /**
     * Jumps to the bottom, hides both upload sections and shows the picked file's name. The icon
     * is looked up in mimeIcons by MIME string, and the keys of that map are the same strings
     * offered to the document picker. A null media type, or one that is not a key, hides the icon.
     */
    override fun showSelectedFile(fileDescriptor: PickedFileDescriptor) {
        scrollView.fullScroll(View.FOCUS_DOWN)
        linearLayoutUploadIdSection.visibility = View.GONE
        linearLayoutUploadSection.visibility = View.GONE
        linearLayoutUploadFileSection.visibility = View.VISIBLE
        textViewFileName.text = fileDescriptor.displayName
        if (fileDescriptor.mime != null) {
            val mimeIconResourceId = mimeIcons[fileDescriptor.mime.toMimeString()]
            if (mimeIconResourceId != null) {
                imageViewFileTypeIcon.visibility = View.VISIBLE
                imageViewFileTypeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        mimeIconResourceId
                    )
                )
            } else {
                imageViewFileTypeIcon.visibility = View.GONE
            }
        } else {
            imageViewFileTypeIcon.visibility = View.GONE
        }
    }

    /**
     * Also the positive action of the back-press dialog, so confirming the exit leaves sign-up for
     * onboarding.
     */
    override fun onLoggedOut() {
        startActivity(OnBoardingActivity.createIntent(applicationContext))
        finish()
    }

    private lateinit var scrollView: ScrollView
    private lateinit var textViewConfirmationPayment: TextView
    private lateinit var linearLayoutConfirmationPayment: LinearLayout
    private lateinit var linearLayoutPaymentInfo: LinearLayout
    private lateinit var linearLayoutUploadSection: LinearLayout
    private lateinit var linearLayoutUploadIdSection: LinearLayout
    private lateinit var linearLayoutUploadFileSection: LinearLayout
    private lateinit var textViewPaymentNumber: TextView
    private lateinit var textViewPaymentAmount: TextView
    private lateinit var textViewPaymentEmail: TextView
    private lateinit var viewThickDivider: View
    private lateinit var buttonUpload: Button
    private lateinit var buttonExit: Button
    private lateinit var buttonSubmit: Button
    private lateinit var buttonDone: Button
    private lateinit var imageViewFileTypeIcon: ImageView
    private lateinit var textViewFileName: TextView
    private lateinit var imageViewClearSelectedFile: ImageView

    /**
     * Must run before any callback touches these lateinit views. textViewConfirmationPayment is
     * bound to the label view id rather than a value view.
     */
    override fun bindViews() {
        this.scrollView = findViewById(R.id.scrollView)
        this.textViewConfirmationPayment = findViewById(R.id.textViewLabelConfirmationNumber)
        this.linearLayoutConfirmationPayment = findViewById(R.id.linearLayoutConfirmationPayment)
        this.linearLayoutPaymentInfo = findViewById(R.id.linearLayoutPaymentInfo)
        this.linearLayoutUploadSection = findViewById(R.id.linearLayoutUploadSection)
        this.linearLayoutUploadIdSection = findViewById(R.id.linearLayoutUploadIdSection)
        this.linearLayoutUploadFileSection = findViewById(R.id.linearLayoutUploadFileSection)
        this.textViewPaymentNumber = findViewById(R.id.textViewPaymentNumber)
        this.textViewPaymentAmount = findViewById(R.id.textViewPaymentAmount)
        this.textViewPaymentEmail = findViewById(R.id.textViewPaymentEmail)
        this.viewThickDivider = findViewById(R.id.viewThickDivider)
        this.buttonUpload = findViewById(R.id.buttonUpload)
        this.buttonExit = findViewById(R.id.buttonExit)
        this.buttonSubmit = findViewById(R.id.buttonSubmit)
        this.buttonDone = findViewById(R.id.buttonDone)
        this.imageViewFileTypeIcon = findViewById(R.id.imageViewFileTypeIcon)
        this.textViewFileName = findViewById(R.id.textViewFileName)
        this.imageViewClearSelectedFile = findViewById(R.id.imageViewClearSelectedFile)
    }

    /**
     * Sets no click listeners despite its name; those are wired in initScreen. It prepares the
     * photo uri, reads the intent extras and injects the presenter.
     */
    override fun setupListeners() {
        // The photo URI is built before any camera intent can run, because openCamera and the
        // take-photo result both read this lateinit field.
        photoURI = FileProvider.getUriForFile(
            this,
            "net.galtaro.sas.provider",
            createImageFile()
        )

        // Each extra is read back as nullable, so a missing extra and an explicit null both reach
        // the module as null.
        @Suppress("DEPRECATION")
        val paymentResponse: PlanPaymentResponse? =
            intent?.extras?.getParcelable<PlanPaymentResponse>(Launcher.ARG_PAYMENT_RESPONSE)
        @Suppress("DEPRECATION")
        val discountResponse: DiscountResponse? =
            intent?.extras?.getParcelable<DiscountResponse>(Launcher.ARG_DISCOUNT)

        // getBoolean already returns false for an absent key; the elvis only covers a null extras
        // bundle.
        val uploadIdRequired: Boolean =
            intent?.extras?.getBoolean(Launcher.ARG_UPLOAD_ID_REQUIRED) ?: false


        // RxPermissions is bound to this activity, and both requests below are built from it.
        rxPermission = RxPermissions(this)

        filePermissionRequest = rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE)
        cameraPermissionRequest = rxPermission.request(Manifest.permission.CAMERA)


        // The module takes the intent data and the two permission streams, so injection has to
        // follow their creation. The presenter is not usable before this call.
        DaggerUploadIdComponent.builder()
            .appComponent(App.appComponent)
            .uploadIdModule(
                UploadIdModule(
                    paymentResponse,
                    uploadIdRequired,
                    discountResponse,
                    filePermissionRequest,
                    cameraPermissionRequest
                )
            )
            .build()
            .inject(this)

    }

    private fun openDocumentPicker() {
        val openDocumentIntent = Intent(
            Intent.ACTION_OPEN_DOCUMENT
        )
        openDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        openDocumentIntent.type = "*/*"
        val mimeTypes: Array<String> = mimeIcons.keys.toTypedArray()
        openDocumentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        startActivityForResult(openDocumentIntent, REQUEST_UPLOAD_DOCUMENT)
    }

    private fun handleSelectedFile(uri: Uri) {
        // Name and size come from the provider's OpenableColumns; an empty or null cursor means
        // onFilePicked is never called.
        val cursor = contentResolver.query(uri, null, null, null, null, null)
        // When the provider reports no type, mediaType is null and showSelectedFile hides the type
        // icon.
        val contentType = contentResolver.getType(uri)
        val mediaType = contentType?.toMediaTypeOrNull()
        cursor?.use {
            if (it.moveToFirst()) {
                val displayName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                // A provider that leaves SIZE null yields a size of 0, which is passed on as is.
                val size = if (!it.isNull(sizeIndex)) it.getInt(sizeIndex) else 0
                presenter.onFilePicked(uri, displayName, size, mediaType)
            }
        }
    }

    /**
     * Relies on bindViews for the buttons and on setupListeners for the injected presenter. Each
     * click stream is handed to the presenter, which owns the reactions.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        val buttonUploadAction = RxView.clicks(buttonUpload)
        val buttonExitAction = RxView.clicks(buttonExit)
        val buttonSubmitAction = RxView.clicks(buttonSubmit)
        val buttonClearFileAction = RxView.clicks(imageViewClearSelectedFile)
        val buttonDoneAction = RxView.clicks(buttonDone)

        presenter.bindClickEvents(
            buttonUploadAction, buttonExitAction,
            buttonSubmitAction,
            buttonClearFileAction,
            buttonDoneAction
        )

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }


    /**
     * A cancelled picker or camera leaves resultCode other than RESULT_OK and nothing happens. The
     * camera returns no uri because it writes into EXTRA_OUTPUT, so the fixed photoURI is read
     * instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        when (requestCode) {
            REQUEST_UPLOAD_DOCUMENT -> {
                if (resultCode == RESULT_OK) {
                    resultData?.let {
                        handleSelectedFile(it.data as Uri)
                    }
                }
            }
            REQUEST_TAKE_PHOTO -> {
                if (resultCode == RESULT_OK) {
                    handleSelectedFile(photoURI)

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData)
    }

    /**
     * super is not called, so back never simply pops the screen. It only asks for confirmation,
     * and "yes" logs out through onLoggedOut.
     */
    override fun onBackPressed() {
        val message = getString(R.string.message_exit_from_sign_up)

        val dialog = ConfirmDialogFragment.newInstance(
            message,
            getString(R.string.message_exit_from_sign_up_after_short_signup),
            getString(R.string.button_yes),
            getString(R.string.button_no)
        )

        dialog.setPositiveAction { onLoggedOut() }

        dialog.show(supportFragmentManager, "fragment_dialog")

    }

    /**
     * FileProvider uris are not readable by other apps by default, so read and write access is
     * granted to every activity that can handle the capture intent. For example, with two camera
     * apps installed, both packages receive the grant before the chooser starts.
     */
    override fun openCamera() {
        val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val resInfoList = packageManager.queryIntentActivities(takePicture, PackageManager.MATCH_DEFAULT_ONLY)
        val packageNames = ArrayList<String>()
        for (resInfo in resInfoList) {
            packageNames.add(resInfo.activityInfo.packageName)
        }
        for (packageName in packageNames) {
            grantUriPermission(
                packageName,
                photoURI,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }

        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

        startActivityForResult(takePicture, REQUEST_TAKE_PHOTO)
    }

    /**
     * The presenter is destroyed before the activity's own teardown.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Removes the navigation icon, so leaving the screen goes only through onBackPressed and its
     * confirmation dialog.
     */
    override fun onToolbarReady() {
        getToolbar().navigationIcon = null
    }

    /**
     * Shows the error's localized message as is, without mapping it to a resource string.
     */
    override fun showUploadError(fileUploadingError: Throwable) {
        showMessage(fileUploadingError.localizedMessage)
    }

    override fun onResume() {
        super.onResume()
        // Logs every resume under the fixed screen name, with the class simple name as the screen
        // class.
        firebaseAnalytics.setCurrentScreen(this, "SignupConfirmation", UploadIdActivity::class.java.simpleName)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        if (pendingFileChooser) {
            pendingFileChooser = false
            // Retries the chooser deferred by the IllegalStateException in openFilePicker, now that
            // fragment transactions are allowed.
            openFilePicker()
        }
    }

    /**
     * Attach here pairs with detach in onStop, so across restarts the view is attached and
     * detached once per visible period.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }


    /**
     * The request codes tell the two onActivityResult sources apart. The ARG keys are shared by
     * createIntent and setupListeners, so renaming one side breaks the other.
     */
    companion object Launcher {

        private const val REQUEST_UPLOAD_DOCUMENT = 1001
        private const val REQUEST_TAKE_PHOTO = 1002

        const val ARG_PAYMENT_RESPONSE = "arg_payment_response"
        const val ARG_DISCOUNT = "arg_discount"
        const val ARG_UPLOAD_ID_REQUIRED = "arg_upload_id_required"

        /**
         * The payment extra is always written, even when null, while the discount is written only
         * when present. Both are read back as nullable, so the two cases behave the same.
         */
        fun createIntent(
            context: Context,
            paymentResponse: PlanPaymentResponse?,
            uploadIdRequired: Boolean,
            discountResponse: DiscountResponse?,
        ): Intent {
            return Intent(context, UploadIdActivity::class.java).apply {
                putExtra(ARG_PAYMENT_RESPONSE, paymentResponse)
                putExtra(ARG_UPLOAD_ID_REQUIRED, uploadIdRequired)
                if (discountResponse != null) {
                    putExtra(ARG_DISCOUNT, discountResponse)
                }
            }
        }
    }
}
