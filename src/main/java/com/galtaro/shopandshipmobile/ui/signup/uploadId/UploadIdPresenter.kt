/*
 * Drives the ID upload step. It turns the view's click streams into permission checks, logout and
 * uploads, and it checks picked files. Results go through an UploadIdViewModel that keeps the
 * picked file while the view detaches and reattaches. bindClickEvents wires the streams. View
 * callbacks reach a screen only while one is attached. Every subscription is handed to
 * addDisposable.
 */
package com.galtaro.shopandshipmobile.ui.signup.uploadId

import android.content.Context
import android.net.Uri
import app.util.UriRequestBody
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.Observable
import mvp2.RxPresenter
import okhttp3.MediaType
import okhttp3.MultipartBody
import scheduler.RxSchedulers

class UploadIdPresenter(
    private val context: Context,
    private val sessionHolder: SessionHolder,
    private val sessionManager: SessionManager,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val planPaymentResponse: PlanPaymentResponse?,
    private val isDiscountApplied: Boolean,
    private val discountResponse: DiscountResponse?,
    private val filePermissionRequest: @JvmSuppressWildcards Observable<Boolean>,
    private val cameraPermissionRequest: @JvmSuppressWildcards Observable<Boolean>
) : RxPresenter<UploadIdView>() {
    /**
     * Created once with the presenter, so the selected file outlives detach and reattach;
     * attachView passes it to showUploadScreen to restore the selection.
     */
    private val uploadIdViewModel = UploadIdViewModel()

    override fun attachView(view: UploadIdView) {
        super.attachView(view)
        // Hands the view to the view model so its file, error and progress callbacks reach the
        // screen.
        uploadIdViewModel.attachView(view)
        view.showUploadScreen(
            sessionHolder,
            planPaymentResponse,
            isDiscountApplied,
            discountResponse,
            uploadIdViewModel.selectedFile
        )
    }

    /**
     * Reached from upload clicks; the picker opens only when the request emits true, and a denial
     * is ignored without feedback.
     */
    private fun checkFilePermission() {
        val disposable = filePermissionRequest.subscribe(::onFilePermissionChecked)
        addDisposable(disposable)
    }

    private fun onFilePermissionChecked(isGranted: Boolean) {
        if (isGranted) {
            view?.openFilePicker()
        }
    }

    /**
     * Same flow as the file check, but a grant opens the camera instead of the picker.
     */
    fun checkCameraPermission() {
        val disposable = cameraPermissionRequest.subscribe(::onCameraPermissionChecked)
        addDisposable(disposable)
    }

    private fun onCameraPermissionChecked(isGranted: Boolean) {
        if (isGranted) {
            view?.openCamera()
        }
    }

    override fun detachView() {
        uploadIdViewModel.detachView()
        super.detachView()
    }

    /**
     * Checks run in order: missing or unlisted type, then size, then URI. A failed type or size
     * check clears the current selection and reports an error. A null URI after both checks pass
     * returns quietly and keeps the previous selection.
     */
    fun onFilePicked(uri: Uri?, displayName: String, size: Int, type: MediaType?) {
        if (type == null || !mimeIcons.containsKey(type.toMimeString())) {
            uploadIdViewModel.onIncorrectMimeType()
            return
        }

        // The limit is 4 * 1024 * 1024 = 4,194,304 bytes; a file of exactly that size passes, and
        // one byte more is rejected.
        if (size > 4 * 1024 * 1024) {
            uploadIdViewModel.onFileTooLarge()
            return
        }

        uri?.let {
            uploadIdViewModel.selectFile(it, displayName, size, type)
        }
    }

    private fun uploadSelectedFile(file: PickedFileDescriptor) {
        // The request body is built from the file's URI and wrapped as a multipart part with no
        // extra headers.
        val body = UriRequestBody(context, file.uri)
        val disposable = repository.uploadDocument(MultipartBody.Part.create(body))
            .subscribeOn(rxSchedulers.ioScheduler())
            .doOnSubscribe {
                uploadIdViewModel.onRequestStarted()
            }
            .subscribe({
                uploadIdViewModel.onRequestFinished()
            }, {
                uploadIdViewModel.onUploadError(it)
            })

        addDisposable(disposable)
    }

    /**
     * The view is told it is logged out whether logout succeeds or fails, so exit always leaves
     * the screen; loading covers the call's duration.
     */
    private fun logOut() {
        val disposable = sessionManager.logOut()
            .doOnSubscribe { view?.showLoading() }
            .doOnTerminate { view?.hideLoading() }
            .subscribe({
                view?.onLoggedOut()
            }, {
                view?.onLoggedOut()
            })

        addDisposable(disposable)
    }

    companion object

    /**
     * Each stream gets one subscription here, so calling this again would subscribe every stream a
     * second time.
     */
    fun bindClickEvents(
        uploadIdClicks: Observable<Any>,
        exitButtonClicks: Observable<Any>,
        submitFileClicks: Observable<Any>,
        clearFileClicks: Observable<Any>,
        doneClicks: Observable<Any>
    ) {
        val uploadIdDisposable = uploadIdClicks.subscribe {
            checkFilePermission()
        }

        addDisposable(uploadIdDisposable)

        val exitDisposable = exitButtonClicks.subscribe {
            logOut()
        }
        addDisposable(exitDisposable)
        val clearDisposable = clearFileClicks.subscribe {
            uploadIdViewModel.clearFile()
        }
        addDisposable(clearDisposable)

        // Submit does nothing when no file is selected; otherwise it uploads the file the view
        // model currently holds.
        val submitDisposable = submitFileClicks.subscribe {
            uploadIdViewModel.selectedFile?.let {
                uploadSelectedFile(it)
            }
        }
        addDisposable(submitDisposable)

        // Done forwards straight to navigateNext; no upload state is checked here.
        val doneDisposable = doneClicks.subscribe {
            view?.navigateNext()
        }

        addDisposable(doneDisposable)
    }
}
