/*
 * Caches the main screen's state and forwards each change to the attached MainView. That state is
 * the package summary, the unpaid flag, the nicknames, the subscription and the push-notification
 * status. Each setter stores the value first and pushes it only if a view is attached.
 * refreshView, run on attach, then replays the summary, unpaid flag, nicknames and push status to
 * the new view. Subscription and the unpaid package list are pushed only when set or requested,
 * not on refresh.
 */
package com.galtaro.shopandshipmobile.ui.main

import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.packages.PackagesHolder
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import mvp.status.StatusHolder
import mvp2.BasePresenter

class PackagesListPresenter(
    private val sessionHolder: SessionHolder
) : BasePresenter<MainView>() {

    private var subscribed = false
    private var hasUnpaidPackages = false
    /**
     * Starts as InProgress, so a view attached before data arrives is shown the loading summary.
     */
    private var packagesHolder: PackagesHolder = PackagesHolder.InProgress
    private var nicknames = listOf<Nickname>()
    private val pushStatusHolder = StatusHolder<Boolean>("push_notifications_id")

    private fun applyNicknames(nicknames: List<Nickname>){
        this.nicknames = nicknames
        getView()?.showNicknames(nicknames)
    }


    override fun onViewAttached() {
        refreshView()
    }

    override fun onViewDetached() {
    }

    fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            getView()?.navigateToTermsConditions()
        }
    }

    fun isSubscribed() = subscribed

    fun setUnpaidCount(count: Int) {
        // Only whether the count is positive is kept; zero or a negative count clears the flag.
        hasUnpaidPackages = count > 0
        getView()?.showNotificationsState(hasUnpaidPackages)
    }

    fun setNicknames(nicknames: List<Nickname>){
        applyNicknames(nicknames)
    }

    fun setPackagesHolder(packagesHolder: PackagesHolder) {
        this.packagesHolder = packagesHolder
        getView()?.showPackageSummary(this.packagesHolder)
    }

    fun setPushLoading(loading: Boolean) {
        // The status goes into the holder before delivery, so refreshView can hand the same holder
        // to a view attached later.
        pushStatusHolder.setResult(loading)
        getView()?.let {
            pushStatusHolder.deliverTo(it)
        }
    }

    fun setPushError(error: Throwable) {
        pushStatusHolder.setError(error)
        getView()?.let {
            pushStatusHolder.deliverTo(it)
        }
    }

    fun showUnpaidPackages() {
        (packagesHolder as? PackagesHolder.Success)?.let {
            getView()?.showPackageList(it.unpaidPackages.toList())
        }
    }

    fun refreshView() {
        getView()?.let {
            it.showPackageSummary(packagesHolder)
            it.showNotificationsState(hasUnpaidPackages)
            it.showNicknames(nicknames)
            pushStatusHolder.deliverTo(it)
        }
    }

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
        // With no user in the session, the plan id passed to the view is null.
        getView()?.showSubscription(this.subscribed, sessionHolder.user?.subscriptionPlanId)
    }

    fun resetPushStatus() {
        pushStatusHolder.reset()
        getView()?.let { pushStatusHolder.deliverTo(it) }
    }

}
