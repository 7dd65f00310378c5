/*
 * Holds the latest state of the account options request in a StatusHolder and delivers it to the
 * view after every change and on each attach, so a result received while detached is not lost.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.autopay

import com.galtaro.shopandshipmobile.data.repository.network.model.OptionsResponse
import mvp.status.StatusHolder
import mvp2.BasePresenter

class AutoPayStatus : BasePresenter<AutoPayView>() {
    private var statusHolder = StatusHolder<OptionsResponse>("payment_options")

    override fun onViewAttached() {
        render()
    }

    override fun onViewDetached() {
    }

    fun showResult(result: OptionsResponse) {
        statusHolder.setResult(result)
        render()
    }

    fun showError(error: Throwable) {
        statusHolder.setError(error)
        render()
    }

    fun reset() {
        statusHolder.reset()
        render()
    }

    /**
     * Does nothing while no view is attached; the state stays in statusHolder for the next attach.
     */
    private fun render() {
        getView()?.run { statusHolder.deliverTo(this) }
    }
}
