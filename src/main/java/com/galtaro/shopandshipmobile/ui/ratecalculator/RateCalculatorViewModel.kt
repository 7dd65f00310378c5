/*
 * Keeps the rate calculator screen's state (loading flag, one pending error, the last receipt, the
 * chosen countries, the weight text and the unit button) so that it survives the view detaching
 * and reattaching. Each public mutator updates its field first and then pushes the change to the
 * view only if one is attached. renderState replays everything on attach. A calculation runs from
 * startCalculation, which sets loading and disables the button, to showReceipt or showError, which
 * clear it. The user type comes from the login's plan id and goes out with every receipt shown.
 */
package com.galtaro.shopandshipmobile.ui.ratecalculator

import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_ANNUAL_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_LIFETIME_FREE_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_MONTHLY_ID
import com.galtaro.shopandshipmobile.data.plan.PLAN_FLEX_SIX_MONTHS_ID
import app.util.Optional
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.model.ShippingCostCalculationItem
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import mvp2.BasePresenter
import net.galtaro.sas.R
import ratecalculator.RateCalculatorView

class RateCalculatorViewModel(loginResponse: LoginResponse?) : BasePresenter<RateCalculatorView>() {

    /**
     * Computed once at construction. A null login or plan id maps to UNREGISTERED_USER, any of the
     * four flex plan ids to FLEX_USER, and every other id to BASIC_USER.
     */
    private val userType = when (loginResponse?.subscriptionPlanId) {
        null -> UserType.UNREGISTERED_USER
        PLAN_FLEX_ANNUAL_ID, PLAN_FLEX_MONTHLY_ID, PLAN_FLEX_SIX_MONTHS_ID, PLAN_FLEX_LIFETIME_FREE_ID -> UserType.FLEX_USER
        else -> UserType.BASIC_USER
    }

    private var loading = false
    /**
     * The error is delivered to a view at most once: both showError and renderState clear it after
     * handing it over, so a later reattach shows the receipt or the empty state instead.
     */
    private var error: Throwable? = null
    /**
     * Survives detaches and is cleared by resetResult, or by a pending reset when keepReceipt is
     * false.
     */
    private var receipt: ShippingCostCalculationItem? = null

    /**
     * Set when a reset happened while no view was attached; handled on the next render.
     */
    private var resetPending = false

    /**
     * Set by resetResult and cleared by startCalculation; it is read only in renderState's
     * pending-reset branch.
     */
    var keepReceipt = false
        private set

    var origin: CountryItem? = null
        private set
    /**
     * Starts with an empty Optional, so a new subscriber immediately receives the current origin
     * selection; the destination subject below works the same way.
     */
    var originSubject: Subject<Optional<CountryItem>> = BehaviorSubject.createDefault(Optional.empty())
        private set
    var destination: CountryItem? = null
        private set
    var destinationSubject: Subject<Optional<CountryItem>> = BehaviorSubject.createDefault(Optional.empty())
        private set
    /**
     * Written directly by callers; renderState pushes it and unitButtonId back to the view only
     * when not loading.
     */
    var weight = ""
    var unitButtonId = R.id.buttonKg

    private fun renderState() {
        view?.let { view ->
            if (resetPending) {
                resetPending = false
                if (!keepReceipt) {
                    receipt = null
                }
                view.showNoCountries()
            }

            // While loading, only the progress and weight focus are restored; the countries,
            // weight and unit are not pushed until loading ends.
            if (loading) {
                showLoading()
                view.setWeightFocus(true)
            } else {
                view.setWeightFocus(false)
                hideLoading()

                // Copied to a local so the nullable mutable property can be smart-cast; an error
                // takes precedence over a receipt.
                val error = error
                if (error != null) {
                    view.showError(error)
                    this.error = null
                } else {
                    val receipt = receipt
                    if (receipt != null) {
                        view.showShippingCost(receipt, userType)
                    } else {
                        view.showNoCountries()
                    }
                }

                view.showCountry(origin)
                view.showDestination(destination)
                view.showWeightText(weight)
                view.setWeightMeasure(unitButtonId)
            }
        }
    }

    override fun hideLoading() {
        view?.let {
            it.hideProgress()
        }
    }

    override fun onViewAttached() {
        renderState()
    }

    /**
     * Nothing is cleared here, so every field is still there for renderState on the next attach.
     */
    override fun onViewDetached() {
    }

    override fun showLoading() {
        view?.let {
            it.showProgress()
        }
    }

    /**
     * The keepReceipt argument is stored for the enter key; the receipt is always dropped here.
     */
    fun resetResult(keepReceipt: Boolean) {
        this.keepReceipt = keepReceipt
        this.receipt = null
        this.resetPending = true
        // With a view attached, the reset is applied at once and the pending flag is cleared;
        // without one, it waits for renderState.
        view?.let {
            it.showNoCountries()
            resetPending = false
        }
        // The only place in this class where the button is re-enabled.
        view?.let { it.setButtonEnabled(true) }
    }

    fun selectOrigin(origin: CountryItem?) {
        this.origin = origin
        // Every selection, including null, is emitted, so subscribers see deselection too.
        originSubject.onNext(Optional(origin))

        view?.let {
            it.showCountry(origin)
        }
    }

    fun selectDestination(destination: CountryItem?) {
        this.destination = destination
        destinationSubject.onNext(Optional(destination))

        view?.let {
            it.showDestination(destination)
        }
    }

    /**
     * Only marks the state as loading; loading stays true until showReceipt or showError clears
     * it.
     */
    fun startCalculation() {
        loading = true

        showLoading()
        view?.let {
            it.setWeightFocus(true)
        }

        // Cleared so that a later pending reset drops the receipt rather than keeping it.
        keepReceipt = false
        view?.let { it.setButtonEnabled(false) }
    }

    /**
     * With no view attached, the error stays stored and renderState shows it on the next attach.
     */
    fun showError(error: Throwable) {
        this.error = error
        this.loading = false

        hideLoading()
        view?.let {
            it.setWeightFocus(false)
            it.showError(error)
            this.error = null
        }
    }

    /**
     * Loading ends here, but the button stays disabled until resetResult.
     */
    fun showReceipt(receipt: ShippingCostCalculationItem) {
        this.receipt = receipt
        this.loading = false

        hideLoading()
        view?.let {
            it.showShippingCost(receipt, userType)
        }
        view?.let {
            it.setWeightFocus(false)
        }

    }

    /**
     * Not stored in the state, so the change is lost if no view is attached.
     */
    fun setCountriesLoading(loading: Boolean) {
        view?.let { it.setCountriesLoading(loading) }
    }

    /**
     * Sent with each receipt to showShippingCost.
     */
    enum class UserType { UNREGISTERED_USER, BASIC_USER, FLEX_USER }
}
