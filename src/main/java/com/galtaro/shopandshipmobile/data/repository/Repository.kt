/*
 * Declares the data-access contract that the app's other layers call for sign-in, account
 * settings, addresses, packages, messages, memberships and payments. Every operation returns an
 * RxJava Single or Completable, so nothing runs until a caller subscribes, and the caller then
 * gets either one result or an error. Single carries a response model, an array of items or a
 * plain value. Completable reports only success or failure. Several payment operations are
 * overloaded by request class, so the static type of the request argument selects the variant.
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

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody

interface Repository {

    /**
     * Yields the same LoginResponse type as refreshTokenManually, so callers can handle a fresh
     * login and a manual refresh with one code path.
     */
    fun login(username: String, password: String): Single<LoginResponse>

    /**
     * As a Completable, this gives subscribers only completion or an error and carries no response
     * body.
     */
    fun logOut(): Completable

    fun refreshTokenManually(): Single<LoginResponse>

    fun getAccountOptions(): Single<OptionsResponse>

    fun getCountries(): Single<Array<CountryItem>>

    fun getCities(countryId: String, query: String): Single<Array<CityItem>>

    /**
     * countryCode is nullable here and in the two office lookups below, so a caller may pass null.
     * All three share one signature and the OfficeClusterItem result type.
     */
    fun getOffices(countryCode: String?): Single<Array<OfficeClusterItem>>

    fun getOfficesOutlet(countryCode: String?): Single<Array<OfficeClusterItem>>

    fun getOfficesLocker(countryCode: String?): Single<Array<OfficeClusterItem>>

    /**
     * All three arguments are nullable, and the result is an array of FenroVelItem.
     */
    fun getFenroVel(latitude: String?, longitude: String?, language: String?): Single<Array<FenroVelItem>>

    fun updateAccount(acc: UpdateAccountRequest): Completable

    /**
     * The parameter is named new, which Kotlin allows because new is not a keyword. Success or
     * failure arrives only through the Completable.
     */
    fun updatePassword(current: String, new: String): Completable

    fun resetPassword(username: String): Completable

    fun getAddresses(): Single<AddressesResponse>

    /**
     * Returns Single<String> rather than Completable, so a successful delete still hands the
     * caller a string value. setDefaultAddress follows the same pattern.
     */
    fun deleteAddress(id: Long): Single<String>

    fun saveAddress(fields: AddNewAddressRequest): Single<AddressResponse>

    fun getProfile(): Single<ProfileResponse>

    /**
     * updateAddress and editAddress below take the same request type and return the same result
     * type. The caller picks one by name alone, since types cannot tell them apart.
     */
    fun updateAddress(address: UpdateAddressRequest): Single<AddressResponse>

    fun editAddress(address: UpdateAddressRequest): Single<AddressResponse>

    fun getActivePackages(): Single<Array<PackageItem>>

    /**
     * Shares the PackageItem array result with getActivePackages, so both lists can be shown with
     * the same item model.
     */
    fun getLandaNix(): Single<Array<PackageItem>>

    fun getMessages(): Single<MessagesResponse>

    fun getMessage(id: String): Single<MessageResponse>

    fun deleteMessage(messageId: String): Completable

    /**
     * Emits the count as a single Int instead of a full MessagesResponse.
     */
    fun getMessagesCount(): Single<Int>

    fun activationEmail(email: String): Completable

    fun getTransactionHistory(): Single<TransactionHistoryResponse>

    /**
     * Both membership plan lookups require a non-null countryCode, unlike the office lookups
     * above.
     */
    fun getMembershipPlans(countryCode: String): Single<Array<MembershipPlanResponse>>

    fun getAllowedMembershipPlans(countryCode: String): Single<Array<MembershipPlanResponse>>

    /**
     * weight is a Float and all four arguments are non-null. The outcome comes back as one
     * CalculationResultResponse.
     */
    fun calculate(
        origin: String,
        destination: String,
        weight: Float,
        itemDescription: String,
    ): Single<CalculationResultResponse>

    /**
     * Has exactly the same parameter list as getDiscountForMembershipPlan, so the method name
     * alone decides which discount is requested.
     */
    fun getDiscountForPackages(
        countryCode: String,
        amount: Float,
        currency: String,
        productCode: Long,
    ): Single<DiscountResponse>

    fun getDiscountForMembershipPlan(
        countryCode: String,
        amount: Float,
        currency: String,
        productCode: Long,
    ): Single<DiscountResponse>

    /**
     * Emits a Boolean rather than a list of requests.
     */
    fun getSubmittedShipmentRequests(id: String): Single<Boolean>

    fun submitRequest(request: SubmitRequestRequest): Single<SubmitRequestResponse>

    fun getMailboxes(): Single<MailboxesResponse>

    fun mailboxServiceDisable(id: Long, reason: String): Completable

    fun mailboxServiceEnable(id: Long, reason: String): Completable

    fun confirmedAgreement(): Completable

    fun disableAutoRenew(): Completable

    fun enableAutoRenew(): Completable

    fun disableAutoPay(): Completable

    fun enableAutoPay(): Completable

    fun getUserSubscriptions(userId: String): Single<UserSubscriptionsResponse>

    fun submitEmail(email: SubmitEmailRequest): Completable

    fun createUser(user: SignUpPersonalRequest): Single<ProfileResponse>

    /**
     * Every argument, including promoCode and cardBin, is non-null here. In contrast,
     * getUnpaidCharges accepts null for its promo code and card BIN.
     */
    fun getSubscriptionDiscountForMembershipPlan(
        countryCode: String,
        planId: Long,
        promoCode: String,
        optionId: Long,
        cardBin: String,
    ): Single<SubscriptionDiscountResponse>

    fun checkSubscriptionStatus(): Single<Boolean>;

    fun getCreditCards(): Single<Array<PaymentMethodResponse>>

    fun deleteCreditCard(id: String): Completable;

    fun addCreditCard(account: CreditCardRequest2): Single<PaymentMethodResponse>

    fun makeCreditCardDefault(id: String): Completable

    /**
     * Only shipmentNumbers is required. promoCode, paymentOptionId and paymentCardBIN may each be
     * null, so charges can be fetched before a promo code, payment option or card is chosen.
     */
    fun getUnpaidCharges(
        shipmentNumbers: Array<String>,
        promoCode: String?,
        paymentOptionId: Long?,
        paymentCardBIN: String?,
    ): Single<Array<UnpaidChargeResponse>>

    /**
     * Overloaded with the next method by request class. Passing a
     * SignUpNewCreditCardPaymentRequest binds here, and a SignUpExistCreditCardPaymentRequest
     * binds to the other. Both return PlanPaymentResponse.
     */
    fun paySubscriptionByCreditCard(request: SignUpNewCreditCardPaymentRequest): Single<PlanPaymentResponse>

    fun paySubscriptionByCreditCard(request: SignUpExistCreditCardPaymentRequest): Single<PlanPaymentResponse>

    fun linkPayPal(request: LinkAccountRequest): Single<PlanPaymentResponse>

    /**
     * This overload and the next differ only in the last parameter. Here body is a nullable
     * NewPayPalRequest, while the other takes a non-null ExistPayPalRequest. A literal null for
     * body can only match this overload, because Kotlin will not pass null to a non-null
     * parameter.
     */
    fun paySubscriptionByPayPal(
        membershipPlanId: Long,
        promoCode: String?,
        isDefaultCardForCheckout: Boolean,
        isDefaultCardForRenewal: Boolean,
        autoRenew: Boolean,
        body: NewPayPalRequest?
    ): Single<PlanPaymentResponse>

    fun paySubscriptionByPayPal(
        membershipPlanId: Long,
        promoCode: String?,
        isDefaultCardForCheckout: Boolean,
        isDefaultCardForRenewal: Boolean,
        autoRenew: Boolean,
        body: ExistPayPalRequest
    ): Single<PlanPaymentResponse>

    /**
     * Returns a String value and has no parameters. The other prepare operations below also emit a
     * String but take a request object.
     */
    fun preparePayPalForFuturePayments(): Single<String>

    fun setDefaultAddress(addressId: Long, countryCode: String): Single<String>

    fun updateEmail(email: String): Completable

    fun addAddress(request: SignUpAddressRequest): Single<AddressResponse>

    fun getPaymentOptions(countryCode: String): Single<PaymentOptionsResponse>

    /**
     * Takes one request object and returns the result as a CurrencyConversionResponse.
     */
    fun calculateCurrency(request: CurrencyConversionRequest): Single<CurrencyConversionResponse>

    fun preparePayPalPaymentForSubscription(request: SubscriptionPaymentByPayPalPrepare): Single <String>

    /**
     * Four overloads follow, two for PayPal and two for credit cards. In each pair, the
     * new-versus-existing request class selects the variant. All four return
     * PackagesPaymentResponse.
     */
    fun payPackagesByPayPal(request: ShipmentsPaymentByNewPayPalRequest): Single<PackagesPaymentResponse>

    fun payPackagesByPayPal(request: ShipmentsPaymentByExistPayPalRequest): Single<PackagesPaymentResponse>

    fun payPackagesByCreditCard(request: ShipmentsPaymentByNewCreditCardRequest): Single<PackagesPaymentResponse>

    fun payPackagesByCreditCard(request: ShipmentsPaymentByExistenceCreditCardRequest): Single<PackagesPaymentResponse>

    /**
     * Emits a String, like the other prepare methods, rather than a PackagesPaymentResponse.
     */
    fun preparePayForPackagesByPayPal(request: ShipmentsPreparePaymentPayPalRequest): Single<String>

    /**
     * This method and the next take no arguments and report only completion or failure.
     */
    fun subscribeForPushNotifications(): Completable

    fun unsubscribeFromPushNotifications(): Completable

    /**
     * The only payment operation here that returns a GenerateUrlResponse instead of a payment or
     * plan response.
     */
    fun generatePaymentUrl(request: GenerateUrlRequest): Single<GenerateUrlResponse>

    /**
     * Takes one already-built OkHttp MultipartBody.Part, so the caller must build the part before
     * calling. Only success or failure is reported back.
     */
    fun uploadDocument(imgPart: MultipartBody.Part): Completable
}
