/*
 * Describes the backend HTTP API as a Retrofit interface: each method's annotations fix the verb,
 * the relative path, the headers and the body, and Retrofit builds the implementation at runtime.
 * Every method except getFenroVel sends an APPCode header; its default value is used when a Kotlin
 * caller omits it. Account-scoped calls put the caller's userId into the {user_id} path segment.
 * With Retrofit's RxJava adapter, a Single or Completable makes its request when subscribed, not
 * when the method is called. A non-2xx status reaches the subscriber as an error. A Completable
 * ignores any response body.
 */
package com.galtaro.shopandshipmobile.data.repository.network

import com.galtaro.shopandshipmobile.data.repository.network.model.AddNewAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationResultResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CitiesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CountriesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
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
import com.galtaro.shopandshipmobile.data.repository.network.model.OfficesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.OptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesResponse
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
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestsResponse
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
import com.galtaro.shopandshipmobile.data.repository.network.model.FenroVelResponse

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Several methods below share one endpoint and differ only in the Kotlin body type. The overload
 * or method a caller picks decides which request shape is serialized. Methods whose defaults end
 * in a PUT or DELETE method-override header are still sent as POST. The header names the intended
 * verb. The first method, login, posts form fields with grant_type "password" to "oauth" and
 * returns the same LoginResponse type as refreshToken.
 */
interface SnsApi {

    /**
     * Account
     */
    @FormUrlEncoded
    @POST("oauth")
    fun login(
        @Header("APPCode") APPCode: String = "APPCode",
        @Field("grant_type") grantType: String = "password",
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("device_id") deviceId: String
    ): Single<LoginResponse>

    /**
     * Uses the same "oauth" endpoint and form encoding as login, but with the "refresh_token"
     * grant. The stored refresh token replaces username and password. clientId, clientSecret and
     * deviceId have no defaults, so every caller must supply them on each call.
     */
    @FormUrlEncoded
    @POST("oauth")
    fun refreshToken(
        @Header("APPCode") APPCode: String = "APPCode",
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("device_id") deviceId: String
    ): Single<LoginResponse>

    /**
     * The email goes into the path, not a body. Retrofit percent-encodes characters such as "/" in
     * a path value, so an address containing them stays one segment. The call returns Completable,
     * so success carries no data.
     */
    @POST("v1/accounts/{email}/sendActivationEmail")
    fun activationEmail(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("email") email: String
    ): Completable

    /**
     * Same path shape as activationEmail. The server's reply body is discarded, so a caller learns
     * only whether the status was 2xx.
     */
    @POST("v1/accounts/{email}/resetpassword")
    fun resetPassword(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("email") email: String
    ): Completable

    /**
     * Serializes the SignUpPersonalRequest as the JSON body and parses the created profile back.
     * The returned ProfileResponse is the only place the caller can read the new account's
     * identifiers from this call.
     */
    @POST("v1/accounts")
    fun createUser(
        @Header("APPCode") APPCode: String = "APPCode",
        @Body signUpPersonalRequest: SignUpPersonalRequest
    ): Single<ProfileResponse>

    /**
     * Posts to the same path as saveAddress, differing only in the body type. Both parse an
     * AddressResponse.
     */
    @POST("v1/accounts/{user_id}/addresses")
    fun addAddress(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body signUpAddressRequest: SignUpAddressRequest
    ): Single<AddressResponse>

    /**
     * Fetches the profile for one userId. The response has the same type createUser returns.
     */
    @GET("v1/accounts/{user_id}")
    fun getAccountProfile(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<ProfileResponse>

    /**
     * The annotation names no part, so the MultipartBody.Part passed in must carry its own
     * Content-Disposition name and filename. It is sent as the only part of the multipart body.
     */
    @POST("v1/accounts/{user_id}/documents")
    @Multipart
    fun uploadDocument(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Part multipartBody: MultipartBody.Part
    ): Completable

    /**
     * Both ids are path segments. Subscribing twice for the same device sends two identical
     * requests, and any deduplication is left to the server.
     */
    @POST("v1/accounts/{user_id}/notifications/{device_id}/subscribe")
    fun subscribeForPushNotifications(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("device_id") deviceId: String
    ): Completable

    /**
     * Mirror of subscribeForPushNotifications on the "unsubscribe" path, with the same two path
     * values.
     */
    @POST("v1/accounts/{user_id}/notifications/{device_id}/unsubscribe")
    fun unsubscribeFromPushNotifications(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("device_id") deviceId: String
    ): Completable

    /**
     * Sends the UpdateEmailRequest as JSON. Completable means the caller gets no new profile back
     * and must reload it with getAccountProfile if needed.
     */
    @POST("v1/accounts/{user_id}/updateemail")
    fun updateEmail(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body updateEmailRequest: UpdateEmailRequest
    ): Completable

    /**
     * Same pattern as updateEmail, with an UpdatePasswordRequest body. Only the HTTP status tells
     * success from failure.
     */
    @POST("v1/accounts/{user_id}/updatepassword")
    fun updatePassword(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body updatePasswordRequest: UpdatePasswordRequest
    ): Completable

    /**
     * Carries a LogOutRequest body along with the userId path.
     */
    @POST("v1/accounts/{user_id}/logout")
    fun logOut(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: LogOutRequest
    ): Completable

    /**
     * Posts to "v1/accounts/subscribe" with no user id in the path, so it can be called with only
     * an email in the body.
     */
    @POST("v1/accounts/subscribe")
    fun submitEmail(
        @Header("APPCode") APPCode: String = "APPCode",
        @Body submitEmailRequest: SubmitEmailRequest
    ): Completable

    /**
     * Has no path, query or body arguments. The server must identify the user from data the call
     * does not add itself.
     */
    @POST("v1/accounts/confirmAgreement")
    fun confirmedAgreement(
        @Header("APPCode") APPCode: String = "APPCode"
    ): Completable

    /**
     * Common
     */

    @GET("v1/countries")
    fun getCountries(
        @Header("APPCode") APPCode: String = "APPCode"
    ): Single<CountriesResponse>

    /**
     * filter is a required String. An empty string is still sent, as "filter=" with no value. The
     * countryCode is placed into the path. getCountries, above, takes only the APPCode header.
     */
    @GET("v1/countries/{country_code}/cities")
    fun getCities(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("country_code") countryCode: String,
        @Query("filter") filter: String
    ): Single<CitiesResponse>

    /**
     * Returns the payment options for one country code.
     */
    @GET("v1/countries/{country_code}/paymentoptions*")
    fun getPaymentOptions(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("country_code") countryCode: String
    ): Single<PaymentOptionsResponse>

    /**
     * Lists the user's messages. getMessage and deleteMessage address one of them by messageId.
     */
    @GET("v1/accounts/{user_id}/messages")
    fun getMessages(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<MessagesResponse>

    /**
     * Sent as POST to the same path that getMessage reads with GET. Only the default
     * X-HTTP-Method-Override value of DELETE marks it as a deletion. Passing another value changes
     * the meaning.
     */
    @POST("v1/accounts/{user_id}/messages/{message_id}")
    fun deleteMessage(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("message_id") messageId: String,
        @Header("X-HTTP-Method-Override") methodOverride: String = "DELETE"
    ): Completable

    /**
     * Same path as deleteMessage, but a real GET, parsed into a MessageResponse.
     */
    @GET("v1/accounts/{user_id}/messages/{message_id}")
    fun getMessage(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("message_id") messageId: String
    ): Single<MessageResponse>

    /**
     * The response body is parsed straight into an Int, so the configured converter must accept a
     * bare number.
     */
    @GET("v1/accounts/{user_id}/messages/unreadcount")
    fun getMessagesCount(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<Int>

    /**
     * Profile
     */
    @GET("v1/accounts/{user_id}/shipments/active")
    fun getActivePackages(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<PackagesResponse>

    /**
     * GETs "shipments/history" and parses it into the same PackagesResponse type as
     * getActivePackages, which reads "shipments/active". Callers cannot tell the two results apart
     * by type.
     */
    @GET("v1/accounts/{user_id}/shipments/history")
    fun getLandaNix(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<PackagesResponse>

    /**
     * Sent as POST to the account path with a default PUT override header. The
     * UpdateAccountRequest is the JSON body. The user_id parameter name differs in style from the
     * other methods but binds to the same {user_id} segment.
     */
    @POST("v1/accounts/{user_id}")
    fun updateAccount(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id")
        user_id: String,
        @Body
        request: UpdateAccountRequest,
        @Header("X-HTTP-Method-Override") methodOverride: String = "PUT"
    ): Completable

    /**
     * Reads the "notifications" path and expects a bare boolean body.
     */
    @GET("v1/accounts/{user_id}/notifications")
    fun checkSubscriptionStatus(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<Boolean>

    /**
     * Addresses
     */
    @GET("v1/accounts/{user_id}/addresses")
    fun getAddresses(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<AddressesResponse>

    /**
     * Same endpoint as addAddress, with an AddNewAddressRequest body instead. getAddresses, above,
     * reads the full list from this path with GET.
     */
    @POST("v1/accounts/{user_id}/addresses")
    fun saveAddress(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: AddNewAddressRequest
    ): Single<AddressResponse>

    /**
     * updateAddress and editAddress build identical requests. Both are POST to the address path
     * with a default PUT override, an UpdateAddressRequest body and an AddressResponse result.
     */
    @POST("v1/accounts/{user_id}/addresses/{address_id}")
    fun updateAddress(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("address_id") addressId: Long,
        @Body request: UpdateAddressRequest,
        @Header("X-HTTP-Method-Override") methodOverride: String = "PUT"
    ): Single<AddressResponse>

    /**
     * Uses the same path as updateAddress with a DELETE override and no body. The reply is parsed
     * as a String, not discarded as with Completable.
     */
    @POST("v1/accounts/{user_id}/addresses/{address_id}")
    fun deleteAddress(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("address_id") addressId: Long,
        @Header("X-HTTP-Method-Override") methodOverride: String = "DELETE"
    ): Single<String>

    /**
     * Identical in path, headers, body and result to updateAddress.
     */
    @POST("v1/accounts/{user_id}/addresses/{address_id}")
    fun editAddress(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("address_id") addressId: Long,
        @Body request: UpdateAddressRequest,
        @Header("X-HTTP-Method-Override") methodOverride: String = "PUT"
    ): Single<AddressResponse>

    /**
     * The only address call that uses form encoding. deliveryOption is sent as a single form field
     * alongside the two path ids.
     */
    @FormUrlEncoded
    @POST("v1/accounts/{user_id}/addresses/{address_id}/makedefault")
    fun setDefaultAddress(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("address_id") addressId: Long,
        @Field("deliveryOption") deliveryOption: String
    ): Single<String>

    /**
     * Parses a top-level JSON array into Array<MembershipPlanResponse>. An empty array gives a
     * zero-length array, not an error.
     */
    @GET("v1/accounts/{user_id}/subscriptions/allowed/{country_code}")
    fun getAllowedMembershipPlans(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("country_code") countryCode: String
    ): Single<Array<MembershipPlanResponse>>

    /**
     * Wallet
     */
    @GET("v1/accounts/{user_id}/wallet*")
    fun getCreditCards(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<CreditCardsResponse>

    /**
     * Posts a CreditCardRequest2 body and returns the stored PaymentMethodResponse.
     * getCreditCards, above, reads the wallet contents with GET.
     */
    @POST("v1/accounts/{user_id}/wallet*")
    fun addCreditCard(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: CreditCardRequest2
    ): Single<PaymentMethodResponse>

    /**
     * POST with a default DELETE override. The cardId path value selects which wallet entry is
     * removed.
     */
    @POST("v1/accounts/{user_id}/wallet/{card_id}*")
    fun deleteCreditCard(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("card_id") cardId: String,
        @Header("X-HTTP-Method-Override") methodOverride: String = "DELETE"
    ): Completable

    /**
     * Sends no body. The card is chosen only by cardId in the path.
     */
    @POST("v1/accounts/{user_id}/wallet/{card_id}/makedefault*")
    fun makeCreditCardDefault(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("card_id") cardId: String
    ): Completable

    /**
     * Returns PlanPaymentResponse, the same type the subscription payment calls return.
     */
    @POST("v1/accounts/{user_id}/wallet/paypal*")
    fun linkPayPal(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: LinkAccountRequest
    ): Single<PlanPaymentResponse>

    /**
     * Sends no body and returns the server's reply as a plain String.
     */
    @POST("v1/accounts/{user_id}/wallet/paypal/prepare*")
    fun preparePayPalForFuturePayments(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<String>

    /**
     * Reads the "payments" collection for the user.
     */
    @GET("v1/accounts/{user_id}/payments")
    fun getTransactionHistory(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<TransactionHistoryResponse>

    /**
     * Posts a GenerateUrlRequest and returns a GenerateUrlResponse.
     */
    @POST("v1/accounts/{user_id}/payments/UrlGenerator*")
    fun generatePaymentURL(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: GenerateUrlRequest
    ): Single<GenerateUrlResponse>

    /**
     * Packages
     */
    @POST("v1/accounts/{user_id}/payments/payshipment*")
    fun payPackagesByCreditCard(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: ShipmentsPaymentByNewCreditCardRequest
    ): Single<PackagesPaymentResponse>

    /**
     * Overload of payPackagesByCreditCard, resolved at compile time by body type. The new-card
     * overload, above, sends ShipmentsPaymentByNewCreditCardRequest. This one sends
     * ShipmentsPaymentByExistenceCreditCardRequest to the same endpoint.
     */
    @POST("v1/accounts/{user_id}/payments/payshipment*")
    fun payPackagesByCreditCard(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: ShipmentsPaymentByExistenceCreditCardRequest
    ): Single<PackagesPaymentResponse>

    /**
     * Same payshipment endpoint as the credit-card variants. Only the
     * ShipmentsPaymentByNewPayPalRequest body distinguishes it.
     */
    @POST("v1/accounts/{user_id}/payments/payshipment*")
    fun payPackagesByNewPayPal(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: ShipmentsPaymentByNewPayPalRequest
    ): Single<PackagesPaymentResponse>

    /**
     * A fourth request shape for the payshipment endpoint, taking
     * ShipmentsPaymentByExistPayPalRequest.
     */
    @POST("v1/accounts/{user_id}/payments/payshipment*")
    fun payPackagesByExistPayPal(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: ShipmentsPaymentByExistPayPalRequest
    ): Single<PackagesPaymentResponse>

    /**
     * A separate "paypalprepareshipment" endpoint. It returns a raw String rather than
     * PackagesPaymentResponse.
     */
    @POST("v1/accounts/{user_id}/payments/paypalprepareshipment*")
    fun preparePayForPackagesByPayPal(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: ShipmentsPreparePaymentPayPalRequest
    ): Single<String>

    /**
     * Posts a SubmitRequestRequest. getSubmittedRequests reads the same "requests" path with GET
     * and a filter.
     */
    @POST("v1/accounts/{user_id}/requests")
    fun submitRequest(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: SubmitRequestRequest
    ): Single<SubmitRequestResponse>

    /**
     * Mailbox
     */
    @GET("v1/accounts/{user_id}/mailboxes")
    fun getMailboxes(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<MailboxesResponse>

    /**
     * mailboxId is a Long, converted to its decimal text in the path. serviceCode is inserted as
     * given. getMailboxes, above, lists the mailboxes these ids come from.
     */
    @POST("v1/accounts/{user_id}/mailboxes/{mailbox_id}/services/{service_code}/enable")
    fun mailboxServiceEnable(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("mailbox_id") mailboxId: Long,
        @Path("service_code") serviceCode: String
    ): Completable

    /**
     * Same parameters as mailboxServiceEnable, with "disable" as the final segment.
     */
    @POST("v1/accounts/{user_id}/mailboxes/{mailbox_id}/services/{service_code}/disable")
    fun mailboxServiceDisable(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Path("mailbox_id") mailboxId: Long,
        @Path("service_code") serviceCode: String
    ): Completable

    /**
     * getOfficesLocker, getOffices and getOfficesOutlet build identical GET requests for the same
     * filter. Only the filter string passed in changes what is returned.
     */
    @GET("v1/offices")
    fun getOfficesLocker(
        @Header("APPCode") APPCode: String = "APPCode",
        @Query("filter") filter: String
    ): Single<OfficesResponse>

    /**
     * Identical request to getOfficesLocker and getOfficesOutlet.
     */
    @GET("v1/offices")
    fun getOffices(
        @Header("APPCode") APPCode: String = "APPCode",
        @Query("filter") filter: String
    ): Single<OfficesResponse>

    /**
     * Identical request to getOffices and getOfficesLocker.
     */
    @GET("v1/offices")
    fun getOfficesOutlet(
        @Header("APPCode") APPCode: String = "APPCode",
        @Query("filter") filter: String
    ): Single<OfficesResponse>

    /**
     * Returns the account's options. The four enable and disable calls below change them one flag
     * at a time.
     */
    @GET("v1/accounts/{user_id}/options")
    fun getAccountOptions(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<OptionsResponse>

    /**
     * Sends no body. The enable or disable action is encoded only in the last path segment.
     */
    @POST("v1/accounts/{user_id}/options/autopay/enable")
    fun enableAutoPay(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Completable

    /**
     * Counterpart of enableAutoPay on the "disable" path.
     */
    @POST("v1/accounts/{user_id}/options/autopay/disable")
    fun disableAutoPay(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Completable

    /**
     * Same pattern as enableAutoPay, for the autorenew option.
     */
    @POST("v1/accounts/{user_id}/options/autorenew/enable")
    fun enableAutoRenew(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Completable

    /**
     * Counterpart of enableAutoRenew.
     */
    @POST("v1/accounts/{user_id}/options/autorenew/disable")
    fun disableAutoRenew(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Completable

    @GET("https://api.what3words.com/v3/autosuggest")
    fun getFenroVel(
        @Query("key") key: String,
        @Query("input") input: String,
        @Query("clip-to-country") clipToCountry: String
    ): Single<FenroVelResponse>

    /**
     * The country code binds to {country_code}, although the parameter is named country. The
     * result is parsed as a top-level array, like getAllowedMembershipPlans.
     */
    @GET("v1/countries/{country_code}/subscriptions")
    fun getMembershipPlans(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("country_code") country: String
    ): Single<Array<MembershipPlanResponse>>

    /**
     * Reads the user's subscriptions, parsed into a UserSubscriptionsResponse.
     */
    @GET("v1/accounts/{user_id}/subscriptions")
    fun getUserSubscriptions(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String
    ): Single<UserSubscriptionsResponse>

    /**
     * The paysubscription endpoint is shared by five methods. The request class passed in, here
     * SignUpExistCreditCardPaymentRequest, determines the JSON sent.
     */
    @POST("v1/accounts/{user_id}/payments/paysubscription*")
    fun paySubscriptionByExistCreditCard(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: SignUpExistCreditCardPaymentRequest
    ): Single<PlanPaymentResponse>

    /**
     * Same endpoint as paySubscriptionByExistCreditCard, with a SignUpNewCreditCardPaymentRequest
     * body.
     */
    @POST("v1/accounts/{user_id}/payments/paysubscription*")
    fun paySubscriptionByNewCreditCard(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: SignUpNewCreditCardPaymentRequest
    ): Single<PlanPaymentResponse>

    /**
     * A separate prepare endpoint for subscriptions. It returns a plain String, as the shipment
     * prepare call does.
     */
    @POST("v1/accounts/{user_id}/payments/paypalpreparesubscription*")
    fun preparePayPalPaymentForSubscription(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body prepare: SubscriptionPaymentByPayPalPrepare
    ): Single<String>

    /**
     * Sends SignUpPayPalZeroCostPaymentRequest to the shared paysubscription endpoint.
     */
    @POST("v1/accounts/{user_id}/payments/paysubscription*")
    fun paySubscriptionByPayPalZeroCostPlan(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: SignUpPayPalZeroCostPaymentRequest
    ): Single<PlanPaymentResponse>

    /**
     * Overloaded with the method below. This version sends SignUpPayPalPaymentRequest, and the
     * compiler picks the overload from the argument type.
     */
    @POST("v1/accounts/{user_id}/payments/paysubscription*")
    fun paySubscriptionByPayPalNonZeroCostPlan(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: SignUpPayPalPaymentRequest
    ): Single<PlanPaymentResponse>

    /**
     * Second overload of paySubscriptionByPayPalNonZeroCostPlan. It sends
     * SignUpExistPayPalPaymentRequest to the same endpoint.
     */
    @POST("v1/accounts/{user_id}/payments/paysubscription*")
    fun paySubscriptionByPayPalNonZeroCostPlan(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: SignUpExistPayPalPaymentRequest
    ): Single<PlanPaymentResponse>

    /**
     * Has no user id in the path. The CalculationRequest body alone defines the shipping
     * calculation.
     */
    @POST("v1/calculate/shipping")
    fun calculateShipping(
        @Header("APPCode") APPCode: String = "APPCode",
        @Body calculationRequest: CalculationRequest
    ): Single<CalculationResultResponse>

    /**
     * getDiscountForPackages and getDiscountForMembershipPlan post to the same discount path and
     * parse the same DiscountResponse. The body type, GetShipmentDiscountRequest here, is the only
     * difference.
     */
    @POST("v1/calculate/{user_id}/discount")
    fun getDiscountForPackages(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body getShipmentDiscountRequest: GetShipmentDiscountRequest
    ): Single<DiscountResponse>

    /**
     * Despite its parameter name, the body here is a GetDiscountRequest, not a shipment request.
     */
    @POST("v1/calculate/{user_id}/discount")
    fun getDiscountForMembershipPlan(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body getShipmentDiscountRequest: GetDiscountRequest
    ): Single<DiscountResponse>

    /**
     * A separate "subscriptiondiscount" path, with its own request and response types.
     */
    @POST("v1/calculate/{user_id}/subscriptiondiscount")
    fun getSubscriptionDiscountForMembershipPlan(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body getShipmentDiscountRequest: GetSubscriptionDiscountRequest
    ): Single<SubscriptionDiscountResponse>

    /**
     * Parses a top-level JSON array of UnpaidChargeResponse. An empty array yields no charges.
     */
    @POST("v1/calculate/{user_id}/unpaidshipmentcharges")
    fun getUnpaidCharges(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Body request: UnpaidChargesRequest
    ): Single<Array<UnpaidChargeResponse>>

    /**
     * Has no user id in the path. The CurrencyConversionRequest body carries everything the
     * conversion needs.
     */
    @POST("v1/calculate/currency")
    fun calculateCurrency(
        @Header("APPCode") APPCode: String = "APPCode",
        @Body currencyConversionRequest: CurrencyConversionRequest
    ): Single<CurrencyConversionResponse>

    /**
     * Same path as submitRequest, but GET with a required filter query parameter.
     */
    @GET("v1/accounts/{user_id}/requests")
    fun getSubmittedRequests(
        @Header("APPCode") APPCode: String = "APPCode",
        @Path("user_id") userId: String,
        @Query("filter") filter: String
    ): Single<SubmitRequestsResponse>
}
