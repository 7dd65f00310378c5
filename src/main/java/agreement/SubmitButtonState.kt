/*
 * Holds the agreed and submit-enabled flags and pushes them to an attached AgreementView when one
 * is present. Setting agreed also sets submit-enabled to the same value, then updates the agree
 * control.
 */
package agreement

import mvp2.BasePresenter

class SubmitButtonState : BasePresenter<AgreementView>() {
    private var submitEnabled = false
    private  var agreed:Boolean=false

    private fun notifySubmitEnabled() {
        this.view?.setSubmitButtonEnabled(submitEnabled)

    }

    /**
     * Replays the stored submit flag to a newly attached view.
     */
    override fun onViewAttached() {
        notifySubmitEnabled()
    }

    override fun onViewDetached() {
    }
    fun isAgreed(): Boolean {
        return agreed
    }

    fun setSubmitEnabled(enabled: Boolean) {
        this.submitEnabled = enabled
        this.view?.setSubmitButtonEnabled(submitEnabled)
    }
    fun setAgreed(agreed:Boolean){
        this.agreed = agreed
        this.setSubmitEnabled(agreed)
        view?.setAgreeEnabled(this.agreed)
    }



}
