/*
 * Describes what the main screen can display and where it can navigate. As a View2 and
 * ResultListener<Boolean>, it also receives Boolean results.
 */
package com.galtaro.shopandshipmobile.ui.main

import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.packages.PackagesHolder
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import mvp2.View2
import result.ResultListener

interface MainView : View2, ResultListener<Boolean> {

	/**
	 * subscriptionPlanId is null when the session has no user or no plan id.
	 */
	fun showSubscription(subscribed: Boolean, subscriptionPlanId: Long?)

	fun showNotificationsState(enabled: Boolean)

	fun showPackageList(packages: List<PackageItem>)

	fun showPackagesLoading()

	fun hidePackagesLoading()

	fun navigateToOnBoarding()

	fun navigateToTermsConditions()

	fun showPackageSummary(holder: PackagesHolder)

	fun showNicknames(nicknames: List<Nickname>)

	fun showAccountDeactivated()

	/**
	 * The presenter calls this at most once, guarded by a preferences flag.
	 */
	fun showNotificationsPrompt()
}
