package com.galtaro.shopandshipmobile.ui.myaccount.editcard

import mvp2.LoadingView

/**
 * Extends LoadingView, so implementers must also show and hide loading.
 */
interface CreditCardView : LoadingView {

    fun showError(error: Throwable)

    fun setDefaultChecked(isChecked: Boolean)

    fun setSaveEnabled(isEnabled: Boolean)

    fun closeScreen()

    fun askUserAboutChargingAuthorization()
}
