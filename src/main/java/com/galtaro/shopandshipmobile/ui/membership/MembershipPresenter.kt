/*
 * Drives a membership-plan screen by joining the plan catalogue with the user's subscriptions,
 * reading the auto-renew account option, and routing purchase and cancel actions to the view. The
 * constructor reads the session user and subscribes to the plan stream, account options and the
 * country-based plan load, so the session must already hold a user id and plan id when it is
 * built. Most display state lives in a MembershipPresenter2 instance that is created with the
 * user's plan id and receives the view through attachView and detachView. Click streams and the
 * auto-renew toggle are bound later by the view, and the nested RxJava functions shape each
 * stream's data.
 */
package com.galtaro.shopandshipmobile.ui.membership

import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentOptionsDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansHolder
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.OptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionsResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import mvp2.RxPresenter
import scheduler.RxSchedulers
import java.util.NoSuchElementException

/**
 * Presenter whose subscriptions are collected with addDisposable, except the auto-renew binding,
 * which is held in its own field and disposed of separately.
 */
class MembershipPresenter(
    sessionHolder: SessionHolder,
    membershipDataSource: MembershipPlansDataSource,
    paymentOptionsDataSource: PaymentOptionsDataSource,
    repository: Repository,
    rxSchedulers: RxSchedulers
) : RxPresenter<MembershipPlanView>() {
    private val repository: Repository
    private val rxSchedulers: RxSchedulers
    private val sessionHolder: SessionHolder
    private val membershipDataSource: MembershipPlansDataSource
    /**
     * Fixed when the presenter is built; refreshSubscription does not change it, so subscriptions
     * are always fetched for the user present at construction.
     */
    private val userId: String
    private var subscriptionPlanId: Long = 0L
    private val paymentOptionsDataSource: PaymentOptionsDataSource
    private val membershipUi: MembershipPresenter2
    /**
     * Non-null while a toggle stream is bound, which makes bindAutoRenew a no-op until
     * disposeAutoRenew clears it.
     */
    private var autoRenewDisposable: Disposable? = null
    /**
     * Set by the view; the next auto-renew toggle consumes it and reloads payment methods once.
     */
    private var reloadPending = false

    init {
        this.sessionHolder = sessionHolder
        this.membershipDataSource = membershipDataSource
        this.repository = repository
        this.rxSchedulers = rxSchedulers
        // A missing user, user id or plan id all end construction with the same RuntimeException.
        val user = sessionHolder.user
        if (user == null) throw RuntimeException("Incorrect user.")
        val id = user.userId
        if (id == null) throw RuntimeException("Incorrect user.")
        userId = id
        val userx = sessionHolder.user
        if (userx == null) throw RuntimeException("Incorrect user.")
        val plan = userx.subscriptionPlanId
        if (plan == null) throw RuntimeException("Incorrect user.")
        subscriptionPlanId = plan
        membershipUi = MembershipPresenter2(plan)
        // For each plan-state emission progress is shown first, then InProgress is dropped.
        // Success fetches this user's subscriptions and pairs them with the plans, while Error
        // becomes a failed Single. A failed inner Single ends the whole flatMapSingle stream, so
        // after onLoadError no later plan emissions reach membershipUi.
        addDisposable(membershipDataSource.membershipPlans()
            .doOnNext { membershipUi.showProgress() }
            .filter(MembershipPlansFilter)
            .flatMapSingle { holder ->
                when (holder) {
                    is MembershipPlansHolder.Success -> {
                        // defer postpones the subscriptions request until flatMapSingle
                        // subscribes, so each Success emission makes its own fresh call.
                        Single.defer {
                            repository.getUserSubscriptions(userId)
                                .observeOn(rxSchedulers.mainScheduler())
                                .map { MembershipPlanResult(holder.plans, it) }
                        }
                    }
                    is MembershipPlansHolder.Error -> {
                        Single.error<MembershipPlanResult>(holder.error)
                    }
                    else -> {
                        // Any other state that passes the filter is shown as empty plans with no
                        // subscriptions.
                        Single.just(MembershipPlanResult(arrayOf(), UserSubscriptionsResponse(arrayOf())))
                    }
                }
            }
            .compose(rxSchedulers.ioToMainObservable<MembershipPlanResult>())
            .subscribe(
                {
                    membershipUi.onLoadComplete()
                    membershipUi.setData(it)
                },
                {
                    membershipUi.onLoadComplete()
                    membershipUi.onLoadError(it)
                }
            ))
        this.paymentOptionsDataSource = paymentOptionsDataSource
        val loadedUser = sessionHolder.user
        // Without a country code on the user, plans are loaded for a fixed default code.
        val countryCode = loadedUser?.countryCode ?: "JO"
        membershipDataSource.loadMembershipPlansForCountry(countryCode)
        // Account options reduce to their autoRenewEnabled flag, which is handed to
        // membershipUi.setLoading; showPlans runs as soon as the request is subscribed.
        val subscription = repository.getAccountOptions().toObservable()
            .map(AutoRenewMapper)
            .observeOn(rxSchedulers.mainScheduler())
            .doOnSubscribe { membershipUi.showPlans() }
            .subscribe(
                { enabled -> membershipUi.setLoading(enabled) },
                { throwable -> membershipUi.setError(throwable) }
            )
        addDisposable(subscription)
    }

    private fun cancelFlex() {
        view?.openCancelFlexScreen()
    }

    /**
     * The flag is cleared after the reload, so each setReloadPending(true) causes at most one
     * reload.
     */
    private fun reloadPaymentMethodsIfPending() {
        if (reloadPending) {
            paymentOptionsDataSource.reloadPaymentMethods()
            reloadPending = false
        }
    }

    fun disableAutoRenew() {
        // There is no observeOn here, so both callbacks run on the thread where the repository's
        // result arrives rather than on the main scheduler.
        val subscription = repository.disableAutoRenew()
            .subscribeOn(rxSchedulers.ioScheduler())
            .doOnSubscribe { membershipUi.retryLoad() }
            .subscribe(
                { membershipUi.refreshSubscriptions() },
                { throwable -> membershipUi.onRefreshError(throwable) }
            )
        addDisposable(subscription)
    }

    /**
     * Clearing the field lets a later bindAutoRenew subscribe again.
     */
    fun disposeAutoRenew() {
        if (autoRenewDisposable != null) {
            autoRenewDisposable?.dispose()
            autoRenewDisposable = null
        }
    }

    fun enableAutoRenew() {
        val subscription = repository.enableAutoRenew()
            .subscribeOn(rxSchedulers.ioScheduler())
            .doOnSubscribe { membershipUi.retryRefresh() }
            .subscribe(
                { membershipUi.showRefreshing() },
                { throwable -> membershipUi.onRefreshFailed(throwable) }
            )
        addDisposable(subscription)
    }

    fun startPaymentFlow() {
        // The loading indicator shown here is hidden in doFinally on success, error or disposal.
        // The addresses then go to GenerateUrlConsumer, which starts a second request with its own
        // loading indicator.
        val subscription = repository.getAddresses()
            .observeOn(rxSchedulers.mainScheduler())
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.hideLoading() }
            .subscribe(
                GenerateUrlConsumer(sessionHolder, this),
                { throwable -> view?.showError(throwable) }
            )
        addDisposable(subscription)
    }

    override fun attachView(view: MembershipPlanView) {
        super.attachView(view)
        // membershipUi gets the same view so it can update it directly; detachView releases it in
        // reverse order.
        membershipUi.attachView(view)
    }

    fun refreshSubscription() {
        // Applies the session's current plan id again. It clears the selected plan and the last
        // plan result before reloading plans and re-reading auto-renew, and throws like the
        // constructor if the user or plan id is missing.
        val user = sessionHolder.user
        if (user == null) {
            throw RuntimeException("Incorrect user.")
        } else {
            val planId = user.subscriptionPlanId
            if (planId != null) {
                subscriptionPlanId = planId
                membershipUi.setPlanId(planId)
                membershipUi.setSelectedPlan(null)
                membershipUi.setPlanResult(null)
                membershipDataSource.reload()
                val subscription = repository.getAccountOptions().toObservable()
                    .map(VerifyAutoRenewMapper)
                    .observeOn(rxSchedulers.mainScheduler())
                    .doOnSubscribe { membershipUi.showPlans() }
                    .subscribe(
                        { enabled -> membershipUi.setLoading(enabled) },
                        { throwable -> membershipUi.setError(throwable) }
                    )
                addDisposable(subscription)
            } else {
                throw RuntimeException("Incorrect user.")
            }
        }
    }

    fun updateSubscriptionPlanId(subscriptionPlanId: Long) {
        // Only forwards the id to membershipUi. The parameter shadows the field, so the stored
        // subscriptionPlanId is not changed.
        membershipUi.selectPlan(subscriptionPlanId)
    }

    fun setReloadPending(reloadPending: Boolean) {
        this.reloadPending = reloadPending
    }

    override fun detachView() {
        membershipUi.detachView()
        super.detachView()
    }

    fun bindFlexClicks(
        getFlexClicks: Observable<Any>,
        plansInfoClicks: Observable<Any>,
        cancelClicks: Observable<Any>
    ) {
        // Each click fetches all countries, sorts them by name and finds the one whose code equals
        // the session user's, ignoring case, so "gb" matches "GB". With duplicate codes, the one
        // first by name wins.
        addDisposable(getFlexClicks.subscribe {
            view?.showToolbarProgress()
            repository.getCountries()
                .toFlowable()
                .flatMap(CountryArrayToFlowable)
                .sorted(CountryNameComparator())
                .toList()
                .map(CountryListToArray)
                .toObservable()
                .observeOn(rxSchedulers.mainScheduler())
                .subscribe(
                    { countries ->
                        val countryCode = sessionHolder.user?.countryCode
                        for (element in countries) {
                            if (element.code.equals(sessionHolder.user?.countryCode, ignoreCase = true)) {
                                // Countries flagged for the payment portal start the address and
                                // URL flow; otherwise the selected plan's details are shown, and
                                // nothing is shown if no plan is selected.
                                if (element.redirectToPaymentPortal) {
                                    startPaymentFlow()
                                } else {
                                    val plan = membershipUi.getSelectedPlan()
                                    if (plan != null) {
                                        view?.showPlanDetails(plan, membershipUi.getDefaultPlanId())
                                    }
                                }
                                view?.hideToolbarProgress()
                                return@subscribe
                            }
                        }
                        // Reached when no country matches, including an empty list. A throw in
                        // onNext reaches the error callback, which hides the toolbar progress.
                        throw NoSuchElementException("Array contains no element matching the predicate.")
                    },
                    { view?.hideToolbarProgress() }
                )
        })
        addDisposable(plansInfoClicks.subscribe { view?.navigateToPlansInfo() })
        addDisposable(cancelClicks.subscribe { cancelFlex() })
    }

    fun bindAutoRenew(autoRenewChecked: Observable<Boolean>) {
        if (autoRenewDisposable == null) {
            // Every toggle first applies any pending payment-method reload. Turning auto-renew off
            // emits a state right away with loaded false and hasPaymentMethods true.
            autoRenewDisposable = autoRenewChecked
                .doOnNext { reloadPaymentMethodsIfPending() }
                .flatMap { enabled ->
                    if (!enabled) {
                        // On a true toggle, each InProgress emission calls retryPayment. The first
                        // settled holder is taken, membershipUi.reload runs, and the holder
                        // becomes a loaded state.
                        Observable.just(PaymentMethodsState(false, true, null))
                    } else {
                        // Wait until the payment methods have finished loading
                        paymentOptionsDataSource.getPaymentMethods()
                            .doOnNext { holder ->
                                if (holder == PaymentMethodsHolder.InProgress) {
                                    membershipUi.retryPayment()
                                }
                            }
                            .filter(PaymentMethodsFilter)
                            .firstOrError()
                            .toObservable()
                            .doOnNext { membershipUi.reload() }
                            .flatMap(PaymentMethodsToState)
                    }
                }
                .subscribe { membershipUi.onPaymentResult(it) }
        }
    }

    fun showAutoRenew(enabled: Boolean) {
        membershipUi.updatePlanState(enabled)
    }

    override fun destroy() {
        // The toggle binding is not registered with addDisposable, so it is disposed of here
        // before the base class releases the rest.
        if (autoRenewDisposable != null) {
            autoRenewDisposable?.dispose()
        }
        super.destroy()
    }

    private class CountryNameComparator : Comparator<CountryItem> {
        override fun compare(countryItem1: CountryItem, countryItem2: CountryItem): Int {
            // compareValues orders null names before non-null ones.
            return compareValues(countryItem1.name, countryItem2.name)
        }
    }

    private class GenerateUrlConsumer(sessionHolder: SessionHolder, presenter: MembershipPresenter) : Consumer<AddressesResponse> {
        private val holder: SessionHolder
        private val presenter: MembershipPresenter

        init {
            holder = sessionHolder
            this.presenter = presenter
        }

        /**
         * Takes the first address marked primary; with none, the request's city is null.
         */
        override fun accept(result: AddressesResponse) {
            var primaryAddress: AddressResponse? = null
            for (address in result.addresses) {
                if (address.primary) {
                    primaryAddress = address
                    break
                }
            }
            // The reference is built from the selected plan id, so plan 12 gives
            // "Subscription_12", and with no selected plan the template yields
            // "Subscription_null".
            val request = GenerateUrlRequest(
                holder.user?.mobilePhone,
                holder.user?.countryCode,
                null,
                presenter.membershipUi.getSelectedPlan()?.currencyCode,
                primaryAddress?.city,
                holder.user?.email,
                "Subscription_${presenter.membershipUi.getSelectedPlan()?.planId}"
            )
            // The nested class reaches the presenter's private fields directly. The selected plan
            // is read again when the URL arrives, and if it has been cleared by then the payment
            // URL is not opened.
            presenter.repository.generatePaymentUrl(request)
                .observeOn(presenter.rxSchedulers.mainScheduler())
                .doOnSubscribe { presenter.view?.showLoading() }
                .doFinally { presenter.view?.hideLoading() }
                .subscribe(
                    { generateUrl ->
                        presenter.membershipUi.getSelectedPlan()?.let { selectedPlan ->
                            presenter.view?.openPaymentUrl(
                                selectedPlan,
                                presenter.membershipUi.getDefaultPlanId(),
                                generateUrl
                            )
                        }
                    },
                    { throwable -> presenter.view?.showError(throwable) }
                )
        }
    }

    private object MembershipPlansFilter : Predicate<MembershipPlansHolder> {
        override fun test(result: MembershipPlansHolder): Boolean {
            // Drops loading states so flatMapSingle only sees settled results; progress has
            // already been shown by the doOnNext upstream.
            return result != MembershipPlansHolder.InProgress
        }
    }

    /**
     * Result handed to membershipUi.onPaymentResult. loaded is false only for the immediate state
     * emitted when auto-renew is switched off.
     */
    class PaymentMethodsState(
        private val loaded: Boolean,
        val hasPaymentMethods: Boolean,
        val error: Throwable?
    ) {
        fun error(): Throwable? {
            return error
        }

        fun isLoaded(): Boolean {
            return loaded
        }
    }

    private object AutoRenewMapper : Function<OptionsResponse, Boolean> {
        override fun apply(response: OptionsResponse): Boolean {
            // Both mappers reduce account options to the same autoRenewEnabled flag.
            return response.autoRenewEnabled
        }
    }

    private object VerifyAutoRenewMapper : Function<OptionsResponse, Boolean> {
        override fun apply(response: OptionsResponse): Boolean {
            return response.autoRenewEnabled
        }
    }

    private object PaymentMethodsFilter : Predicate<PaymentMethodsHolder> {
        override fun test(holder: PaymentMethodsHolder): Boolean {
            return holder != PaymentMethodsHolder.InProgress
        }
    }

    private object PaymentMethodsToState : Function<PaymentMethodsHolder, Observable<PaymentMethodsState>> {
        override fun apply(holder: PaymentMethodsHolder): Observable<PaymentMethodsState> {
            // Success with two methods gives (true, true, null), Success with none gives (true,
            // false, null), and Error e gives (true, false, e).
            val hasMethods = holder is PaymentMethodsHolder.Success && holder.paymentMethods.isNotEmpty()
            val error = if (holder is PaymentMethodsHolder.Error) holder.error else null
            return Observable.just(PaymentMethodsState(true, hasMethods, error))
        }
    }

    private object CountryArrayToFlowable : Function<Array<CountryItem>, Flowable<CountryItem>> {
        override fun apply(countries: Array<CountryItem>): Flowable<CountryItem> {
            // The spread copies the array into varargs. An empty array gives an empty Flowable, so
            // toList yields an empty list and the click handler finds no country.
            return Flowable.fromArray(*countries)
        }
    }

    private object CountryListToArray : Function<List<CountryItem>, Array<CountryItem>> {
        override fun apply(countries: List<CountryItem>): Array<CountryItem> {
            // Converts the sorted list back to an array for the loop in bindFlexClicks.
            return countries.toTypedArray()
        }
    }
}
