/*
 * Declares the callbacks that the ID upload presenter and its view model call. They restore the
 * screen with session, plan, discount and selected file, and open the picker or camera. They also
 * show file, validation and upload states, and handle navigation and logout. The showLoading and
 * hideLoading calls used on this view come from View2.
 */
package com.galtaro.shopandshipmobile.ui.signup.uploadId

import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import mvp2.View2

interface UploadIdView : View2 {
    fun showUploadScreen(
        sessionHolder: SessionHolder,
        planPaymentResponse: PlanPaymentResponse?,
        discountApplied: Boolean,
        discountResponse: DiscountResponse?,
        selectedFile: PickedFileDescriptor?
    )

    fun navigateNext()

    fun openFilePicker()

    fun openCamera()

    fun showSelectedFile(file: PickedFileDescriptor)

    fun showNoFile()

    fun showValidationError(throwable: Throwable)

    fun showUploadCompleted()

    fun showUploadError(throwable: Throwable)

    fun onLoggedOut()
}
