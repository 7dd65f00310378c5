/*
 * Lists the actions the main screen can ask its presenter to perform.
 */
package com.galtaro.shopandshipmobile.ui.main

import mvp2.Presenter

interface MainPresenter : Presenter<MainView> {

	fun setPushNotifications(enabled: Boolean)

	fun updateSubscription()

	fun loadMessagesCount()

	fun logOut()

	fun checkAgreement()

	fun reload()

	fun showUnpaidPackages()
}
