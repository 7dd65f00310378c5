/*
 * Keeps the form text, the request id and a StatusHolder for the submit outcome. The status is
 * pushed to the view when a view attaches and whenever a result or error is set, so a view that
 * attaches later is handed the held status again.
 */
package app.submitrequest

import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import mvp.status.StatusHolder
import mvp2.BasePresenter

class SubmitViewModel : BasePresenter<SubmitView>() {

  var submitStatus =
          StatusHolder<SubmitRequestResponse>("submit_request")

  var subject = ""
  var description = ""
  var requestId: Long = 0

  override fun onViewAttached() {
    view?.let {
      submitStatus.deliverTo(it)
    }
  }

  override fun onViewDetached() {}

  fun onSubmitSucceeded(res: SubmitRequestResponse) {
    submitStatus.setResult(res)
    view?.let {
      submitStatus.deliverTo(it)
    }
  }

  fun onSubmitFailed(error: Throwable) {
    submitStatus.setError(error)
    view?.let {
      submitStatus.deliverTo(it)
    }
  }

  fun reload() {
    showLoading()
    submitStatus.reset()
  }

}
