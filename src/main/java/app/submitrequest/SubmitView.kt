/*
 * Receives submit results as a ResultListener and lets the presenter toggle the submit button.
 */
package app.submitrequest

import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import mvp2.View2
import result.ResultListener

interface SubmitView : View2, ResultListener<SubmitRequestResponse> {

  fun setSubmitButtonEnabled(isEnabled: Boolean)
}
