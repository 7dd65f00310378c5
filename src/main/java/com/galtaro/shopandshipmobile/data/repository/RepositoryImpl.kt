/*
 * Implements Repository by turning each call into an SnsApi request and returning the RxJava
 * stream without subscribing to it. Every chain ends in mapErrors; Completable calls that change
 * the account go through refreshingToken first. Responses that need reshaping pass through the
 * mapper objects in flatMap or map before the error mapping, so mapper failures are converted too.
 * SessionHolder supplies the user id and refresh token when each method runs, and SessionManager
 * is written only after a successful login or manual token refresh.
 */
package com.galtaro.shopandshipmobile.data.repository

import android.content.Context
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import com.galtaro.shopandshipmobile.data.repository.network.SnsApi
import com.galtaro.shopandshipmobile.data.repository.network.model.AddNewAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationResultResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ExistPayPalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.GetDiscountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.GetShipmentDiscountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.GetSubscriptionDiscountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.LinkAccountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.LogOutRequest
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
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpExistPayPalPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpNewCreditCardPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpPayPalPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpPayPalZeroCostPaymentRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpPersonalRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitEmailRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionPaymentByPayPalPrepare
import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionHistoryResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UnpaidChargeResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UnpaidChargesRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAccountRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateEmailRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdatePasswordRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionsResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import util.getDeviceId

/**
 * The Live repository: every call goes through [snsApi] for the signed-in user of
 * [sessionHolder]. A Completable call that meets a 401 refreshes the token once and runs again;
 * every failure reaches the caller as a [RetrofitException].
 */
internal class RepositoryImpl(
    internal val context: Context,
    internal val snsApi: SnsApi,
    internal val sessionHolder: SessionHolder,
    internal val sessionManager: SessionManager
) : Repository {

    /**
     * Read afresh each time a method builds its request, not when the stream is subscribed; with
     * no signed-in user the request is built with an empty id.
     */
    private val userId: String get() = sessionHolder.userId.orEmpty()

    /**
     * Leaves success untouched; placed last in each chain, so errors from SnsApi and from any
     * mapper before it are both converted.
     */
    private fun <T> Single<T>.mapErrors(): Single<T> =
        onErrorResumeNext { error: Throwable -> Single.error(RetrofitException.asRetrofitException(error)) }

    /**
     * The Completable form of the same conversion, used by calls that return no value.
     */
    private fun Completable.mapErrors(): Completable =
        onErrorResumeNext { error: Throwable -> Completable.error(RetrofitException.asRetrofitException(error)) }

    /**
     * On error, RefreshTokenRetryMapper gets this repository and the original Completable, and its
     * result replaces the failure; mapErrors runs after it, so a failed refresh or retry is
     * converted as well.
     */
    private fun Completable.refreshingToken(): Completable =
        onErrorResumeNext(RefreshTokenRetryMapper(this@RepositoryImpl, this)).mapErrors()

    /**
     * An accepted login is stored in the session before it is emitted.
     */
    override fun login(username: String, password: String): Single<LoginResponse> =
        snsApi.login(
            clientId = CLIENT_ID,
            clientSecret = CLIENT_SECRET,
            username = username,
            password = password,
            deviceId = getDeviceId(context)
        ).doOnSuccess { sessionManager.logIn(it) }.mapErrors()

    /**
     * Sends the stored refresh token, empty if none is stored; no refresh retry applies, and this
     * call leaves the session as it is.
     */
    override fun logOut(): Completable =
        snsApi.logOut(userId = userId, request = LogOutRequest(sessionHolder.refreshToken.orEmpty())).mapErrors()

    /**
     * The refreshed login is stored in the session before it is emitted.
     */
    override fun refreshTokenManually(): Single<LoginResponse> =
        snsApi.refreshToken(
            clientId = CLIENT_ID,
            clientSecret = CLIENT_SECRET,
            refreshToken = sessionHolder.refreshToken.orEmpty(),
            deviceId = getDeviceId(context)
        ).doOnSuccess { sessionManager.logIn(it) }.mapErrors()

    /**
     * The options come back as SnsApi returns them; no mapper runs.
     */
    override fun getAccountOptions(): Single<OptionsResponse> = snsApi.getAccountOptions(userId = userId).mapErrors()

    /**
     * flatMap lets CountriesResponseToArray return a Single of its own, and the map step then
     * yields the Array<CountryItem>; no user id is sent.
     */
    override fun getCountries(): Single<Array<CountryItem>> =
        snsApi.getCountries().flatMap(CountriesResponseToArray).map(CountryResponsesToItems).mapErrors()

    /**
     * The given id is sent as the country code and the typed query as the filter.
     */
    override fun getCities(countryId: String, query: String): Single<Array<CityItem>> =
        snsApi.getCities(countryCode = countryId, filter = query)
            .flatMap(CitiesResponseToArray).map(CityResponsesToItems).mapErrors()

    /**
     * No type clause: "US" gives "countryCode==US", and a null or empty code gives an empty
     * filter.
     */
    override fun getOffices(countryCode: String?): Single<Array<OfficeClusterItem>> =
        snsApi.getOffices(filter = officesFilter(countryCode, null))
            .flatMap(OfficesResponseToList).map(OfficeResponsesToClusterItems).mapErrors()

    /**
     * "US" gives "countryCode==US;types==Outlet", and a null code gives "types==Outlet" alone.
     */
    override fun getOfficesOutlet(countryCode: String?): Single<Array<OfficeClusterItem>> =
        snsApi.getOfficesOutlet(filter = officesFilter(countryCode, OFFICE_TYPE_OUTLET))
            .flatMap(OutletOfficesResponseToList).map(OutletOfficeResponsesToClusterItems).mapErrors()

    /**
     * Same filter rule as getOfficesOutlet, with the locker type.
     */
    override fun getOfficesLocker(countryCode: String?): Single<Array<OfficeClusterItem>> =
        snsApi.getOfficesLocker(filter = officesFilter(countryCode, OFFICE_TYPE_LOCKER))
            .flatMap(LockerOfficesResponseToList).map(LockerOfficeResponsesToClusterItems).mapErrors()

    /**
     * The callers pass the what3words key, the text typed and the country to clip to, in this
     * order.
     */
    override fun getFenroVel(latitude: String?, longitude: String?, language: String?): Single<Array<FenroVelItem>> =
        snsApi.getFenroVel(key = latitude.orEmpty(), input = longitude.orEmpty(), clipToCountry = language.orEmpty())
            .flatMap(FenroVelResponseToList).map(W3WordResponsesToItems).mapErrors()

    /**
     * A retry through refreshingToken resubscribes the same Completable, so it carries the same
     * user id and request built here.
     */
    override fun updateAccount(acc: UpdateAccountRequest): Completable =
        snsApi.updateAccount(user_id = userId, request = acc).refreshingToken()

    /**
     * The current and new passwords go into UpdatePasswordRequest in that order.
     */
    override fun updatePassword(current: String, new: String): Completable =
        snsApi.updatePassword(userId = userId, updatePasswordRequest = UpdatePasswordRequest(current, new)).refreshingToken()

    /**
     * No user id is sent, only the given name as email, and there is no refresh retry.
     */
    override fun resetPassword(username: String): Completable = snsApi.resetPassword(email = username).mapErrors()

    /**
     * A Single, so it goes through mapErrors alone and is not retried after a refresh.
     */
    override fun getAddresses(): Single<AddressesResponse> = snsApi.getAddresses(userId = userId).mapErrors()

    /**
     * The server's String reply is passed on unchanged.
     */
    override fun deleteAddress(id: Long): Single<String> = snsApi.deleteAddress(userId = userId, addressId = id).mapErrors()

    /**
     * Sends the fields exactly as given; addAddress is the sign-up form of the same idea.
     */
    override fun saveAddress(fields: AddNewAddressRequest): Single<AddressResponse> =
        snsApi.saveAddress(userId = userId, request = fields).mapErrors()

    /**
     * Calls getAccountProfile for the session's user.
     */
    override fun getProfile(): Single<ProfileResponse> = snsApi.getAccountProfile(userId = userId).mapErrors()

    /**
     * The address id comes from the request itself, so callers pass it only once.
     */
    override fun updateAddress(address: UpdateAddressRequest): Single<AddressResponse> =
        snsApi.updateAddress(userId = userId, addressId = address.id, request = address).mapErrors()

    /**
     * Same arguments as updateAddress but a different SnsApi endpoint.
     */
    override fun editAddress(address: UpdateAddressRequest): Single<AddressResponse> =
        snsApi.editAddress(userId = userId, addressId = address.id, request = address).mapErrors()

    /**
     * ActivePackagesItemsMapper reshapes the response into PackageItems inside flatMap, so its
     * errors are converted by mapErrors too.
     */
    override fun getActivePackages(): Single<Array<PackageItem>> =
        snsApi.getActivePackages(userId = userId).flatMap(ActivePackagesItemsMapper).mapErrors()

    /**
     * Same shape as getActivePackages, with LandaNixItemsMapper.
     */
    override fun getLandaNix(): Single<Array<PackageItem>> =
        snsApi.getLandaNix(userId = userId).flatMap(LandaNixItemsMapper).mapErrors()

    /**
     * Messages come back unchanged for the session's user.
     */
    override fun getMessages(): Single<MessagesResponse> = snsApi.getMessages(userId = userId).mapErrors()

    /**
     * The id is sent as messageId.
     */
    override fun getMessage(id: String): Single<MessageResponse> =
        snsApi.getMessage(userId = userId, messageId = id).mapErrors()

    /**
     * Unlike the reading calls for messages, deletion goes through refreshingToken.
     */
    override fun deleteMessage(messageId: String): Completable =
        snsApi.deleteMessage(userId = userId, messageId = messageId).refreshingToken()

    /**
     * The count comes straight from SnsApi as an Int.
     */
    override fun getMessagesCount(): Single<Int> = snsApi.getMessagesCount(userId = userId).mapErrors()

    /**
     * No user id is sent and no refresh retry applies.
     */
    override fun activationEmail(email: String): Completable = snsApi.activationEmail(email = email).mapErrors()

    /**
     * The history is passed on as SnsApi returns it.
     */
    override fun getTransactionHistory(): Single<TransactionHistoryResponse> =
        snsApi.getTransactionHistory(userId = userId).mapErrors()

    /**
     * Not tied to the user: only the country is sent.
     */
    override fun getMembershipPlans(countryCode: String): Single<Array<MembershipPlanResponse>> =
        snsApi.getMembershipPlans(country = countryCode).mapErrors()

    /**
     * Unlike getMembershipPlans, the session's user id is sent along with the country.
     */
    override fun getAllowedMembershipPlans(countryCode: String): Single<Array<MembershipPlanResponse>> =
        snsApi.getAllowedMembershipPlans(userId = userId, countryCode = countryCode).mapErrors()

    /**
     * The callers pass the weight's unit, "kg" or "lb", last.
     */
    override fun calculate(origin: String, destination: String, weight: Float, itemDescription: String): Single<CalculationResultResponse> =
        snsApi.calculateShipping(calculationRequest = CalculationRequest(origin, destination, weight, itemDescription)).mapErrors()

    /**
     * amount and countryCode go in as given, and productCode fills paymentOptionId.
     */
    override fun getDiscountForPackages(countryCode: String, amount: Float, currency: String, productCode: Long): Single<DiscountResponse> =
        snsApi.getDiscountForPackages(
            userId = userId,
            getShipmentDiscountRequest = GetShipmentDiscountRequest(
                promoCode = currency, countryCode = countryCode, amount = amount, paymentOptionId = productCode)
        ).mapErrors()

    /**
     * Built like getDiscountForPackages, but as a GetDiscountRequest for the membership plan
     * endpoint.
     */
    override fun getDiscountForMembershipPlan(countryCode: String, amount: Float, currency: String, productCode: Long): Single<DiscountResponse> =
        snsApi.getDiscountForMembershipPlan(
            userId = userId,
            getShipmentDiscountRequest = GetDiscountRequest(
                promoCode = currency, countryCode = countryCode, amount = amount, paymentOptionId = productCode)
        ).mapErrors()

    /**
     * True when a request about the shipment [id] was submitted already.
     */
    override fun getSubmittedShipmentRequests(id: String): Single<Boolean> =
        snsApi.getSubmittedRequests(userId = userId, filter = "$SHIPMENT_NUMBER_FILTER$id")
            .flatMapObservable(SubmitRequestsToObservable)
            .filter(ShipmentNumberFilter(id))
            .toList()
            .map(NonEmptySubmitRequestsMapper)
            .mapErrors()

    /**
     * Nothing here checks getSubmittedShipmentRequests first, so each call sends a new request.
     */
    override fun submitRequest(request: SubmitRequestRequest): Single<SubmitRequestResponse> =
        snsApi.submitRequest(userId = userId, request = request).mapErrors()

    /**
     * Mailboxes come back unchanged for the session's user.
     */
    override fun getMailboxes(): Single<MailboxesResponse> = snsApi.getMailboxes(userId = userId).mapErrors()

    /**
     * The callers pass the service's code as [reason].
     */
    override fun mailboxServiceDisable(id: Long, reason: String): Completable =
        snsApi.mailboxServiceDisable(userId = userId, mailboxId = id, serviceCode = reason).refreshingToken()

    /**
     * As in mailboxServiceDisable, reason is sent as the service code.
     */
    override fun mailboxServiceEnable(id: Long, reason: String): Completable =
        snsApi.mailboxServiceEnable(userId = userId, mailboxId = id, serviceCode = reason).refreshingToken()

    /**
     * No user id is sent, yet the call still goes through refreshingToken.
     */
    override fun confirmedAgreement(): Completable = snsApi.confirmedAgreement().refreshingToken()

    /**
     * The four renewal and payment toggles send only the user id; which setting changes, and how,
     * depends on the endpoint alone.
     */
    override fun disableAutoRenew(): Completable = snsApi.disableAutoRenew(userId = userId).refreshingToken()

    override fun enableAutoRenew(): Completable = snsApi.enableAutoRenew(userId = userId).refreshingToken()

    override fun disableAutoPay(): Completable = snsApi.disableAutoPay(userId = userId).refreshingToken()

    override fun enableAutoPay(): Completable = snsApi.enableAutoPay(userId = userId).refreshingToken()

    /**
     * Uses the userId argument, which hides the session-based property here, so the caller's id is
     * sent rather than the session's.
     */
    override fun getUserSubscriptions(userId: String): Single<UserSubscriptionsResponse> =
        snsApi.getUserSubscriptions(userId = userId).mapErrors()

    /**
     * No user id is sent, and no refresh retry applies.
     */
    override fun submitEmail(email: SubmitEmailRequest): Completable =
        snsApi.submitEmail(submitEmailRequest = email).mapErrors()

    /**
     * No user id is sent; the created profile is returned and the session is not updated here.
     */
    override fun createUser(user: SignUpPersonalRequest): Single<ProfileResponse> =
        snsApi.createUser(signUpPersonalRequest = user).mapErrors()

    /**
     * The arguments are reordered into GetSubscriptionDiscountRequest as promo code, country, card
     * BIN, plan id and option id.
     */
    override fun getSubscriptionDiscountForMembershipPlan(
        countryCode: String,
        planId: Long,
        promoCode: String,
        optionId: Long,
        cardBin: String
    ): Single<SubscriptionDiscountResponse> =
        snsApi.getSubscriptionDiscountForMembershipPlan(
            userId = userId,
            getShipmentDiscountRequest = GetSubscriptionDiscountRequest(promoCode, countryCode, cardBin, planId, optionId)
        ).mapErrors()

    /**
     * The Boolean comes straight from SnsApi.
     */
    override fun checkSubscriptionStatus(): Single<Boolean> = snsApi.checkSubscriptionStatus(userId = userId).mapErrors()

    /**
     * map, not flatMap: CreditCardsToPaymentMethods turns the response directly into the
     * PaymentMethodResponse array.
     */
    override fun getCreditCards(): Single<Array<PaymentMethodResponse>> =
        snsApi.getCreditCards(userId = userId).map(CreditCardsToPaymentMethods).mapErrors()

    /**
     * Goes through refreshingToken like the other card changes that return nothing.
     */
    override fun deleteCreditCard(id: String): Completable =
        snsApi.deleteCreditCard(userId = userId, cardId = id).refreshingToken()

    /**
     * Returns the stored card, and as a Single it is not retried after a refresh.
     */
    override fun addCreditCard(account: CreditCardRequest2): Single<PaymentMethodResponse> =
        snsApi.addCreditCard(userId = userId, request = account).mapErrors()

    /**
     * The card id goes in the path; no body is sent.
     */
    override fun makeCreditCardDefault(id: String): Completable =
        snsApi.makeCreditCardDefault(userId = userId, cardId = id).refreshingToken()

    /**
     * The nullable promo code, option id and card BIN go into UnpaidChargesRequest as given, nulls
     * included.
     */
    override fun getUnpaidCharges(
        shipmentNumbers: Array<String>,
        promoCode: String?,
        paymentOptionId: Long?,
        paymentCardBIN: String?
    ): Single<Array<UnpaidChargeResponse>> =
        snsApi.getUnpaidCharges(
            userId = userId,
            request = UnpaidChargesRequest(shipmentNumbers, promoCode, paymentOptionId, paymentCardBIN)
        ).mapErrors()

    /**
     * Overloads are chosen by request type; a new card goes to paySubscriptionByNewCreditCard.
     */
    override fun paySubscriptionByCreditCard(request: SignUpNewCreditCardPaymentRequest): Single<PlanPaymentResponse> =
        snsApi.paySubscriptionByNewCreditCard(userId = userId, request = request).mapErrors()

    /**
     * A stored card goes to paySubscriptionByExistCreditCard.
     */
    override fun paySubscriptionByCreditCard(request: SignUpExistCreditCardPaymentRequest): Single<PlanPaymentResponse> =
        snsApi.paySubscriptionByExistCreditCard(userId = userId, request = request).mapErrors()

    /**
     * The link request is sent as built and the plan payment reply returned.
     */
    override fun linkPayPal(request: LinkAccountRequest): Single<PlanPaymentResponse> =
        snsApi.linkPayPal(userId = userId, request = request).mapErrors()

    /**
     * Without a PayPal approval ([body] null) the plan is taken as one that costs nothing.
     */
    override fun paySubscriptionByPayPal(
        membershipPlanId: Long,
        promoCode: String?,
        isDefaultCardForCheckout: Boolean,
        isDefaultCardForRenewal: Boolean,
        autoRenew: Boolean,
        body: NewPayPalRequest?
    ): Single<PlanPaymentResponse> = when (body) {
        // Carries the same plan, promo and default flags as the paid branch, without the PayPal
        // body.
        null -> snsApi.paySubscriptionByPayPalZeroCostPlan(
            userId = userId,
            request = SignUpPayPalZeroCostPaymentRequest(
                membershipPlanId, promoCode, isDefaultCardForCheckout, isDefaultCardForRenewal, autoRenew)
        )
        else -> snsApi.paySubscriptionByPayPalNonZeroCostPlan(
            userId = userId,
            request = SignUpPayPalPaymentRequest(
                membershipPlanId, promoCode, isDefaultCardForCheckout, isDefaultCardForRenewal, autoRenew, body)
        )
    }.mapErrors()

    /**
     * With a stored PayPal account the plan always goes to the non-zero-cost endpoint, wrapped in
     * SignUpExistPayPalPaymentRequest.
     */
    override fun paySubscriptionByPayPal(
        membershipPlanId: Long,
        promoCode: String?,
        isDefaultCardForCheckout: Boolean,
        isDefaultCardForRenewal: Boolean,
        autoRenew: Boolean,
        body: ExistPayPalRequest
    ): Single<PlanPaymentResponse> =
        snsApi.paySubscriptionByPayPalNonZeroCostPlan(
            userId = userId,
            request = SignUpExistPayPalPaymentRequest(
                membershipPlanId, promoCode, isDefaultCardForCheckout, isDefaultCardForRenewal, autoRenew, body)
        ).mapErrors()

    /**
     * The server's String reply is returned unchanged.
     */
    override fun preparePayPalForFuturePayments(): Single<String> =
        snsApi.preparePayPalForFuturePayments(userId = userId).mapErrors()

    /**
     * The callers pass the delivery option as [countryCode].
     */
    override fun setDefaultAddress(addressId: Long, countryCode: String): Single<String> =
        snsApi.setDefaultAddress(userId = userId, addressId = addressId, deliveryOption = countryCode).mapErrors()

    /**
     * The new address is wrapped in UpdateEmailRequest, and a retry after refresh resends it.
     */
    override fun updateEmail(email: String): Completable =
        snsApi.updateEmail(userId = userId, updateEmailRequest = UpdateEmailRequest(email)).refreshingToken()

    /**
     * Takes the sign-up form of an address, unlike saveAddress.
     */
    override fun addAddress(request: SignUpAddressRequest): Single<AddressResponse> =
        snsApi.addAddress(userId = userId, signUpAddressRequest = request).mapErrors()

    /**
     * Only the country is sent; no user id.
     */
    override fun getPaymentOptions(countryCode: String): Single<PaymentOptionsResponse> =
        snsApi.getPaymentOptions(countryCode = countryCode).mapErrors()

    /**
     * The request is sent as built, with no user id.
     */
    override fun calculateCurrency(request: CurrencyConversionRequest): Single<CurrencyConversionResponse> =
        snsApi.calculateCurrency(currencyConversionRequest = request).mapErrors()

    /**
     * The prepare request is sent under the name prepare, and the String reply is passed on.
     */
    override fun preparePayPalPaymentForSubscription(request: SubscriptionPaymentByPayPalPrepare): Single<String> =
        snsApi.preparePayPalPaymentForSubscription(userId = userId, prepare = request).mapErrors()

    /**
     * Overloads are chosen by request type; a new PayPal account goes to payPackagesByNewPayPal.
     */
    override fun payPackagesByPayPal(request: ShipmentsPaymentByNewPayPalRequest): Single<PackagesPaymentResponse> =
        snsApi.payPackagesByNewPayPal(userId = userId, request = request).mapErrors()

    /**
     * A stored PayPal account goes to payPackagesByExistPayPal.
     */
    override fun payPackagesByPayPal(request: ShipmentsPaymentByExistPayPalRequest): Single<PackagesPaymentResponse> =
        snsApi.payPackagesByExistPayPal(userId = userId, request = request).mapErrors()

    /**
     * Both card overloads call the same SnsApi name; Kotlin picks its overload by the request
     * type.
     */
    override fun payPackagesByCreditCard(request: ShipmentsPaymentByNewCreditCardRequest): Single<PackagesPaymentResponse> =
        snsApi.payPackagesByCreditCard(userId = userId, request = request).mapErrors()

    /**
     * The stored-card request, resolved the same way as the new-card one above.
     */
    override fun payPackagesByCreditCard(request: ShipmentsPaymentByExistenceCreditCardRequest): Single<PackagesPaymentResponse> =
        snsApi.payPackagesByCreditCard(userId = userId, request = request).mapErrors()

    /**
     * The String reply is passed on unchanged.
     */
    override fun preparePayForPackagesByPayPal(request: ShipmentsPreparePaymentPayPalRequest): Single<String> =
        snsApi.preparePayForPackagesByPayPal(userId = userId, request = request).mapErrors()

    /**
     * Registers the id from getDeviceId(context) for the session's user; unsubscribing sends an id
     * obtained the same way.
     */
    override fun subscribeForPushNotifications(): Completable =
        snsApi.subscribeForPushNotifications(userId = userId, deviceId = getDeviceId(context)).refreshingToken()

    /**
     * Goes through refreshingToken, as subscribing does.
     */
    override fun unsubscribeFromPushNotifications(): Completable =
        snsApi.unsubscribeFromPushNotifications(userId = userId, deviceId = getDeviceId(context)).refreshingToken()

    /**
     * The URL reply is returned as SnsApi gives it.
     */
    override fun generatePaymentUrl(request: GenerateUrlRequest): Single<GenerateUrlResponse> =
        snsApi.generatePaymentURL(userId = userId, request = request).mapErrors()

    /**
     * The part is sent as the caller built it; a retry after refresh resubscribes and sends the
     * same part again.
     */
    override fun uploadDocument(imgPart: MultipartBody.Part): Completable =
        snsApi.uploadDocument(userId = userId, multipartBody = imgPart).refreshingToken()

    /**
     * "countryCode==<code>", with ";types==<type>" for one type of office; no country asks for
     * every office.
     */
    private fun officesFilter(countryCode: String?, type: String?): String =
        listOfNotNull(countryCode?.takeIf { it.isNotEmpty() }?.let { "countryCode==$it" }, type?.let { "types==$it" })
            .joinToString(";")

    /**
     * Constants used when the requests above are built.
     */
    companion object {
        // Sent with both login and refreshTokenManually.
        private const val CLIENT_ID = "YOUR_CLIENT_ID"
        // Paired with CLIENT_ID in the same two token requests.
        private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
        // The types clause value officesFilter uses for getOfficesLocker.
        private const val OFFICE_TYPE_LOCKER = "Locker"
        // The types clause value officesFilter uses for getOfficesOutlet.
        private const val OFFICE_TYPE_OUTLET = "Outlet"
        // Prefixed to the id for the server-side filter in getSubmittedShipmentRequests; the
        // results are then filtered again by the same id on the device.
        private const val SHIPMENT_NUMBER_FILTER = "shipmentNumber=="
    }
}
