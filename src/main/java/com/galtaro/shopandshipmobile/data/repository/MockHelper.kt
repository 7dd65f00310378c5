/*
 * Serves canned responses for the app's data layer from a companion object, so callers use
 * MockHelper.name() without creating an instance. Most functions build a new fixed object on each
 * call, and some echo request fields or scale an input amount. Four pieces of state live in the
 * companion: messages, cards, packages and optionsResponse. The mutators messageMock,
 * removeMessage, payPackages, addCreditCard, deleteCard, makeCardDefault, enableAutoPay and
 * enableAutoRenew change that state, so later reads through messagesCountMock, creditCards,
 * getPackages and accountOptions reflect earlier calls for the life of the process. Only the card
 * list is accessed under a lock, and packages are generated once, with random amounts and shipment
 * numbers, when the companion is first initialized.
 */
package com.galtaro.shopandshipmobile.data.repository

import app.util.randomFloat
import app.util.randomInt
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddNewAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationRateResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationResultResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationServiceResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2
import com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.CurrencyConversionResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.DiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxServiceResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MessageResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MessagesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.OfficeResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.OptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackageChargeDetailsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackageChargeResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.LandaNixResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackageResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentOptionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitRequestResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionDiscountResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionHistoryResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionsResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UserSubscriptionsResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Has no instance members. Every function and every piece of state is in the companion, so all
 * callers in the process see the same mutable mock data.
 */
class MockHelper {

    /**
     * Companion properties are initialized in textual order on first access. packageTemplate must
     * stay above packages, because packages is filled by generatePackages, which copies
     * packageTemplate; if the order were reversed, the template would still be null when it is
     * read.
     */
    companion object {

        /**
         * Wraps whatever array packages holds at call time. Packages already passed to payPackages
         * therefore come back with a first-charge amount of 0f.
         */
        fun getPackages() = PackagesResponse(packages)

        /**
         * Returns the current optionsResponse object. It starts as (false, false), and the two
         * enable functions replace it rather than change its fields.
         */
        fun accountOptions() = optionsResponse

        /**
         * Builds six offices with ids 100 to 105 and turns each one into an item through
         * fromOfficeResponse, which run lets the code call unqualified. The entries differ in
         * service arrays, coordinates and the field that follows the working-days string. That
         * field is "FRI=11:00-18:00" for most offices, an empty string for 103 and null for 104,
         * so a consumer of this list meets all three forms.
         */
        fun officesMock() = OfficeClusterItem.run {
            arrayOf(
                fromOfficeResponse(
                    OfficeResponse(
                        100L,
                        "Zarqa1",
                        arrayOf("Outlet", "Locker", "CollectionPoint", "Reception"),
                        "Main Office",
                        "AMM",
                        34.864493,
                        31.995484,
                        2.0,
                        "zarqa , new zarqa , " +
                                "sample str (1 str ) sample bldg. /ground floor ",
                        "10",
                        "+962 (6) 5550100",
                        "",
                        "08:30-19:30",
                        "SUN,MON,TUE,WED,THU",
                        "FRI=11:00-18:00",
                        "",
                        "11181",
                        "JO",
                        "Zarqa"
                    )
                ),
                fromOfficeResponse(
                    OfficeResponse(
                        101L,
                        "Zarqa2",
                        arrayOf("Outlet"),
                        "Main Office",
                        "AMM",
                        35.864493,
                        32.995484,
                        2.0,
                        "zarqa , new zarqa , " +
                                "sample str (1 str ) sample bldg. /ground floor ",
                        "10",
                        "+962 (6) 5550100",
                        "",
                        "08:30-19:30",
                        "SUN,MON,TUE,WED,THU",
                        "FRI=11:00-18:00",
                        "",
                        "11181",
                        "JO",
                        "Zarqa"
                    )
                ),
                fromOfficeResponse(
                    OfficeResponse(
                        102L,
                        "Zarqa3 (Friday also working)",
                        arrayOf("Locker"),
                        "Main Office",
                        "AMM",
                        35.004493,
                        31.095484,
                        2.0,
                        "zarqa , new zarqa , " +
                                "sample str (1 str ) sample bldg. /ground floor ",
                        "10",
                        "+962 (6) 5550100",
                        "",
                        "08:30-19:30",
                        "SUN,MON,TUE,WED,THU",
                        "FRI=11:00-18:00",
                        "",
                        "11181",
                        "JO",
                        "Zarqa"
                    )
                ),
                fromOfficeResponse(
                    OfficeResponse(
                        103L,
                        "Zarqa4",
                        arrayOf("CollectionPoint"),
                        "Main Office",
                        "AMM",
                        35.994493,
                        31.9,
                        2.0,
                        "zarqa , new zarqa , " +
                                "sample str (1 str ) sample bldg. /ground floor ",
                        "10",
                        "+962 (6) 5550100",
                        "",
                        "08:30-19:30",
                        "SUN,MON,TUE,WED,THU",
                        "",
                        "",
                        "11181",
                        "JO",
                        "Zarqa"
                    )
                ),
                fromOfficeResponse(
                    OfficeResponse(
                        104L,
                        "Zarqa5 (null working days exceptions)",
                        arrayOf("Reception"),
                        "Main Office",
                        "AMM",
                        35.904493,
                        31.9005,
                        2.0,
                        "zarqa , new zarqa , " +
                                "sample str (1 str ) sample bldg. /ground floor ",
                        "10",
                        "+962 (6) 5550100",
                        "",
                        "08:30-19:30",
                        "SUN,MON,TUE,WED,THU",
                        null,
                        "",
                        "11181",
                        "JO",
                        "Zarqa"
                    )
                ),
                fromOfficeResponse(
                    OfficeResponse(
                        105L,
                        "Zarqa6",
                        arrayOf("Outlet", "Locker", "CollectionPoint", "Reception"),
                        "Main Office",
                        "AMM",
                        35.904493,
                        32.3,
                        2.0,
                        "zarqa , new zarqa , " +
                                "sample str (1 str ) sample bldg. /ground floor ",
                        "10",
                        "+962 (6) 5550100",
                        "",
                        "08:30-19:30",
                        "SUN,MON,TUE,WED,THU",
                        "FRI=11:00-18:00",
                        "",
                        "11181",
                        "JO",
                        "Zarqa"
                    )
                )
            )
        }

        /**
         * The annotation is needed because parse is called on every invocation. The pattern has no
         * zone, so SimpleDateFormat reads the timestamp in the device's default time zone, and the
         * resulting Date instant differs between zones.
         */
        @Throws(ParseException::class)
        fun loginResponse() = LoginResponse(
            "test",
            "test",
            0,
            "test",
            "user@gmail.com",
            "test",
            "complete",
            "+380971234567",
            "John",
            "Doe",
            "JO",
            true,
            false,
            1,
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse("2019-03-08T00:00:00")
        )

        /**
         * Returns a fixed profile in which only the identity, contact and two boolean fields are
         * filled. Every other field is null, so screens reading this profile must handle those
         * nulls.
         */
        fun profileMock() = ProfileResponse(
            "test_id",
            "UA",
            "Ivan",
            "Ivanov",
            "test@g.com",
            "+380971234567",
            null,
            null,
            null,
            null,
            true,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )

        /**
         * Holds exactly one transaction, made of empty strings, a 0.0f amount and a null last
         * field. That gives a non-empty list with blank content.
         */
        fun transactionHistoryMock() = TransactionHistoryResponse(
            arrayOf(
                TransactionsResponse(
                    "",
                    0.0f,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null
                )
            )
        )

        /**
         * Copies the list into a new array at call time. A later removeMessage does not shrink an
         * array already returned, but messageMock marking a message as read does show through,
         * because the elements are shared.
         */
        fun messagesMock() = MessagesResponse(messages.toTypedArray())

        /**
         * Counts messages whose markedRead is false. With the three seeded unread messages this
         * gives 3, and after messageMock("test1") it gives 2.
         */
        fun messagesCountMock() = messages.filter { !it.markedRead }.size

        fun messageMock(messageId: String): MessageResponse {
            // Looks the message up by guid. When no message matches, a new placeholder with guid
            // "test4" is built on every call and never added to messages. The placeholder
            // therefore affects neither messagesCountMock nor removeMessage.
            val messageResponse = messages.find { it.guid == messageId } ?: MessageResponse(
                "test4",
                "No found",
                "dd",
                false,
                Date()
            )
            // Opening a message marks it read in place, on the object held in messages. This is
            // how the unread count drops after each first view.
            messageResponse.markedRead = true
            return messageResponse
        }

        /**
         * Returns true only when a message with that guid existed and was removed. An unknown id
         * gives false and leaves the list unchanged.
         */
        fun removeMessage(messageId: String) =
            messages.find { it.guid == messageId }?.let { messages.remove(it) } ?: false

        fun payPackages(shipmentNumbers: Array<String>) {
            // The new list holds the same PackageResponse objects as packages. The amount
            // assignment below therefore changes those shared objects directly, and reassigning
            // packages afterwards only swaps in an array with the same contents.
            val items = packages.toMutableList()

            for (item in items) {
                // Matching is by exact shipmentNumber. Numbers that are not in the argument array
                // are left alone, and repeated numbers in the argument make no difference.
                if (shipmentNumbers.contains(item.shipmentNumber)) {
                    // Only the first charge, the "CC" one in every generated package, is set to
                    // 0f. The second charge keeps its random amount. This relies on
                    // generatePackages giving each package its own charges array; without that,
                    // zeroing one package would also zero the template and every other copy.
                    item.charges[0].amount = 0f
                }
            }

            packages = items.toTypedArray()
        }

        fun enableAutoPay(enabled: Boolean) {
            // Rebuilds the options with the auto-renew flag kept as it is and the auto-pay flag
            // replaced. The constructor order is (autoRenewEnabled, autoPayEnabled).
            optionsResponse = OptionsResponse(optionsResponse.autoRenewEnabled, enabled)
        }

        fun enableAutoRenew(enabled: Boolean) {
            // Mirror of enableAutoPay: the auto-renew flag is replaced and the current auto-pay
            // flag is carried over.
            optionsResponse = OptionsResponse(enabled, optionsResponse.autoPayEnabled)
        }

        fun addCreditCard(creditCard: CreditCardRequest2): PaymentMethodResponse {
            // A random UUID string becomes the card id, which deleteCard and makeCardDefault later
            // match against.
            val id = UUID.randomUUID().toString()
            val holderName = creditCard.holderName
            // replaceRange swaps the characters at indices 7 to 9 (three characters) for six
            // asterisks. For example, "4111111111111111" becomes "4111111******111111", which is
            // 19 characters. A card number shorter than 10 characters makes replaceRange throw.
            val last4Digits = creditCard.cardNumber.replaceRange(7, 10, "******")
            val expiryDate = creditCard.expiryDate
            // The isDefault flag is taken from the request as given. Other cards keep their own
            // flags; only makeCardDefault resets them.
            val isDefault = creditCard.isDefault
            val creditCardResponse = PaymentMethodResponse(
                last4Digits,
                expiryDate,
                id,
                2,
                "test",
                holderName,
                isDefault
            )

            // The new card is appended at the end of the list, under the same lock that
            // creditCards, deleteCard and makeCardDefault use.
            synchronized(cardsLock) {
                cards.add(creditCardResponse)
            }

            return creditCardResponse
        }

        /**
         * Takes an array snapshot of the cards while holding the lock. Cards added or deleted
         * afterwards do not change a response that has already been returned.
         */
        fun creditCards() = synchronized(cardsLock) {
            CreditCardsResponse(cards.toTypedArray())
        }

        fun deleteCard(cardId: String) =
            synchronized(cardsLock) {
                // Returns true when a card with that id was found and removed, and false when no
                // card matched.
                cards.find { it.id == cardId }?.let { card ->
                    cards.remove(card)
                } ?: false
            }

        fun makeCardDefault(cardId: String) =
            synchronized(cardsLock) {
                // The lookup first checks that the id exists. For an unknown id the result is
                // false and every card keeps its current flag.
                cards.find { it.id == cardId }?.let { card ->
                    for (i in cards) {
                        // Sets every card's flag in one pass, so the matching card becomes the
                        // default and all the others stop being default.
                        i.isDefault = i.id == cardId
                    }
                    true
                } ?: false
            }

        /**
         * The discount amount and id are fixed. The country code is passed through as countryCode.
         */
        fun subscriptionDiscountMock(
            countryCode: String,
            promoCode: String,
            promoId: Long,
            price: Float
        ) =
            SubscriptionDiscountResponse(
                promoCode = promoCode,
                amount = price,
                currency = "",
                amountAfterDiscount = 2.0f,
                subscriptionAdditionalDuration = 3,
                subscriptionAdditionalDurationType = "",
                countryCode = countryCode,
                type = "Subscription",
                paymentOptionId = promoId
            )

        /**
         * Returns the same fixed request record on every call, in the "In Progress" state and with
         * a null field before the empty Parameters.
         */
        fun submitRequest() =
            SubmitRequestResponse(
                38617428, "AMM/0218/123", "Account activation",
                "Please activate my account back.", "Activate Mailbox",
                559, "In Progress", "2018-02-21T15:23:52.383",
                null, SubmitRequestResponse.Parameters(null)
            )

        /**
         * Returns two constant URL strings no matter who calls. Nothing is built from input.
         */
        fun generatedPaymentUrl() =
            GenerateUrlResponse(
                "http://shortener.example/rtwlrr",
                "https://payments.example/paymentportal/index.html#!/checkout/shipments?q=YN" +
                        "WQAx0mYJf8heVLcDC059f50OdUbtKmfPd6cIicY72tPShh0w52Sh4IWy1daS" +
                        "UyrcXVF1NPZDSdbYJ/eKV0sAgksBzDk5DonemLsKz6D74cTUs3l+F5eAx5cm" +
                        "M7/PzJTvugfbxW2z7W+FHOGpuZJJ9hjPwCXIwTiRZbY0iCR9Q885T+e79Wy" +
                        "uReqUSaQ3Tz1c9EuwwKL2k/xImEAprKdNLwKS63hs/ING8ahLG+4KyjxH08m" +
                        "Jajn8YiJjPi2e19pYe11gMnQz+sPUfvKoMn56YqvLBBNiM29TNG4zqeGhG6h" +
                        "ELWSq0QaY5jfEGAVMNMVEMNtBhK4AI1Bt1JiCo3d4yrdrn+FCuAdepGx9Ib1" +
                        "dqDsM6Mmq9XC+QcmYZbovQqQ2uspzGDY0uo8DqcAevjK+usfj4NHThZESJJ0" +
                        "aJUOMA53rMMreCyUltMJylAMqFI9n6eEDBO3uRMQ35wdUX9xoi6WZqnjLn+z" +
                        "2jnBMSYabU=&nonce=MXieQzTj5lSUvSLFhqWUo558SB0p6oHlSyo6xyslnyuj" +
                        "z5Ul0Le+tSLq1YxflyOKMsQ8A83/7hrR1E9f81ZCug=="
            )

        /**
         * Echoes the given weight, fixed to kilograms, and returns one service with two constant
         * rates of 35.2 and 15.2 JOD. The rates do not depend on the weight.
         */
        fun calculationMock(weight: Float) =
            CalculationResultResponse(
                "UA", "UA", weight, "kg",
                arrayOf(
                    CalculationServiceResponse(
                        "Shop and Ship Parcel",
                        arrayOf(
                            CalculationRateResponse(
                                1,
                                35.2f,
                                "JOD"
                            ),
                            CalculationRateResponse(
                                2,
                                15.2f,
                                "JOD"
                            )
                        ), 3
                    )
                )
            )

        /**
         * Returns three fixed items. Two of them share the same first two fields and differ only
         * in the dotted string and the number.
         */
        fun fenroVelMock() = arrayOf(
            FenroVelItem("SA", "Riyadh, Ar Riyaḑ", "suspend.deeper.stays", 1, "en"),
            FenroVelItem("SA", "Jeddah, Makkah", "suspend.deeper.seating", 2, "en"),
            FenroVelItem("SA", "Riyadh, Ar Riyaḑ", "suspends.deeper.sham", 3, "en")
        )

        /**
         * Returns one fixed primary address with id 1001. This is the same id that every
         * addressMock overload uses.
         */
        fun addressesMock() = AddressesResponse(
            arrayOf(
                AddressResponse(
                    1001,
                    "Primary address",
                    "Some super office",
                    "40",
                    "Shopping Mall",
                    "20",
                    "Amman",
                    "Jordan",
                    "4b",
                    33.33f,
                    32.32f,
                    "90210",
                    true,
                    "Amman",
                    "test street"
                )
            )
        )

        /**
         * Returns one fixed mailbox with two services, both flagged true.
         */
        fun mailboxesMock() = MailboxesResponse(
            arrayOf(
                MailboxResponse(
                    7612669,
                    true,
                    "Alex Sample /               AMM 171774",
                    "AMM",
                    "171774",
                    true,
                    "JFK",
                    "US",
                    "United States",
                    "100 Example Avenue",
                    "555-555-0100",
                    "Springfield Gardens",
                    "NY",
                    "11434",
                    "New York",
                    arrayOf(
                        MailboxServiceResponse(
                            "INSR",
                            "Protection Service",
                            true
                        ),
                        MailboxServiceResponse(
                            "CONS",
                            "Combo service",
                            true
                        )
                    )
                )
            )
        )

        /**
         * Matches the country case-insensitively: "UA", "Ua" and "ua" all give the two-plan array.
         * Any country other than UA or JO gives an empty array, not null.
         */
        fun plansMock(countryCode: String) = when {
            countryCode.toLowerCase() == "ua".toLowerCase() ->
                arrayOf(
                    MembershipPlanResponse(
                        2, 119.0f, 12, 1, "USD", "UA"
                    ),
                    MembershipPlanResponse(
                        1, 45.0f, null, 0, "USD", "* "
                    )
                )

            // JO returns three plans, and the last one has a price of 0.0f and a null field in
            // third place.
            countryCode.toLowerCase() == "jo".toLowerCase() ->
                arrayOf(
                    MembershipPlanResponse(
                        3, 19.0f, 12, 0, "USD", "ZW"
                    ),
                    MembershipPlanResponse(
                        2, 199.0f, 12, 1, "USD", "ZW"
                    ),
                    MembershipPlanResponse(
                        1, 0.0f, null, 0, "USD", "* "
                    )
                )
            else -> arrayOf()
        }

        /**
         * The discounted amount is always half the price; for example, price 40.0 gives 20.0. The
         * promo code, country and id are passed through unchanged.
         */
        fun discountMock(promoCode: String, countryCode: String, price: Float, promoId: Long) =
            DiscountResponse(
                promoCode,
                countryCode,
                price,
                price * 0.5f,
                "Subscription",
                promoId
            )

        /**
         * Returns two fixed subscriptions whose two trailing booleans are set in opposite ways.
         */
        fun subscriptionsMock() = UserSubscriptionsResponse(
            arrayOf(
                UserSubscriptionResponse(
                    3,
                    "2018-04-17T00:00:00",
                    "2018-06-15T00:00:00",
                    false,
                    true
                ),
                UserSubscriptionResponse(
                    2,
                    "2018-05-20T00:00:00",
                    "2018-06-02T00:00:00",
                    true,
                    false
                )
            )
        )

        /**
         * Lower-cases the argument before the when, so "JO" matches the "jo" branch. The JO cities
         * carry a null third field and an empty code, and unknown countries give an empty array.
         */
        fun citiesMock(countryCode: String) = when (countryCode.toLowerCase()) {
            "ua".toLowerCase() -> arrayOf(
                CityItem(
                    "Lviv",
                    "UA",
                    "Lvivs'ka",
                    "123"
                ),
                CityItem(
                    "Kyiv",
                    "UA",
                    "Kyivsk'a",
                    "456"
                )
            )
            "jo".toLowerCase() -> arrayOf(
                CityItem(
                    "Fuhais",
                    "JO",
                    null,
                    ""
                ),
                CityItem(
                    "Aqaba",
                    "JO",
                    null,
                    ""
                )
            )
            else -> arrayOf()
        }

        /**
         * Returns three fixed countries whose six boolean flags differ. Callers filtering on any
         * one flag get a different subset.
         */
        fun countriesMock() = arrayOf(
            CountryItem(
                "Ukraine",
                "UA",
                true,
                true,
                true,
                false,
                false,
                false
            ),
            CountryItem(
                "Jordan",
                "JO",
                true,
                false,
                false,
                false,
                false,
                false
            ),
            CountryItem(
                "North Korea",
                "NK",
                false,
                false,
                true,
                false,
                false,
                false
            )
        )

        /**
         * Keeps the currency codes and the amount from the request and multiplies the amount by
         * 1.5 whatever the currency pair is; for example, 10.0 becomes 15.0.
         */
        fun currencyConversionMock(currencyConversionRequest: CurrencyConversionRequest) =
            CurrencyConversionResponse(
                currencyConversionRequest.fromCurrencyCode,
                currencyConversionRequest.toCurrencyCode,
                currencyConversionRequest.amount,
                currencyConversionRequest.amount * 1.5f
            )

        /**
         * The patterns accept a Visa number of 13 or 16 digits starting with 4, a Master Card
         * number of 16 digits starting with 51 to 55, and an American Express number starting with
         * 34 or 37 followed by 11 or 13 digits. PayPal and Visa Checkout have null patterns, so
         * callers must handle a missing regex. The ids are 1, 2, 3, 5 and 9.
         */
        fun paymentOptionsMock() =
            PaymentOptionsResponse(
                true,
                false,
                false,
                arrayOf(
                    PaymentOptionResponse(
                        1,
                        "Visa",
                        "^4[0-9]{12}(?:[0-9]{3})?\$"
                    ),
                    PaymentOptionResponse(
                        2,
                        "Master Card",
                        "^5[1-5][0-9]{14}\$"
                    ),
                    PaymentOptionResponse(
                        3,
                        "American Express",
                        "(^3[47])((\\d{11}\$)|(\\d{13}\$))"
                    ),
                    PaymentOptionResponse(5, "PayPal", null),
                    PaymentOptionResponse(9, "Visa Checkout", null)
                )
            )

        /**
         * Returns an address with id 1001, blank text fields, floor "1" and both coordinates set
         * to 4.44f.
         */
        fun addressMock() =
            AddressResponse(
                1001,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "1",
                4.44f,
                4.44f,
                "",
                false,
                "",
                ""
            )

        /**
         * This overload and the two below copy the same fields from the request, in the same
         * order, and always use id 1001. The compiler picks the overload from the static type of
         * the request.
         */
        fun addressMock(addressRequest: SignUpAddressRequest) =
            AddressResponse(
                1001,
                addressRequest.alias,
                addressRequest.description,
                addressRequest.apartment,
                addressRequest.buildingName,
                addressRequest.buildingNumber,
                addressRequest.city,
                addressRequest.country,
                addressRequest.floor,
                addressRequest.latitude,
                addressRequest.longitude,
                addressRequest.zipCode,
                addressRequest.primary,
                addressRequest.state,
                addressRequest.street
            )

        fun addressMock(addressRequest: AddNewAddressRequest) =
            AddressResponse(
                1001,
                addressRequest.alias,
                addressRequest.description,
                addressRequest.apartment,
                addressRequest.buildingName,
                addressRequest.buildingNumber,
                addressRequest.city,
                addressRequest.country,
                addressRequest.floor,
                addressRequest.latitude,
                addressRequest.longitude,
                addressRequest.zipCode,
                addressRequest.primary,
                addressRequest.state,
                addressRequest.street
            )

        fun addressMock(addressRequest: UpdateAddressRequest) =
            AddressResponse(
                1001,
                addressRequest.alias,
                addressRequest.description,
                addressRequest.apartment,
                addressRequest.buildingName,
                addressRequest.buildingNumber,
                addressRequest.city,
                addressRequest.country,
                addressRequest.floor,
                addressRequest.latitude,
                addressRequest.longitude,
                addressRequest.zipCode,
                addressRequest.primary,
                addressRequest.state,
                addressRequest.street
            )

        /**
         * Seeds three unread messages stamped with the time the companion was initialized. The
         * list is public and mutable and is changed without a lock by messageMock and
         * removeMessage.
         */
        val messages = mutableListOf(
            MessageResponse(
                "test1",
                "Important update 1",
                "This is some test message. This is some test message. This is some test message. This is some test message. ",
                false, Date()
            ),
            MessageResponse(
                "test2",
                "Important update 2",
                "This is some test message. This is some test message. This is some test message. This is some test message. ",
                false, Date()
            ),
            MessageResponse(
                "test3",
                "Important update 3",
                "This is some test message. This is some test message. This is some test message. This is some test message. ",
                false, Date()
            )
        )

        // Lock guarding access to cards
        private const val cardsLock = 0

        /**
         * Seeds five cards, of which only the first is the default. The list is public, but every
         * access inside this companion goes through cardsLock.
         */
        val cards = mutableListOf(
            PaymentMethodResponse(
                "555555******4444",
                "0521",
                "c2fdd04b-863f-46ee-a0de-d59ee75b0e7c",
                2,
                "Master Card", "Test User", true
            ),
            PaymentMethodResponse(
                "411111******1111", "0521",
                "908672f4-d814-44cb-a154-355b5852db3q",
                2, "Visa", "Test", false
            ),
            PaymentMethodResponse(
                "30569******904",
                "0521",
                "908672f4-d814-44cb-a154-355b5852db3d",
                2,
                "Discover",
                "Test",
                false
            ),
            PaymentMethodResponse(
                "37144******8431",
                "0521",
                "908672f4-d814-44cb-a154-355b5852db3j",
                2,
                "American Express",
                "Test",
                false
            ),
            PaymentMethodResponse(
                "601111******1117",
                "0521",
                "908672f4-d814-44cb-a154-355b5852db3o",
                2,
                "Dinners Club",
                "Test",
                false
            )
        )

        /**
         * Used only as the source for copy() in generatePackages. Its own charges and history
         * arrays are shared by every copy unless a copy replaces them.
         */
        private val packageTemplate = PackageResponse(
            "9192176781",
            23232323L,
            "1z42321467",
            null,
            "US",
            "United States",
            "Jamaica",
            "AU",
            "Australia",
            "Abbotsford",
            "Test",
            "PAF NY LTD",
            "100 Example Ave Jamaica NY 11413",
            "Jane Roe",
            "1 Sample Pl",
            "Apparel",
            1,
            1.0f,
            "lb",
            null,
            null,
            null,
            false,
            arrayOf(
                PackageChargeResponse(
                    "CC",
                    89.0f,
                    "AUD",
                    0.0f,
                    false,
                    true,
                    null,
                    null,
                    arrayOf(
                        PackageChargeDetailsResponse(
                            89.44f,
                            "AUD",
                            "Basic Amount",
                            10L
                        )
                    )
                ),
                PackageChargeResponse(
                    "CUSTOM",
                    13.59f,
                    "AED",
                    0.0f,
                    false,
                    false,
                    null,
                    null,
                    arrayOf(
                        PackageChargeDetailsResponse(
                            10.44f, "AUD",
                            "Handling Service Fees",
                            513L
                        ),
                        PackageChargeDetailsResponse(
                            0.44f, "AUD",
                            "Handling Service Fees VAT",
                            123L
                        ),
                        PackageChargeDetailsResponse(
                            18.35f, "AUD",
                            "Calculated Import VAT - DXB for AE plugin",
                            764L
                        )
                    )
                )
            ),
            arrayOf(
                LandaNixResponse(
                    "1/4/2018 3:51:00 PM",
                    "Network Update GSO ",
                    "Record Created",
                    "Updated"
                ),
                LandaNixResponse("1/4/2018 3:55:00 PM",
                    "Network Update GSO ",
                    "Received at Origin Facility – In Transit – In Transit – In Transit - In Transit",
                    "OnHold"),
                LandaNixResponse("1/4/2018 3:52:00 PM",
                    "Network Update GSO ",
                    "Received at Origin Facility – In Transit – In Transit – In Transit – In Transit",
                    "Paid"),
                LandaNixResponse("1/4/2018 11:02:00 AM",
                    "United States",
                    "Departed Operations facility – In Transit", "Delivered")
            ),
            0
        )

        /**
         * Filled once, when the companion initializes. payPackages reassigns it, and getPackages
         * reads it.
         */
        private var packages: Array<PackageResponse> = generatePackages()

        /**
         * Produces three packages: two ordinary ones and a third that has final status and a
         * different charge set. Every package gets fresh charges, a random progress value and a
         * random shipment number.
         */
        private fun generatePackages(): Array<PackageResponse> {
            val packages = mutableListOf<PackageResponse>()

            // Builds the first two packages with the same charge layout: a "CC" charge with six
            // detail lines and a "CUSTOM" charge with four.
            for (i in 1..2) {
                // copy() is shallow, so each copy starts out sharing the template's arrays.
                // Replacing charges on the next line gives every package a separate array that
                // payPackages can change safely.
                val item = packageTemplate.copy()

                // Both charge amounts come from randomFloat over 10f to 100f, so they do not match
                // the sum of their detail lines. The detail amounts are fixed.
                item.charges = arrayOf(
                    PackageChargeResponse(
                        "CC",
                        (10f..100f).randomFloat(),
                        "AUD",
                        0.0f,
                        false,
                        true,
                        null,
                        null,
                        arrayOf(
                            PackageChargeDetailsResponse(
                                89.44f,
                                "AUD",
                                "Basic Amount",
                                10L
                            ),
                            PackageChargeDetailsResponse(10.44f, "AUD",
                                "Some tax",
                                130L),
                            PackageChargeDetailsResponse(10.44f, "AUD",
                                "Customs #1",
                                140L),
                            PackageChargeDetailsResponse(20.88f, "AUD",
                                "Customs #2",
                                150L),
                            PackageChargeDetailsResponse(10.44f, "AUD",
                                "Customs #3",
                                764L),
                            PackageChargeDetailsResponse(20.88f, "AUD",
                                "Customs #4",
                                815L)
                        )
                    ),
                    PackageChargeResponse(
                        "CUSTOM",
                        (10f..100f).randomFloat(),
                        "AUD",
                        0.0f,
                        false,
                        true,
                        null,
                        null,
                        arrayOf(
                            PackageChargeDetailsResponse(10.44f, "AUD",
                                "Customs #1",
                                816L),
                            PackageChargeDetailsResponse(20.88f, "AUD",
                                "Customs #2",
                                164L),
                            PackageChargeDetailsResponse(10.44f, "AUD",
                                "Customs #3", 713L),
                            PackageChargeDetailsResponse(
                                20.88f, "AUD",
                                "Customs #4",
                                976L
                            )
                        )
                    )
                )

                // The progress value comes from randomInt over 10 to 100, so every launch shows a
                // different value.
                item.trackingProgress = (10..100).randomInt()
                // Two values from randomInt over 100000 to 999999 are joined as text. For example,
                // 123456 and 654321 give "123456654321", the key that payPackages matches on.
                item.shipmentNumber = "${(100000..999999).randomInt()}${(100000..999999).randomInt()}"

                packages.add(item)
            }

            // The third package is copied from the same template, and its charges below have the
            // fifth constructor argument set to true, unlike the first two.
            val item = packageTemplate.copy()

            // Every detail line here shares the number 513 and the charges keep random amounts, so
            // this package's total differs from the sum of its detail lines.
            item.charges = arrayOf(
                PackageChargeResponse(
                    "CC",
                    (10f..100f).randomFloat(),
                    "AUD",
                    0.0f,
                    true,
                    true,
                    null,
                    null,
                    arrayOf(
                        PackageChargeDetailsResponse(
                            89.44f,
                            "AUD",
                            "Basic Amount",
                            513L
                        )
                    )
                ),
                PackageChargeResponse(
                    "CUSTOM",
                    (10f..100f).randomFloat(),
                    "AUD",
                    0.0f,
                    true,
                    true,
                    null,
                    null,
                    arrayOf(
                        PackageChargeDetailsResponse(10.44f, "AUD",
                            "Customs #1",
                            513L),
                        PackageChargeDetailsResponse(20.88f, "AUD",
                            "Customs #2",
                            513L),
                        PackageChargeDetailsResponse(10.44f, "AUD",
                            "Customs #3",
                            513L),
                        PackageChargeDetailsResponse(20.88f, "AUD",
                            "Customs #4",
                            513L)
                    )
                )
            )

            item.trackingProgress = (10..100).randomInt()
            item.shipmentNumber = "${(100000..999999).randomInt()}${(100000..999999).randomInt()}"
            // Only this third package has hasFinalStatus set, which gives the list one package in
            // that state next to two without it.
            item.hasFinalStatus = true

            packages.add(item)

            return packages.toTypedArray()
        }

        /**
         * Starts with both flags false. It is replaced wholesale by enableAutoPay and
         * enableAutoRenew, and accountOptions returns it.
         */
        private var optionsResponse = OptionsResponse(false, false)
    }
}
