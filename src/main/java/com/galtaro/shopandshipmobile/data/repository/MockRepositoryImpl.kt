/*
 * Implements Repository with canned replies instead of real calls. Most methods wait on an Rx
 * timer from testDelay and then flatMap or doOnComplete into a named function or action object
 * that builds the result. The others finish at once with Completable.complete() or a fixed
 * Single.just value. Shared state is small: the credit-card request counter, membershipTryCount
 * (reachable by the membership-plan functions, which receive this repository), and the
 * SessionManager that login and token refresh write to. Single.timer and Completable.timer run on
 * RxJava's computation scheduler by default, so delayed replies arrive on that thread unless the
 * caller adds observeOn.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddNewAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationResultResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ExistPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.LinkAccountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MessageResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MessagesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.NewPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.OptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByExistPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByExistenceCreditCardRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByNewCreditCardRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPaymentByNewPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.ShipmentsPreparePaymentPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpExistCreditCardPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpNewCreditCardPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpPersonalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitEmailRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionPaymentByPayPalPrepare
import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionHistoryResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UnpaidChargeResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAccountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionsResponse
import com.galtaro.shopandshipmobile.data.session.SessionManager

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody

/**
 * Silences the TooManyFunctions rule raised by the many overrides below.
 */
@Suppress("TooManyFunctions")
class MockRepositoryImpl(private val sessionManager: SessionManager) : Repository {

    /**
     * Math.random() lies in [0, 1), so the sum lies in [1, 2) and toLong truncates it to 1, making
     * every delayed call wait exactly one second. For example, 0.73 gives 1.73, which becomes 1.
     * The delay is computed when the repository method is called, not when the result is
     * subscribed.
     */
    private fun testDelay(): Long = ((Math.random()*1)+1).toLong()

    /**
     * Only getCreditCards reads or changes this counter.
     */
    private var creditCardsRequestCount = 0
    /**
     * Nothing in this class changes it. Being internal, it is visible to code in the same module,
     * including the membership-plan function objects that receive this repository.
     */
    internal var membershipTryCount = 0

    /**
     * Only an email equal to the literal in the condition (case-sensitive equals) takes the first
     * branch, which completes after the delay by dropping the timer's value. Any other address
     * goes through MockResetPasswordFunction, whose Completable decides the outcome. The return
     * type is inferred as Completable from both branches.
     */
    override fun resetPassword(email: String) =
        if ("test@g.com" == email) {
            Single
                .timer(testDelay(), TimeUnit.SECONDS)
                .ignoreElement()
        } else
            Single
                .timer(testDelay(), TimeUnit.SECONDS)
                .flatMapCompletable(MockResetPasswordFunction)

    /**
     * These three finish immediately, with no delay and no side effect.
     */
    override fun confirmedAgreement(): Completable = Completable.complete()
    override fun activationEmail(email: String): Completable = Completable.complete()
    override fun checkSubscriptionStatus(): Single<Boolean> = Single.just(true)

    /**
     * Ignores the sign-up data and reuses getProfile, so it gets the same delay and the same
     * profile as a profile fetch.
     */
    override fun createUser(user: SignUpPersonalRequest): Single<ProfileResponse> = getProfile()

    /**
     * Both credit-card overloads, both PayPal overloads below and linkPayPal return this same
     * fixed response at once, with no delay and whatever the request holds. Single.just builds the
     * object when the method is called, not on subscribe.
     */
    override fun paySubscriptionByCreditCard(cardPaymentRequest: SignUpNewCreditCardPaymentRequest): Single<PlanPaymentResponse> =
        Single.just(
            PlanPaymentResponse(
                119.0f,
                "USD",
                "A-USD-2000001739",
                "1/19/2019 12:00:00 AM"
            )
        )

    /**
     * The saved-card request is ignored, so this overload behaves exactly like the new-card one
     * above.
     */
    override fun paySubscriptionByCreditCard(cardPaymentRequest: SignUpExistCreditCardPaymentRequest): Single<PlanPaymentResponse> =
        Single.just(
            PlanPaymentResponse(
                119.0f,
                "USD",
                "A-USD-2000001739",
                "1/19/2019 12:00:00 AM"
            )
        )


    /**
     * Every argument, including the nullable payPal, is ignored.
     */
    override fun paySubscriptionByPayPal(id: Long,
                                         paymentOption: String?,
                                         isForSubscription: Boolean,
                                         shouldReactForceAccount: Boolean,
                                         isForNewMembership: Boolean,
                                         payPal: NewPayPalRequest?): Single<PlanPaymentResponse> =
        Single.just(
            PlanPaymentResponse(
                119.0f,
                "USD",
                "A-USD-2000001739",
                "1/19/2019 12:00:00 AM"
            )
        )


    /**
     * Differs from the overload above only in taking a non-null ExistPayPalRequest, which is also
     * ignored.
     */
    override fun paySubscriptionByPayPal(id: Long,
                                         paymentOption: String?,
                                         isForSubscription: Boolean,
                                         shouldReactForceAccount: Boolean,
                                         isForNewMembership: Boolean,
                                         payPal: ExistPayPalRequest): Single<PlanPaymentResponse> =
        Single.just(
            PlanPaymentResponse(
                119.0f,
                "USD",
                "A-USD-2000001739",
                "1/19/2019 12:00:00 AM"
            )
        )

    /**
     * MembershipPlansFunction is constructed at call time with this repository and the country
     * code, so each call gets its own instance, which runs once the timer fires.
     */
    override fun getMembershipPlans(countryCode: String): Single<Array<MembershipPlanResponse>> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(MembershipPlansFunction(this, countryCode))


    /**
     * Same shape as getMembershipPlans, but mapped through AllowedMembershipPlansFunction, which
     * also receives this repository.
     */
    override fun getAllowedMembershipPlans(countryCode: String) : Single<Array<MembershipPlanResponse>> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(AllowedMembershipPlansFunction(this, countryCode))

    /**
     * Completes at once and never touches sessionManager, so whatever login stored stays in place.
     */
    override fun logOut(): Completable = Completable.complete()

    /**
     * The post-increment tests the old value. The first call (count 0) uses
     * CreditCardsErrorFunction, and every later call uses CreditCardsFunction. The counter is
     * a plain var with no synchronisation, and nothing in this class resets it.
     */
    override fun getCreditCards(): Single<Array<PaymentMethodResponse>> =
        if (creditCardsRequestCount++ > 0)
            /**
             * Both branches wait the same delay, so only the mapping function differs between the
             * first call and later ones.
             */
            Single
                .timer(testDelay(), TimeUnit.SECONDS)
                .flatMap(CreditCardsFunction)
        else
            Single
                .timer(testDelay(), TimeUnit.SECONDS)
                .flatMap(CreditCardsErrorFunction)

    /**
     * DeleteCreditCardAction runs after the delay, once per subscription, so subscribing twice
     * runs it twice.
     */
    override fun deleteCreditCard(cardId: String): Completable =
        Completable
            .timer(testDelay(), TimeUnit.SECONDS)
            .doOnComplete(DeleteCreditCardAction(cardId))

    /**
     * The new card data reaches AddCreditCardFunction through its constructor, built when
     * addCreditCard is called.
     */
    override fun addCreditCard(creditCard: CreditCardRequest2): Single<PaymentMethodResponse> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(AddCreditCardFunction(creditCard))

    /**
     * MockGetMessagesFunction is used as a value rather than constructed, so nothing from the call
     * reaches it.
     */
    override fun getMessages(): Single<MessagesResponse> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(MockGetMessagesFunction)

    /**
     * Unlike the other delayed mocks, this has no timer. DeleteMessageOnSubscribe runs on the
     * subscribing thread each time a subscriber arrives, and it decides when, or whether, the
     * Completable finishes.
     */
    override fun deleteMessage(messageId: String): Completable =
        Completable.create(DeleteMessageOnSubscribe(messageId))

    /**
     * The message id is handed to MessageFunction. MailboxesFunction below takes no input.
     */
    override fun getMessage(messageId: String): Single<MessageResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MessageFunction(messageId))

    override fun getMailboxes(): Single<MailboxesResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MailboxesFunction)

    /**
     * Both mailbox service toggles complete at once, ignoring the mailbox id and service code.
     */
    override fun mailboxServiceEnable(mailboxId: Long, serviceCode: String): Completable =
        Completable.complete()

    override fun mailboxServiceDisable(mailboxId: Long, serviceCode: String): Completable =
        Completable.complete()

    /**
     * MockGetLandaNixFunction and GetActivePackagesFunction are used as values, not built per
     * call, so these lookups take no input.
     */
    override fun getLandaNix(): Single<Array<PackageItem>> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MockGetLandaNixFunction)

    override fun getActivePackages(): Single<Array<PackageItem>> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(GetActivePackagesFunction)

    /**
     * GetAddressesFunction likewise takes no input from the call.
     */
    override fun getAddresses(): Single<AddressesResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(GetAddressesFunction)

    /**
     * The constructor takes promoCode first, then countryCode, amount and id, which differs from
     * this method's parameter order. Keep that order if the arguments change.
     */
    override fun getDiscountForMembershipPlan(countryCode: String,
                                              amount: Float,
                                              promoCode: String,
                                              id: Long): Single<DiscountResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(
            DiscountForMembershipPlanFunction(
                promoCode,
                countryCode,
                amount,
                id
            )
        )

    /**
     * Uses the same argument reordering as the membership-plan discount above.
     */
    override fun getDiscountForPackages(countryCode: String,
                                        amount: Float,
                                        promoCode: String,
                                        id: Long): Single<DiscountResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(
            DiscountForPackagesFunction(
                promoCode,
                countryCode,
                amount,
                id
            )
        )

    /**
     * The side effect in EnableAutoRenewAction runs after the delay and only if the Completable is
     * still subscribed.
     */
    override fun enableAutoRenew(): Completable = Completable.timer(testDelay(), TimeUnit.SECONDS).doOnComplete(EnableAutoRenewAction)

    /**
     * Mirrors enableAutoRenew. DisableAutoRenewAction runs only after the timer and only while
     * still subscribed.
     */
    override fun disableAutoRenew(): Completable =
        Completable.timer(testDelay(), TimeUnit.SECONDS).doOnComplete(DisableAutoRenewAction)

    /**
     * City, country code and position are all ignored, so every call maps through the same
     * function.
     */
    override fun getFenroVel(city: String?, countryCode: String?, position: String?): Single<Array<FenroVelItem>> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MockGetFenroVelFunction)

    /**
     * Only countryCode reaches CitiesFunction. cityCode plays no part.
     */
    override fun getCities(countryCode: String, cityCode: String): Single<Array<CityItem>> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(CitiesFunction(countryCode))

    override fun getCountries(): Single<Array<CountryItem>> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(CountriesFunction)

    /**
     * Returns a fixed URL string at once. The same literal is returned by the other two PayPal
     * prepare methods.
     */
    override fun preparePayPalForFuturePayments(): Single<String> =
        Single
            .just("http://example.com/?token=EC-4LE77145V2413302U&PayerID=XFFHX3VTCR67U")

    /**
     * All three office lookups ignore cityCode and differ only in the function they map through.
     */
    override fun getOffices(cityCode: String?): Single<Array<OfficeClusterItem>> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MockGetOfficesFunction)

    override fun getOfficesLocker(cityCode: String?): Single<Array<OfficeClusterItem>> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MockGetOfficesLockerFunction)

    override fun getOfficesOutlet(cityCode: String?): Single<Array<OfficeClusterItem>> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MockGetOfficesOutletFunction)

    /**
     * The id is not passed to DeleteAddressFunction, so every id yields the same result.
     */
    override fun deleteAddress(id: Long): Single<String> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(DeleteAddressFunction)

    /**
     * Both id and deliveryOption are ignored, so every address gets the same reply.
     */
    override fun setDefaultAddress(id: Long, deliveryOption: String): Single<String> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MockSetDefaultAddressFunction)

    /**
     * Neither account options nor payment options pass anything on; countryCode in
     * getPaymentOptions is ignored.
     */
    override fun getAccountOptions(): Single<OptionsResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(GetAccountOptionsFunction)

    override fun getPaymentOptions(countryCode: String): Single<PaymentOptionsResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MockGetPaymentOptionsFunction)

    /**
     * The password, email, account, submit-email and upload calls below all complete at once
     * without using their arguments.
     */
    override fun updatePassword(currentPassword: String, newPassword: String): Completable =
        Completable.complete()

    override fun updateEmail(email: String): Completable = Completable.complete()
    override fun updateAccount(newAccountData: UpdateAccountRequest): Completable =
        Completable.complete()

    override fun submitEmail(submitEmailRequest: SubmitEmailRequest): Completable = Completable.complete()

    override fun uploadDocument(body: MultipartBody.Part): Completable = Completable.complete()
    /**
     * The request goes into MockUpdateAddressFunction. editAddress further down takes the same
     * request type but maps through EditAddressFunction instead.
     */
    override fun updateAddress(addressRequest: UpdateAddressRequest): Single<AddressResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(MockUpdateAddressFunction(addressRequest))


    /**
     * The request is not passed on, so every URL request yields whatever
     * GeneratePaymentUrlFunction builds.
     */
    override fun generatePaymentUrl(generateUrlRequest: GenerateUrlRequest): Single<GenerateUrlResponse> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(GeneratePaymentUrlFunction)

    /**
     * The overload is chosen at compile time by request type. New and saved cards map through
     * different function objects, each given its request.
     */
    override fun payPackagesByCreditCard(paymentRequest: ShipmentsPaymentByNewCreditCardRequest)
            : Single<PackagesPaymentResponse> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(MockPayPackagesByNewCreditCardFunction(paymentRequest))

    override fun payPackagesByCreditCard(paymentRequest: ShipmentsPaymentByExistenceCreditCardRequest)
            : Single<PackagesPaymentResponse> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(MockPayPackagesByExistingCreditCardFunction(paymentRequest))

    /**
     * Returns the fixed PayPal URL at once. The request is ignored.
     */
    override fun preparePayForPackagesByPayPal(paymentRequest: ShipmentsPreparePaymentPayPalRequest)
            : Single<String> =
            Single
                    .just("http://example.com/?token=EC-4LE77145V2413302U&PayerID=XFFHX3VTCR67U")

    /**
     * New and existing PayPal payments are split by overload in the same way as the card payments
     * above.
     */
    override fun payPackagesByPayPal(paymentRequest: ShipmentsPaymentByNewPayPalRequest)
            : Single<PackagesPaymentResponse> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(MockPayPackagesByNewPayPalFunction(paymentRequest))

    override fun payPackagesByPayPal(paymentRequest: ShipmentsPaymentByExistPayPalRequest)
            : Single<PackagesPaymentResponse> =
        Single
            .timer(testDelay(), TimeUnit.SECONDS)
            .flatMap(MockPayPackagesByExistingPayPalFunction(paymentRequest))

    /**
     * Ignores the link request and returns the same fixed payment response as the subscription
     * payment methods.
     */
    override fun linkPayPal(linkAccountRequest: LinkAccountRequest): Single<PlanPaymentResponse> =
        Single
            .just(
                PlanPaymentResponse(
                    119.0f,
                    "USD",
                    "A-USD-2000001739",
                    "1/19/2019 12:00:00 AM"
                )
            )

    override fun preparePayPalPaymentForSubscription(prepareRequest: SubscriptionPaymentByPayPalPrepare): Single<String> =
        Single.just("http://example.com/?token=EC-4LE77145V2413302U&PayerID=XFFHX3VTCR67U")

    /**
     * Always reports false, whatever shipment number is given.
     */
    override fun getSubmittedShipmentRequests(shipmentNumber: String): Single<Boolean> =
        Single.just(false)

    /**
     * Returns one charge with an empty array whichever shipment numbers, organization, account or
     * base URL are given. Even an empty shipmentNumbers array gets that one entry.
     */
    override fun getUnpaidCharges(shipmentNumbers: Array<String>,
                                  salesOrganizationNumber: String?,
                                  mobileAccountNumber: Long?,
                                  baseUrl: String?): Single<Array<UnpaidChargeResponse>> =
        Single.just(arrayOf(UnpaidChargeResponse("763284283687", arrayOf())))

    override fun editAddress(addressRequest: UpdateAddressRequest): Single<AddressResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(EditAddressFunction(addressRequest))

    /**
     * The sign-up address request goes to AddAddressFunction. saveAddress below takes a different
     * request type and function.
     */
    override fun addAddress(addressRequest: SignUpAddressRequest): Single<AddressResponse> =
        Single.timer(testDelay(), TimeUnit.SECONDS).flatMap(AddAddressFunction(addressRequest))

    /**
     * The action runs after the delay, once per subscription, as in deleteCreditCard.
     */
    override fun makeCreditCardDefault(cardId: String): Completable =
        Completable
            .timer(testDelay(), TimeUnit.SECONDS)
            .doOnComplete(MockMakeCreditCardDefaultAction(cardId))

    /**
     * doOnSuccess stores the response in sessionManager before downstream subscribers see it, on
     * the timer's thread. On error nothing is stored.
     */
    override fun refreshTokenManually(): Single<LoginResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockRefreshTokenFunction)
                    .doOnSuccess {
                        sessionManager.logIn(it)
                    }

    /**
     * Login and password are ignored, so the outcome depends only on MockLoginFunction. A success
     * is written to the session the same way as a token refresh.
     */
    override fun login(login: String, password: String): Single<LoginResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockLoginFunction)
                    .doOnSuccess {
                        sessionManager.logIn(it)
                    }

    /**
     * The new-address request is captured by MockSaveAddressFunction's constructor at call time.
     */
    override fun saveAddress(addressRequest: AddNewAddressRequest): Single<AddressResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockSaveAddressFunction(addressRequest))

    /**
     * userId is ignored, so every user gets the same subscriptions reply.
     */
    override fun getUserSubscriptions(userId: String): Single<UserSubscriptionsResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockGetUserSubscriptionsFunction)

    /**
     * The submitted request is not passed to MockSubmitRequestFunction.
     */
    override fun submitRequest(request: SubmitRequestRequest): Single<SubmitRequestResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockSubmitRequestFunction)

    override fun getTransactionHistory(): Single<TransactionHistoryResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockGetTransactionHistoryFunction)

    /**
     * Push subscribe and unsubscribe both complete at once.
     */
    override fun subscribeForPushNotifications(): Completable = Completable.complete()

    override fun unsubscribeFromPushNotifications(): Completable = Completable.complete()

    /**
     * createUser delegates here, so a change to this reply also changes sign-up results.
     */
    override fun getProfile(): Single<ProfileResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockGetProfileFunction)

    override fun getMessagesCount(): Single<Int> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockGetMessagesCountFunction)

    /**
     * Only value reaches CalculateFunction; both country codes and measure are ignored. Two calls
     * with the same value but different routes therefore get the same result.
     */
    override fun calculate(countryCodeFrom: String,
                           countryCodeTo: String,
                           value: Float,
                           measure: String): Single<CalculationResultResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(CalculateFunction(value))

    /**
     * The whole conversion request is handed to CalculateCurrencyFunction.
     */
    override fun calculateCurrency(currencyConversionRequest: CurrencyConversionRequest):
            Single<CurrencyConversionResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(CalculateCurrencyFunction(currencyConversionRequest))

    /**
     * Only promoCode is passed on. Country, plan, user and card BIN play no part.
     */
    override fun getSubscriptionDiscountForMembershipPlan(countryCode: String,
                                                          planId: Long,
                                                          promoCode: String,
                                                          userId: Long,
                                                          paymentCardBIN: String): Single<SubscriptionDiscountResponse> =
            Single
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .flatMap(MockGetSubscriptionDiscountFunction(promoCode))

    /**
     * DisableAutoPayAction runs only after the delay and only if the Completable has not been
     * disposed.
     */
    override fun disableAutoPay(): Completable =
            Completable
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .doOnComplete(DisableAutoPayAction)

    /**
     * Counterpart of disableAutoPay: EnableAutoPayAction runs after the delay, only while still
     * subscribed.
     */
    override fun enableAutoPay(): Completable =
            Completable
                    .timer(testDelay(), TimeUnit.SECONDS)
                    .doOnComplete(EnableAutoPayAction)
}
