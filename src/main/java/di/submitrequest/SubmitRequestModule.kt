/*
 * Builds a SubmitRequestPresenter from the given repository and schedulers, returning a new
 * presenter on each call.
 */
package di.submitrequest

import app.submitrequest.SubmitRequestPresenter
import com.galtaro.shopandshipmobile.data.repository.Repository
import scheduler.RxSchedulers

class SubmitRequestModule() {
    fun provideSubmitRequestPresenter(repository: Repository,
                                 rxSchedulers: RxSchedulers): SubmitRequestPresenter {
        return SubmitRequestPresenter(
                repository,
                rxSchedulers
        )
    }
}
