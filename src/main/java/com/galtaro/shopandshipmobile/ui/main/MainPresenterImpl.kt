/*
 * Runs the main screen. On construction it starts loading the message count, the packages, the
 * nicknames and the membership plans. It passes most results to mainViewUpdater, which gets the
 * view in attachView and drops it in detachView. Loading indicators, navigation and prompts go
 * straight to the view. Every subscription is registered through addToDisposable, so RxPresenter
 * owns its disposal.
 */
package com.galtaro.shopandshipmobile.ui.main

import com.galtaro.shopandshipmobile.data.plan.PLAN_BASIC_ID
import com.galtaro.shopandshipmobile.data.address.AddressesDataSource
import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.disposables.Disposable
import mvp2.RxPresenter
import scheduler.RxSchedulers

class MainPresenterImpl(
	private val repository: Repository,
	private val preferences: PreferencesManager,
	private val sessionManager: SessionManager,
	private val paymentOptionsDataSource: PaymentOptionsDataSource,
	private val mailboxesDataSource: MailboxesDataSource,
	private val packagesDataSource: PackagesDataSource,
	private val membershipPlansDataSource: MembershipPlansDataSource,
	private val addressesDataSource: AddressesDataSource,
	private val sessionHolder: SessionHolder,
	private val rxSchedulers: RxSchedulers,
	databaseManager: DatabaseManager
) : RxPresenter<MainView>(), MainPresenter {

	private val mainViewUpdater = PackagesListPresenter(sessionHolder)

	init {
		loadMessagesCount()

		packagesDataSource
			.packages()
			.doOnNext {
				mainViewUpdater.setPackagesHolder(it)
			}
			.doOnSubscribe {
				// This runs at subscription time, inside the constructor.
				view?.showPackagesLoading()
			}
			.subscribe()
			.addToDisposable()

		databaseManager.getNicknames()
			.toObservable()
			.compose(rxSchedulers.ioToMainObservable())
			.subscribe({ nicknames -> mainViewUpdater.setNicknames(nicknames) }, { })
			.addToDisposable()

		sessionHolder.user?.countryCode?.let {
			// This runs only when the session user has a country code. The result is cached and
			// delivered on the main scheduler. It counts as subscribed when at least one returned
			// plan has a non-basic id, so an empty list gives false.
			repository
				.getMembershipPlans(it)
				.cache()
				.compose(rxSchedulers.ioToMainSingle())
				// Any plan other than id 1 counts as subscribed
				.subscribe({ plans -> mainViewUpdater.setSubscribed(plans.any { plan -> plan.planId != PLAN_BASIC_ID }) }, { })
				.addToDisposable()
			membershipPlansDataSource.loadMembershipPlansForCountry(it)
			membershipPlansDataSource.reload()
		}
	}

	override fun attachView(view: MainView) {
		super.attachView(view)

		mainViewUpdater.attachView(view)

		if (sessionHolder.isAccountDeactivated) view.showAccountDeactivated()

		// The flag is saved before the prompt is shown. The prompt therefore appears at most once
		// across attaches.
		if (!preferences.askedAboutEnablingNotifications) {
			preferences.askedAboutEnablingNotifications = true
			view.showNotificationsPrompt()
		}
	}

	override fun setPushNotifications(enabled: Boolean) {
		when (enabled) {
			// The push status is reset before the request is sent. On success, the new state is
			// stored in the session and passed to setPushLoading. On failure, the error is passed
			// to setPushError.
			true -> repository.subscribeForPushNotifications()
				.compose(rxSchedulers.ioToMainCompletable())
				.doOnSubscribe { mainViewUpdater.resetPushStatus() }
				.subscribe({
					sessionHolder.isPushNotificationsEnabled = true
					mainViewUpdater.setPushLoading(true)
				}) { e -> mainViewUpdater.setPushError(e) }
				.addToDisposable()
			false -> repository.unsubscribeFromPushNotifications()
				.compose(rxSchedulers.ioToMainCompletable())
				.doOnSubscribe { mainViewUpdater.resetPushStatus() }
				.subscribe({
					sessionHolder.isPushNotificationsEnabled = false
					mainViewUpdater.setPushLoading(false)
				}) { e -> mainViewUpdater.setPushError(e) }
				.addToDisposable()
		}
	}

	override fun detachView() {
		mainViewUpdater.detachView()

		super.detachView()
	}

	/**
	 * Returns Unit when no view is attached. The plan id is null when there is no user or the user
	 * has no plan id.
	 */
	override fun updateSubscription() = view?.showSubscription(mainViewUpdater.isSubscribed(), sessionHolder.user?.subscriptionPlanId) ?: Unit

	override fun loadMessagesCount() {
		repository
			.getMessagesCount()
			.compose(rxSchedulers.ioToMainSingle())
			.subscribe({ count -> mainViewUpdater.setUnpaidCount(count) }, { })
			.addToDisposable()
	}

	override fun logOut() {
		// The five data sources are cleared only after logout completes. The loading indicator is
		// hidden on either success or error. Navigation happens only on success, and errors are
		// ignored.
		sessionManager
			.logOut()
			.doOnComplete {
				paymentOptionsDataSource.clearPaymentMethods()
				membershipPlansDataSource.clearDataSource()
				mailboxesDataSource.clearDataSource()
				packagesDataSource.clearDataSource()
				addressesDataSource.clearDataSource()
			}
			.doOnSubscribe {
				view?.showLoading()
			}
			.doOnTerminate {
				view?.hideLoading()
			}
			.subscribe({
				view?.navigateToOnBoarding()
			}, { })
			.addToDisposable()
	}

	override fun checkAgreement() {
		repository
			.getProfile()
			.compose(rxSchedulers.ioToMainSingle())
			.subscribe({ profile -> mainViewUpdater.setRefreshing(profile.confirmedAgreement!!) }, { })
			.addToDisposable()
	}

	override fun reload() {
		// Reloads only the packages, not the plans or messages.
		packagesDataSource.reload()
	}

	override fun showUnpaidPackages() {
		mainViewUpdater.showUnpaidPackages()
	}

	private fun Disposable.addToDisposable() = addDisposable(this)
}
