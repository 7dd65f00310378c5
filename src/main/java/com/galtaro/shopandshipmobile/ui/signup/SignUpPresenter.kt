/*
 * Drives a four-step sign-up wizard (personal details, plan, address, payment) and keeps the data
 * entered at each step in fields so that moving back and forth can redraw earlier steps. Each
 * submit runs an Rx chain against the repository, usually ending in a fresh login, and on success
 * calls showNextStep, which moves the step forward and tells the attached view. At the payment
 * step, moving forward refreshes the token and reports completion instead. Work that needs a view
 * while none is attached is stored as a Runnable and run by takeView, so takeView must be called
 * whenever a view attaches.
 */
package com.galtaro.shopandshipmobile.ui.signup

import android.util.Log
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.LinkAccountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.NewPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpNewCreditCardPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpPersonalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAccountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAddressRequest
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.Observable
import mvp2.RxPresenter
import scheduler.RxSchedulers

/**
 * Acts as the presenter for the sign-up flow view and as the SignUpView callback target of the
 * step screens. oldPassword and address let an existing user re-enter the flow with prefilled
 * data.
 */
class SignUpPresenter(
    private val oldPassword: String?,
    private val address: AddressResponse?,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val sessionHolder: SessionHolder,
    private val sessionManager: SessionManager,
    val membershipPlansDataSource: MembershipPlansDataSource
) : RxPresenter<SignUpFlowView>(), SignUpView {

    /**
     * Only showNextStep, goBack, setStep and scheduleReturnToPersonal change this value; it starts
     * at the first step.
     */
    private var step = SignUpStep.PERSONAL
    private var signUpModel: SignUpDetails? = null
    private var addressModel: CityDetails? = null
    private var planModel: MembershipPlanModel? = null
    private var planPayment: PlanPaymentResponse? = null
    private var discount: DiscountResponse? = null

    /**
     * Only one deferred action is held, so a later assignment (showProgress, refreshToken,
     * scheduleReturnToPersonal) silently replaces an earlier one that has not yet run.
     */
    private var pendingAction: Runnable? = null //If view is not ready to process
    /**
     * Kept apart from pendingAction so a queued PayPal payment survives a deferred view update;
     * linkPayPalAccount always fills it, and submitPayPalPayment fills it when runNow is false.
     */
    private var pendingPayPalAction: Runnable? = null
    /**
     * Holds the password the server is believed to have now; it is compared in
     * onSignUpDetailsSubmitted to decide whether updatePassword is needed, and it is advanced
     * after a successful change.
     */
    private var currentPassword: String? = oldPassword

    val paymentOptionsDataSource: PaymentOptionsPresenter =
        PaymentOptionsPresenterImpl(repository, rxSchedulers)

    /**
     * Prefills the step models only when a session user already exists; a brand-new sign-up starts
     * with all models null.
     */
    init {
        sessionHolder.user?.let { initFromUser(it) }
    }

    //Fill the SignUp model with data from the user profile
    private fun initFromUser(response: LoginResponse) {
        // Only the country code is taken from the profile, with an empty name and fixed flags.
        // Both password fields are set to oldPassword, or to empty when none was given.
        signUpModel = SignUpDetails(
            CountryItem(
                "",
                response.countryCode,
                true,
                false,
                false,
                false,
                false,
                false
            ),
            response.firstName,
            response.lastName,
            response.email,
            response.mobilePhone,
            oldPassword ?: "",
            oldPassword ?: "",
            false,
            ""
        )
        // Only the plan id comes from the profile; the other constructor arguments are zero or
        // null placeholders until a plan is chosen through showPlanSelection.
        response.subscriptionPlanId?.let {
            planModel = MembershipPlanModel(it.toLong(), 0f, null, 0, null)
        }
        // Fills addressModel from the constructor address; its id becomes the first CityDetails
        // argument, and null zip, state or description become empty strings.
        address?.let {
            addressModel = CityDetails(
                it.id,
                CityItem(it.city, it.country, it.state, it.zipCode),
                it.zipCode ?: "",
                it.state ?: "",
                it.description ?: ""
            )
        }

    }

    /**
     * Maps the step to a zero-based indicator position, from PERSONAL as 0 to PAYMENT as 3; any
     * other SignUpStep value leaves the indicator unchanged.
     */
    private fun showStepIndicator() {

        when (step) {
            SignUpStep.PERSONAL -> view?.setStepIndicator(0)
            SignUpStep.PLAN -> view?.setStepIndicator(1)
            SignUpStep.ADDRESS -> view?.setStepIndicator(2)
            SignUpStep.PAYMENT -> view?.setStepIndicator(3)
            else -> {
            }
        }

    }

    /**
     * The parameter only decides between adding and updating: a cityId of 0 adds, and anything
     * else updates. Both requests are built from the signUpModel and addressModel fields, so both
     * must already be set or the !! throws; onCitySelected sets addressModel first.
     */
    fun saveAddress(modelForSignUp: CityDetails) {

        if(modelForSignUp.cityId==0L) {
            val disposable = repository.addAddress(
                SignUpAddressRequest.createFirstAddress(
                    0f, 0f,
                    signUpModel!!, addressModel!!
                )
            )
                .flatMap {
                    // The address response is ignored; the chain goes on to log in again with the
                    // stored email and password, and only a successful login advances the step.
                    repository.login(
                        signUpModel!!.email,
                        signUpModel!!.password
                    )
                }
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe(
                    { showNextStep() },
                    { error -> view?.showMessage(error.localizedMessage) })
            addDisposable(disposable)
        }else{

            // Same chain as above, except that an update request is sent for an address that
            // already has a city id.
            val disposable = repository.updateAddress(
                UpdateAddressRequest.createFirstAddress(
                    0f, 0f,
                    signUpModel!!, addressModel!!
                )
            )
                .flatMap {
                    repository.login(
                        signUpModel!!.email,
                        signUpModel!!.password
                    )
                }
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe(
                    { showNextStep() },
                    { error -> view?.showMessage(error.localizedMessage) })
            addDisposable(disposable)
        }

    }

    /**
     * Success and failure end the same way: the user is told sign-up is complete, using the stored
     * plan payment, discount and the session user's document flag. When there is no session user,
     * nothing is reported at all.
     */
    fun refreshToken() {
        val disposable = repository.refreshTokenManually()
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.hideLoading() }
            .subscribe({
                sessionHolder.user?.let {
                    if (view != null) {
                        view?.onSignUpCompleted(
                            planPayment,
                            it.identificationDocumentRequired,
                            discount
                        )
                    } else { //If view not exists schedule the view method call
                        // The view went away while the request ran, so the completion call waits
                        // in pendingAction for the next takeView. The runnable keeps the user
                        // captured at this moment.
                        pendingAction = Runnable {
                            view?.onSignUpCompleted(
                                planPayment,
                                it.identificationDocumentRequired,
                                discount
                            )
                        }
                    }
                }
            }, {
                // A failed token refresh still completes the sign-up, using the same payload as
                // the success branch.
                sessionHolder.user?.let {
                    if (view != null) {
                        view?.onSignUpCompleted(
                            planPayment,
                            it.identificationDocumentRequired,
                            discount
                        )
                    } else {
                        pendingAction = Runnable {
                            view?.onSignUpCompleted(
                                planPayment,
                                it.identificationDocumentRequired,
                                discount
                            )
                        }
                    }
                }
            })
        addDisposable(disposable)
    }

    /**
     * Exits the flow whether logout succeeds or fails. Unlike the other chains, no scheduler
     * transform is applied here, so the callbacks run on whatever thread logOut uses.
     */
    fun exitSignUp() {
        val disposable = sessionManager
            .logOut()
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.hideLoading() }
            .subscribe(
                { view?.exitFromSignUp() },
                { view?.exitFromSignUp() })
        addDisposable(disposable)
    }

    /**
     * A plan priced at exactly 0f skips the payment page. Otherwise a hosted payment URL is
     * requested and handed to the view.
     */
    fun processPayment() {
        if (planModel != null && planModel!!.price == 0f) {
            // The free-plan submit is triggered by each emission of the payment options subject,
            // not called directly, so it runs only after the options source emits, and it runs
            // again on every later emission.
            val disposable = paymentOptionsDataSource
                .getPaymentOptionsSubject()
                .compose(rxSchedulers.ioToMainObservable())
                .subscribe({
                    // planModel is checked again because it may have changed or been cleared
                    // between subscribing and the emission.
                    if (planModel != null) {

                        submitCreditCardPayment(
                            SignUpNewCreditCardPaymentRequest(
                                planModel!!.id,
                                null,
                                false,
                                false,
                                false,
                                null
                            ),
                            null
                        )
                    }
                }, {
                    view?.onPaymentRequestFailed(it)
                })

            addDisposable(disposable)
        } else {

            // The request uses the session user's phone, country and email together with the plan
            // code and the chosen city name. The last argument is built from the plan id; for
            // example, plan id 7 gives "Subscription_7".
            val disposable = repository.generatePaymentUrl(
                GenerateUrlRequest(
                    sessionHolder.user?.mobilePhone,
                    sessionHolder.user?.countryCode,
                    null,
                    planModel?.code,
                    addressModel?.city?.name,
                    sessionHolder.user?.email,
                    "Subscription_" + planModel?.id
                )
            )
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe(
                    {
                        view?.onPaymentUrlGenerated(it)
                    },
                    { error -> view?.onPaymentRequestFailed(error) }
                )

            addDisposable(disposable)
        }
    }

    fun isUserLoggedIn(): Boolean {
        return sessionHolder.user != null
    }

    /**
     * Does not touch the view at once; it only queues the visibility change for the next takeView,
     * replacing any other pending action.
     */
    override fun showProgress(k: Boolean) {
        pendingAction = Runnable { view?.setStepViewVisible(k) }
    }

    /**
     * Stores the chosen plan, which may be null, and moves on to the address step.
     */
    override fun showPlanSelection(plan: MembershipPlanModel?) {
        planModel = plan
        showNextStep()
    }

    /**
     * Starts the chain profile → updateAccount with branch and service type → saveAddress → login
     * → next step. No loading indicator is shown while the profile is fetched.
     */
    override fun onCitySelected(
        modelForSignUp: CityDetails,
        branchId: Long,
        serviceType: String
    ) {
        addressModel = modelForSignUp

        val disposable = repository
            .getProfile()
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe { }
            .subscribe({
                // updateAccountFromProfile force-unwraps the profile fields; a missing one throws
                // here, and the error is shown as a message instead of reaching the Rx error
                // handler.
                try {
                    updateAccountFromProfile(it,modelForSignUp,branchId,serviceType)
                } catch (e: NullPointerException) {
                    view?.showMessage(e.localizedMessage ?: "Unexpected error")
                }
            }, { error ->
                view?.showMessage(error.localizedMessage)
            })
        addDisposable(disposable)
    }

    /**
     * At PAYMENT the step does not change; refreshToken finishes the flow instead. The indicator
     * and onStepChanged are still called in every case.
     */
    override fun showNextStep() {
        when (step) {
            SignUpStep.PERSONAL -> setStep(SignUpStep.PLAN)
            SignUpStep.PLAN -> setStep(SignUpStep.ADDRESS)
            SignUpStep.ADDRESS -> setStep(SignUpStep.PAYMENT)
            SignUpStep.PAYMENT -> refreshToken()
            else -> {
            }
        }
        showStepIndicator()
        if (view != null) {
            view?.onStepChanged()
        }
    }

    /**
     * Never runs at once: linking and then paying is queued and starts only on the next takeView,
     * replacing any PayPal action already queued. The discount is saved now so that completion can
     * report it.
     */
    override fun linkPayPalAccount(
        planId: Long,
        planCode: String?,
        isPrivateShopperUS: Boolean,
        useAdditionalDiscount: Boolean,
        isUseClubPoints: Boolean,
        paypalPayRequest: NewPayPalRequest?,
        linkAccountRequest: LinkAccountRequest,
        discount: DiscountResponse?
    ) {
        this.discount = discount
        pendingPayPalAction = Runnable {
            val disposable = repository.linkPayPal(linkAccountRequest)
                .flatMap {
                    // The payment runs only after the account link succeeds; the link result
                    // itself is not used.
                    repository.paySubscriptionByPayPal(
                        planId,
                        planCode,
                        isPrivateShopperUS,
                        useAdditionalDiscount,
                        isUseClubPoints,
                        paypalPayRequest
                    )
                }
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe({
                    // Saving the payment before advancing matters because, at the payment step,
                    // showNextStep leads to refreshToken, which reports planPayment.
                    planPayment = it
                    showNextStep()
                }, {
                    view?.showMessage(it.localizedMessage)
                })
            addDisposable(disposable)
        }
    }

    /**
     * Stores the submitted details first, because later steps and saveAddress read them from
     * signUpModel.
     */
    override fun onSignUpDetailsSubmitted(modelForSignUp: SignUpDetails) {
        signUpModel = modelForSignUp

        val user = sessionHolder.user
        if (user != null) {
            // For an existing user, runs email, password and profile updates one after another,
            // each only when its value changed. Each Completable is turned back into the pair so
            // the next step can compare against it. After that, the user logs in again with the
            // submitted credentials.
            val disposable = Observable
                .just(Pair(modelForSignUp, user))
                .flatMap { pckg ->
                    return@flatMap if (pckg.first.email == pckg.second.email) {
                        Observable.just(pckg)
                    } else {
                        // Email is compared with the session user's email; a change is sent before
                        // the other updates.
                        repository
                            .updateEmail(pckg.first.email)
                            .doOnError { Log.d("USER_UPDATE", "Email updating failed.") }
                            .doOnComplete { Log.d("USER_UPDATE", "Email updated.") }
                            .toSingleDefault(pckg)
                            .toObservable()
                    }
                }
                .flatMap { pckg ->
                    val current = currentPassword
                    // Skipped when no current password is known or it is unchanged. For example,
                    // current "a" and new "b" sends updatePassword("a", "b") and then stores "b",
                    // so a later resubmission does not send the change again.
                    return@flatMap if ((current == null) || (pckg.first.password == current)) {
                        Observable.just(pckg)
                    } else {
                        repository
                            .updatePassword(current, pckg.first.password)
                            .doOnError { Log.d("USER_UPDATE", "Password updating failed.") }
                            .doOnComplete {
                                Log.d("USER_UPDATE", "Password updated.")
                                currentPassword = pckg.first.password
                            }
                            .toSingleDefault(pckg)
                            .toObservable()
                    }
                }
                .flatMap { pckg ->
                    return@flatMap if (pckg.first.firstName == pckg.second.firstName
                        && pckg.first.lastName == pckg.second.lastName
                        && pckg.first.mobile == pckg.second.mobilePhone
                        && pckg.first.country?.code == pckg.second.countryCode) {
                        // Name, mobile and country code all match the session user, so no account
                        // update is sent.
                        Observable.just(pckg)
                    } else {
                        // The last three arguments, which updateAccountFromProfile fills with
                        // agreement, branch id and service type, are sent here as null, 0 and an
                        // empty string.
                        repository
                            .updateAccount(
                                UpdateAccountRequest(
                                    pckg.second.userId,
                                    pckg.first.email,
                                    pckg.first.mobile,
                                    pckg.first.firstName,
                                    pckg.first.lastName,
                                    pckg.first.country?.code ?: "",
                                    null,
                                    0,
                                    ""
                                )
                            )
                            .doOnError { Log.d("USER_UPDATE", "Account updating failed.") }
                            .doOnComplete { Log.d("USER_UPDATE", "Account updated.") }
                            .toSingleDefault(pckg)
                            .toObservable()
                    }
                }
                .singleOrError()
                .flatMap { pckg ->
                    repository.login(pckg.first.email, pckg.first.password)
                }
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe(
                    { showNextStep() },
                    { error -> view?.showMessage(error.localizedMessage) })
            addDisposable(disposable)
        } else {
            // A new user is created and then logged in with the same credentials before the flow
            // moves on.
            val disposable =
                repository.createUser(SignUpPersonalRequest.create(modelForSignUp))
                    .flatMap {
                        repository.login(
                            modelForSignUp.email,
                            modelForSignUp.password
                        )
                    }
                    .compose(rxSchedulers.ioToMainSingle())
                    .doOnSubscribe { view?.showLoading() }
                    .doFinally { view?.hideLoading() }
                    .subscribe(
                        { showNextStep() },
                        { error -> view?.showMessage(error.localizedMessage) })
            addDisposable(disposable)
        }
    }

    /**
     * With runNow the payment starts at once. Otherwise it waits for takeView and replaces any
     * queued PayPal action, including one from linkPayPalAccount.
     */
    override fun submitPayPalPayment(
        planId: Long,
        planCode: String?,
        isPrivateShopperUS: Boolean,
        useAdditionalDiscount: Boolean,
        isUseClubPoints: Boolean,
        paypalPayRequest: NewPayPalRequest?,
        discount: DiscountResponse?,
        runNow: Boolean
    ) {
        this.discount = discount
        val runnable = Runnable {
            val disposable = repository
                .paySubscriptionByPayPal(
                    planId,
                    planCode,
                    isPrivateShopperUS,
                    useAdditionalDiscount,
                    isUseClubPoints,
                    paypalPayRequest
                )
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.hideLoading() }
                .subscribe(
                    {
                        planPayment = it
                        showNextStep()
                    },
                    { error -> view?.showMessage(error.localizedMessage) }
                )
            addDisposable(disposable)

        }

        if (runNow) runnable.run()
        else pendingPayPalAction = runnable
    }

    /**
     * The discount is stored before the request so refreshToken can report it. On success the
     * payment result is kept and the flow advances, which at the payment step ends the sign-up.
     */
    override fun submitCreditCardPayment(
        signUpCreditCardPaymentRequest: SignUpNewCreditCardPaymentRequest,
        discount: DiscountResponse?
    ) {
        this.discount = discount
        val disposable = repository.paySubscriptionByCreditCard(signUpCreditCardPaymentRequest)
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.hideLoading() }
            .subscribe(
                {
                    planPayment = it
                    showNextStep()
                },
                { error -> view?.showMessage(error.localizedMessage) }
            )

        addDisposable(disposable)
    }

    /**
     * At the first step, going back logs out and leaves the flow. Unlike showNextStep,
     * onStepChanged is not called here.
     */
    fun goBack() {
        when (step) {
            SignUpStep.PERSONAL -> exitSignUp()
            SignUpStep.PLAN -> setStep(SignUpStep.PERSONAL)
            SignUpStep.ADDRESS -> setStep(SignUpStep.PLAN)
            SignUpStep.PAYMENT -> setStep(SignUpStep.ADDRESS)
            else -> {
            }
        }
        showStepIndicator()
    }

    /**
     * The step is recorded even without a view; in that case nothing is shown until a later
     * setStep.
     */
    fun setStep(step: SignUpStep) {
        this.step = step
        view?.showStep(
            step,
            signUpModel,
            addressModel,
            planModel
        )
    }

    // Attaches the view and runs any actions that were deferred until it was available
    fun takeView(view: SignUpFlowView) {
        super.attachView(view)

        // Deferred view work runs before the queued PayPal action, and each is cleared after
        // running so it cannot fire twice.
        if (pendingAction != null) {
            pendingAction!!.run()
            pendingAction = null
        }
        if (pendingPayPalAction != null) {
            pendingPayPalAction!!.run()
            pendingPayPalAction = null
        }
    }

    /**
     * Also disposes the payment options source and the sign-up component held by App.
     */
    override fun destroy() {
        super.destroy()

        paymentOptionsDataSource.dispose()
        App.disposeSignUpComponent()
    }

    /**
     * Replaces whatever is pending, such as an undelivered completion call, with a return to the
     * first step on the next takeView.
     */
    fun scheduleReturnToPersonal() {
        pendingAction = Runnable { setStep(SignUpStep.PERSONAL) }
    }

    /**
     * Every profile field is force-unwrapped, so a null field throws NullPointerException before
     * any request is sent. On success the address is saved, which continues the chain started by
     * onCitySelected.
     */
    fun updateAccountFromProfile(profileResponse: ProfileResponse,
                                 modelForSignUp: CityDetails,branchId: Long,
                                 serviceType:String) {

        Log.e("branchId>>>VM<<<<", ""+branchId)
        Log.e("serviceType>>>VM<<<<", ""+serviceType)

        val disposable = repository.updateAccount(
            UpdateAccountRequest(
                profileResponse.id!!,
                profileResponse.email!!,
                profileResponse.mobilePhone!!,
                profileResponse.firstName!!,
                profileResponse.lastName!!, profileResponse.countryCode!!,
                profileResponse.confirmedAgreement!!,
                branchId,
                serviceType)
        )
            .compose(rxSchedulers.ioToMainCompletable())
            .doOnSubscribe {
            }
            .subscribe(
                {
                    saveAddress(modelForSignUp)
                },
                { error ->
                    view?.showMessage(error.localizedMessage)
                })
        addDisposable(disposable)

    }

}
