/*
 * Keeps the membership screen's state across view attach and detach, so a newly attached view is
 * rebuilt from the cached plans, the active plan id, the selected plan and any pending error.
 * Loaded data enters through setData, which works out the active and default plan ids. selectPlan
 * then picks one of the loaded plans and turns the content on or off. The loading flag drives
 * toolbar progress through showProgress and onLoadComplete, and the refreshing flag is passed to
 * the view with subscription updates.
 */
package com.galtaro.shopandshipmobile.ui.membership

import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import mvp2.BasePresenter

class MembershipPresenter2(initialPlanId: Long) : BasePresenter<MembershipPlanView>() {

    private var data: MembershipPlanResult? = null
    private var planId: Long = initialPlanId
    private var error: Throwable? = null
    private var selectedPlan: MembershipPlanResponse? = null
    private var defaultPlanId: Long = 1
    private var loading = false
    private var refreshing = false

    /**
     * Replays the stored state: while loading, only the progress is shown; otherwise the cached
     * plans are redrawn and a pending error is shown once and then cleared.
     */
    override fun onViewAttached() {
        if (loading) {
            getView()?.showToolbarProgress()
        } else {
            getView()?.hideToolbarProgress()
            data?.let {
                // A selected plan id of 0 means no plan is selected.
                getView()?.showMembershipPlans(planId, it, selectedPlan?.planId ?: 0)
            }
            error?.let {
                getView()?.showFailure(it)
                error = null
            }
        }
        getView()?.setContentEnabled(selectedPlan != null)
    }

    override fun onViewDetached() {}

    fun getSelectedPlan() = selectedPlan

    fun getDefaultPlanId() = defaultPlanId

    fun reload() {
        hideLoading()
    }

    fun showPlans() {
        hideLoading()
    }

    fun setLoading(loading: Boolean) {
        refreshing = loading

        getView()?.let {
            it.hideOptionsProgress()
            it.setAutoRenewChecked(loading)
        }
    }

    /**
     * The error is cleared right after this call even when no view is attached, so unlike
     * onLoadError it is not shown again on attach.
     */
    fun setError(error: Throwable) {
        this.error = error

        getView()?.hideOptionsProgress()
        this.error?.let { error ->
            getView()?.showFailure(error)
            this.error = null
        }
    }

    /**
     * The error stays stored in both branches, so onViewAttached shows it and only then clears it.
     */
    fun onLoadError(error: Throwable) {
        this.error = error

        getView()?.let {
            it.showFailure(error)
            // kept so that it is shown again when the view is attached
            this.error = error
        }
    }

    fun setData(data: MembershipPlanResult) {
        this.data = data

        // planId comes from the first active subscription, otherwise the previous value is kept;
        // defaultPlanId comes from the first inactive one, otherwise 1. Example: [{planId 3,
        // inactive}, {planId 5, active}] gives planId 5 and defaultPlanId 3.
        planId = data.subscriptions?.result?.find {
            it.active
        }?.planId ?: planId

        defaultPlanId = this.data?.subscriptions?.result?.find {
            !it.active
        }?.planId ?: 1

        getView()?.showMembershipPlans(planId, data, selectedPlan?.planId ?: 0)
    }

    fun setPlanId(planId: Long){
        this.planId = planId
    }

    fun setPlanResult(data: MembershipPlanResult?) {
        this.data = data
    }

    fun setSelectedPlan(selectedPlan: MembershipPlanResponse?) {
        this.selectedPlan = selectedPlan
    }

    /**
     * This is null if no data is loaded or no plan has this id, and a null selection disables the
     * content.
     */
    fun selectPlan(id: Long) {
        selectedPlan = data?.plans?.find {
            it.planId == id
        }
        getView()?.setContentEnabled(selectedPlan != null)
    }

    fun retryLoad() {
        showLoading()
    }

    fun retryRefresh() {
        showLoading()
    }

    fun retryPayment() {
        showLoading()
    }

    /**
     * Passes the subscription whose planId matches the current planId, or null when none matches.
     */
    fun updatePlanState(openPayment : Boolean) {
        getView()?.let {
            it.showSubscription(refreshing, data?.subscriptions?.result?.find {
                it.planId == planId
            }, defaultPlanId, openPayment)
        }
    }

    /**
     * Called when the current plan is refreshed
     */
    fun refreshSubscriptions() {
        refreshing = false
        hideLoading()

        getView()?.let {
            it.showSubscription(false, data?.subscriptions?.result?.find {
                it.planId == planId
            }, defaultPlanId, false)
        }
    }

    fun onRefreshError(error: Throwable) {
        hideLoading()
        getView()?.showMessage(error.localizedMessage)
    }

    /**
     * Called when refresh starts
     */
    fun showRefreshing() {
        refreshing = true
        hideLoading()

        getView()?.let {
            it.showSubscription(true, data?.subscriptions?.result?.find {
                it.planId == planId
            }, defaultPlanId, false)
        }
    }

    fun onRefreshFailed(error: Throwable) {
        refreshing = false
        hideLoading()
        getView()?.showMessage(error.localizedMessage)
    }

    fun onPaymentResult(state: MembershipPresenter.PaymentMethodsState) {
        refreshing = false
        getView()?.onAutoRenewShouldBeChanged(state)
    }

    /**
     * onViewAttached reads loading, so a view attached during a load shows the progress again.
     */
    fun showProgress() {
        loading = true
        getView()?.showToolbarProgress()
    }

    fun onLoadComplete() {
        loading = false
        getView()?.hideToolbarProgress()
    }
}
