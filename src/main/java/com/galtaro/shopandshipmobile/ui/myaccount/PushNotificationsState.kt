/*
 * Keeps the last push-notification result or error in a StatusHolder and sends it to the attached
 * MyAccountView on each change and in the view-attach hook.
 */
package com.galtaro.shopandshipmobile.ui.myaccount

import mvp.status.StatusHolder
import mvp2.BasePresenter

class PushNotificationsState : BasePresenter<MyAccountView>() {

    val status = StatusHolder<Boolean>("push_notifications_id")

    private fun publishStatus() {
        // With no view attached, nothing is sent, but the status stays stored for the next attach.
        view?.let {
            status.deliverTo(it, StatusHolder.WayToDeliver.REPLAY, StatusHolder.WayToDeliver.ONE_SHOT)
        }
    }

    override fun onViewAttached() {
        publishStatus()
    }

    fun setEnabled(isEnabled: Boolean) {
        status.setResult(isEnabled)
        publishStatus()
    }

    fun setError(throwable: Throwable) {
        status.setError(throwable)
        publishStatus()
    }

    fun clearStatus() {
        status.reset()
        publishStatus()
    }

    override fun onViewDetached() {

    }

}
