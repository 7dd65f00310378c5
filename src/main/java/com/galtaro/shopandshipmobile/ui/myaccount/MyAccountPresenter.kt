/*
 * Drives the account screen: on creation it fetches the profile and starts listening for
 * addresses, and on each attach it redraws the cached user, addresses and push-notification state.
 * Push status flows through PushNotificationsState, which holds the last result or error and
 * delivers it to the view. SessionHolder caches the known on/off value, so later attaches skip the
 * network check. Button streams from the view map to navigation calls, and the push switch maps to
 * subscribe or unsubscribe requests. logOut clears every cached data source before moving to
 * onboarding.
 */
package com.galtaro.shopandshipmobile.ui.myaccount

import com.galtaro.shopandshipmobile.data.address.AddressesDataSource
import com.galtaro.shopandshipmobile.data.address.AddressesHolder
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesDataSource
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.disposables.Disposable
import com.jakewharton.rxbinding2.InitialValueObservable
import mvp2.RxPresenter
import result.Result
import scheduler.RxSchedulers

class MyAccountPresenter(
        private val sessionManager: SessionManager,
        private val paymentOptionsDataSource: PaymentOptionsDataSource,
        private val membershipPlansDataSource: MembershipPlansDataSource,
        private val mailboxesDataSource: MailboxesDataSource,
        private val packagesDataSource: PackagesDataSource,
        private val repository: Repository,
        private val addressesDataSource: AddressesDataSource,
        private val rxSchedulers: RxSchedulers,
        private val sessionHolder: SessionHolder
) : RxPresenter<MyAccountView>() {

    /**
     * Holds the push status apart from the view, so results that arrive while detached are stored
     * and delivered on the next attach.
     */
    private val pushNotificationsState = PushNotificationsState()

    /**
     * Latest address emission, kept so attachView can redraw addresses without a new fetch; it
     * stays InProgress until the first emission.
     */
    private var addressesHolder: AddressesHolder = AddressesHolder.InProgress

    /**
     * Held apart from addDisposable so the switch can be unbound on its own, as destroy does.
     */
    private var switchSubscription: Disposable? = null

    init {
        // The profile fetch runs on the io scheduler and returns to main; a failure produces no
        // view call.
        val profileDisposable = repository.getProfile()
                .compose(rxSchedulers.ioToMainSingle())
                .subscribe(
                        { profileResponse -> view?.showProfile(profileResponse) },
                        {}
                )
        addDisposable(profileDisposable)

        // doOnSubscribe resets the holder to InProgress before any emission, so a redraw during
        // the load shows progress rather than stale addresses; each emission replaces the cache
        // and redraws.
        val disposable = addressesDataSource.addresses()
                .doOnNext {
                    addressesHolder = it
                    refreshAddressView()
                }
                .doOnSubscribe { addressesHolder = AddressesHolder.InProgress }
                .subscribe()
        addDisposable(disposable)
    }

    /**
     * Does nothing while no view is attached; attachView calls it again to catch up.
     */
    private fun refreshAddressView() {
        view?.showAddresses(addressesHolder)
    }

    /**
     * Called only from attachView when no value is cached. A success stores the value in
     * sessionHolder so later attaches reuse it, and a failure resets it to null so the next attach
     * fetches again.
     */
    private fun loadPushNotificationStatus() {
        val disposable = repository.checkSubscriptionStatus()
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { pushNotificationsState.clearStatus() }
                .subscribe(
                        {
                            sessionHolder.isPushNotificationsEnabled = it
                            pushNotificationsState.setEnabled(it)
                        },
                        {
                            sessionHolder.isPushNotificationsEnabled = null
                            pushNotificationsState.setError(it)
                        }
                )
        addDisposable(disposable)
    }

    /**
     * A failure leaves sessionHolder unchanged: the error is published and then the opposite state
     * is set so the switch reverts. For example, a failed subscribe publishes the error and then
     * calls setEnabled(false).
     */
    private fun updatePushSubscription(enabled: Boolean) {
        if (enabled) {
            val disposable = repository.subscribeForPushNotifications()
                    .compose(rxSchedulers.ioToMainCompletable())
                    .doOnSubscribe { pushNotificationsState.clearStatus() }
                    .subscribe(
                            {
                                sessionHolder.isPushNotificationsEnabled = true
                                pushNotificationsState.setEnabled(true)
                            },
                            {
                                pushNotificationsState.setError(it)
                                pushNotificationsState.setEnabled(false)
                            }
                    )
            addDisposable(disposable)
        } else {
            val disposable = repository.unsubscribeFromPushNotifications()
                    .compose(rxSchedulers.ioToMainCompletable())
                    .doOnSubscribe { pushNotificationsState.clearStatus() }
                    .subscribe(
                            {
                                sessionHolder.isPushNotificationsEnabled = false
                                pushNotificationsState.setEnabled(false)
                            },
                            {
                                pushNotificationsState.setError(it)
                                pushNotificationsState.setEnabled(true)
                            }
                    )
            addDisposable(disposable)
        }

    }


    /**
     * skipInitialValue drops the switch's current state, so binding alone never sends a subscribe
     * or unsubscribe request; only later toggles do.
     */
    fun bindPushNotificationSwitch(switchPushNotification: InitialValueObservable<Boolean>) {
        switchSubscription = switchPushNotification
                .skipInitialValue()
                .subscribe { updatePushSubscription(it) }
    }

    /**
     * Disposing and nulling makes a repeat call a no-op, which destroy relies on.
     */
    fun unbindPushNotificationSwitch() {
        switchSubscription?.dispose()
        switchSubscription = null
    }

    /**
     * Same flow as the load in init: a new subscription first resets the holder to InProgress,
     * then each emission replaces it and redraws.
     */
    fun loadAddresses() {
        val disposable = addressesDataSource.addresses()
                .doOnNext {
                    addressesHolder = it
                    refreshAddressView()
                }
                .doOnSubscribe { addressesHolder = AddressesHolder.InProgress }
                .subscribe()
        addDisposable(disposable)
    }

    fun loadProfile() {
        val disposable = repository.getProfile()
                .compose(rxSchedulers.ioToMainSingle())
                .subscribe(
                        { profileResponse ->
                            view?.showProfile(profileResponse)
                        },
                        {})
        addDisposable(disposable)
    }

    override fun attachView(view: MyAccountView) {
        // super.attachView runs first so that view is set before the push state publishes to it.
        super.attachView(view)
        pushNotificationsState.attachView(view)
        // A cached value is published at once. Example: after an earlier check stored true, a new
        // attach calls setEnabled(true) and skips the fetch below.
        val enabled = sessionHolder.isPushNotificationsEnabled
        if (enabled != null) {
            pushNotificationsState.setEnabled(enabled)
        }
        // Fetches only when nothing is cached and the state does not already hold a success, so
        // re-attaching after a result does not repeat the request.
        if (sessionHolder.isPushNotificationsEnabled == null
                && pushNotificationsState.status.result !is Result.Success) {
            loadPushNotificationStatus()
        }
        sessionHolder.user?.let { view.showUser(it) }
        refreshAddressView()
    }

    /**
     * Each stream maps to exactly one view call. Every call goes through view?, so emissions with
     * no view attached do nothing. buttonNext only asks for logout confirmation; logOut itself is
     * a separate call.
     */
    fun bindViewButtons(buttonNext: io.reactivex.Observable<Any>,
                        buttonUserName: io.reactivex.Observable<Any>,
                        buttonUserAddresses: io.reactivex.Observable<Any>,
                        buttonUserEmail: io.reactivex.Observable<Any>,
                        buttonPhoneNumber: io.reactivex.Observable<Any>,
                        buttonChangePassword: io.reactivex.Observable<Any>,
                        buttonMembershipPlan: io.reactivex.Observable<Any>,
                        buttonEditPaymentOptions: io.reactivex.Observable<Any>) {
        val disposableLogout = buttonNext.subscribe {
            view?.askLogOutConfirmation()
        }
        addDisposable(disposableLogout)

        val disposableMembershipPlan = buttonMembershipPlan.subscribe {
            view?.navigateToMembershipPlan()
        }
        addDisposable(disposableMembershipPlan)

        val disposablePaymentOptions = buttonEditPaymentOptions.subscribe {
            view?.navigateToPaymentOptions()
        }
        addDisposable(disposablePaymentOptions)

        val disposableChangePassword = buttonChangePassword.subscribe {
            view?.navigateToChangePassword()
        }
        addDisposable(disposableChangePassword)

        val disposablePhone = buttonPhoneNumber.subscribe {
            view?.navigateToChangePhoneNo()
        }
        addDisposable(disposablePhone)

        val disposableUserName = buttonUserName.subscribe {
            view?.navigateToChangeName()
        }
        addDisposable(disposableUserName)

        val disposableUserEmail = buttonUserEmail.subscribe {
            view?.navigateToChangeEmail()
        }
        addDisposable(disposableUserEmail)

        val disposableUserAddresses = buttonUserAddresses.subscribe {
            view?.navigateToMyAddresses()
        }
        addDisposable(disposableUserAddresses)
    }

    override fun detachView() {
        // The push state is detached before super, the reverse of attachView's order.
        pushNotificationsState.detachView()
        super.detachView()
    }

    override fun destroy() {
        // The switch subscription is held outside addDisposable, so it is disposed here
        // explicitly.
        unbindPushNotificationSwitch()
        super.destroy()
    }

    fun logOut() {
        // Data sources are cleared only after logout completes; on an error they are kept and no
        // navigation happens. The loading indicator is shown on subscribe and hidden by doFinally
        // on both outcomes.
        val disposable = sessionManager.logOut()
                .doOnComplete {
                    paymentOptionsDataSource.clearPaymentMethods()
                    membershipPlansDataSource.clearDataSource()
                    mailboxesDataSource.clearDataSource()
                    packagesDataSource.clearDataSource()
                    addressesDataSource.clearDataSource()
                }
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe(
                        { view?.navigateToOnBoarding() },
                        {}
                )
        addDisposable(disposable)
    }
}
