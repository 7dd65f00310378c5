/*
 * Builds the UploadIdPresenter for the ID upload screen. The plan payment, discount data and both
 * permission streams are fixed when the module is created. Session objects, context, repository
 * and schedulers come from the caller at provide time. Each call makes a new presenter, but all
 * presenters from one module share the same two permission Observable instances.
 */
package app.signup.di

import android.content.Context
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdPresenter
import io.reactivex.Observable
import scheduler.RxSchedulers

/**
 * The permission requests are given as Observable<Boolean> streams from the caller, so the presenter gets
 * the results without holding the activity; the discount fields are separate from hasDiscount.
 */
class UploadIdModule(
    private val planPaymentResponse: PlanPaymentResponse?,
    private val hasDiscount: Boolean,
    private val discountResponse: DiscountResponse?,
    private val filePermissionRequest: Observable<Boolean>,
    private val cameraPermissionRequest: Observable<Boolean>
) {

    fun provideUploadIdPresenter(
        sessionHolder: SessionHolder,
        sessionManager: SessionManager,
        context: Context,
        repository: Repository,
        rxSchedulers: RxSchedulers
    ): UploadIdPresenter {
        // Context leads, ahead of the session objects, unlike this method's parameter order. The
        // module's own fields come after the injected services, with the file permission stream
        // before the camera one.
        return UploadIdPresenter(
            context, sessionHolder,
            sessionManager,
            repository,
            rxSchedulers,
            planPaymentResponse,
            hasDiscount, discountResponse, filePermissionRequest, cameraPermissionRequest
        )
    }
}
