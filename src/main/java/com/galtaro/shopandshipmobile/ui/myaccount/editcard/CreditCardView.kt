package com.galtaro.shopandshipmobile.ui.myaccount.editcard

import mvp2.View2

/**
 * Extends View2, so implementers must also show and hide loading.
 */
interface CreditCardView : View2 {

    fun showError(error: Throwable)

    fun setDefaultChecked(isChecked: Boolean)

    fun setSaveEnabled(isEnabled: Boolean)

    fun closeScreen()

    fun askUserAboutChargingAuthorization()
}
