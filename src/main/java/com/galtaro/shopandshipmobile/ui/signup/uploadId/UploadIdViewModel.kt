/*
 * Holds the selected upload file and a pending validation error, and pushes both to the view while
 * one is attached. Validation failures clear the selection first. With no view attached, the error
 * waits in pendingError and is shown once on a later attach through publishState. Upload progress
 * calls only forward to the view.
 */
package com.galtaro.shopandshipmobile.ui.signup.uploadId

import android.net.Uri
import mvp2.BasePresenter
import okhttp3.MediaType

class UploadIdViewModel : BasePresenter<UploadIdView>() {
    var selectedFile: PickedFileDescriptor? = null
        private set
    private var pendingError: Throwable? = null

    /**
     * Shows either the file or the empty state, then shows any waiting error once and clears it so
     * a later attach does not repeat it.
     */
    private fun publishState() {
        selectedFile?.let {
            this.view?.showSelectedFile(it)
        } ?: this.view?.showNoFile()

        pendingError?.let {
            this.view?.showValidationError(it)
            pendingError = null
        }

    }

    override fun onViewAttached() {
        publishState()
    }

    override fun onViewDetached() {
    }

    fun clearFile() {
        selectedFile = null

        view?.showNoFile()
    }

    fun selectFile(uri: Uri, displayName: String, size: Int, type: MediaType?) {
        val file = PickedFileDescriptor(uri, displayName, size, type)
        this.selectedFile = file
        view?.showSelectedFile(file)
    }

    /**
     * clearFile runs first, so the view shows the empty state before the error; without a view the
     * error is kept for publishState.
     */
    fun onIncorrectMimeType() {
        clearFile()
        pendingError = FileHasIncorrectMimeType()
        if (view != null) {
            pendingError?.let {
                this.view?.showValidationError(it)
                pendingError = null
            }
        }
    }

    class FileHasIncorrectMimeType : Throwable()

    fun onFileTooLarge() {
        clearFile()
        selectedFile = null
        pendingError = FileIsTooLarge()
        if (view != null) {
            pendingError?.let {
                this.view?.showValidationError(it)
                pendingError = null
            }
        }
    }

    class FileIsTooLarge : Throwable()

    fun onRequestFinished() {
        /**
         * Loading started in onRequestStarted is hidden here on success and in onUploadError on
         * failure.
         */
        view?.showUploadCompleted()
        view?.hideLoading()
    }

    fun onUploadError(throwable: Throwable) {
        view?.showUploadError(throwable)
        view?.hideLoading()
    }

    fun onRequestStarted() {
        view?.showLoading()
    }
}
