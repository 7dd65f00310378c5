/*
 * Maps a card number or a saved payment option id to a card type, each type carrying a number
 * pattern, an optional logo drawable and a payment option id. Both lookups scan the constants in
 * declaration order and return the first hit, with OTHER as the fallback.
 */
package com.galtaro.shopandshipmobile.util.card

import net.galtaro.sas.R

/**
 * Enum order matters: findByNumber returns the first type whose pattern matches. VISA therefore
 * wins over GALTARO_DEBIT_CARD for any 13- or 16-digit number starting with 4.
 */
enum class CardType(pattern: String, val cardLogo: Int = 0, val paymentOptionId: Long) {
    VISA("^4[0-9]{12}(?:[0-9]{3})?$", R.drawable.ic_card_type_visa, 1),
    MASTER_CARD("^5[1-5][0-9]{14}$", R.drawable.ic_card_type_mastercard, 2),
    AMERICAN_EXPRESS("(^3[47])((\\d{11}\$)|(\\d{13}\$))", R.drawable.ic_card_type_ae, 3),
    DINERS_CLUB("^3(?:0[0-5]|[68][0-9])[0-9]{11}$", R.drawable.ic_card_type_dinersclub, 4),
    DISCOVER("^6(?:011|5[0-9]{2})[0-9]{12}$", R.drawable.ic_card_type_discover, 6),
    SADAD("^(?=.*[a-zA-Z])([a-zA-Z0-9_@.]{6,12})\$", paymentOptionId = 7),
    RUPAY("^6[0-9]{15}$", paymentOptionId = 11),
    MAESTRO("^(?:5[0678]\\d\\d|6304|6390|67\\d\\d)\\d{8,15}$", paymentOptionId = 12),
    GALTARO_DEBIT_CARD("^4[0-9]{12}(?:[0-9]{7})?$", paymentOptionId = 69),
    /**
     * The empty pattern matches any string, so findByNumber also reaches OTHER when no earlier
     * pattern matched.
     */
    OTHER("", paymentOptionId = 0);

    val regex = Regex(pattern)

    companion object Lookup {
        fun findByNumber(number: String) : CardType {
            // containsMatchIn is used, so the anchors in each pattern decide whether the whole
            // input must fit. For example, "6011" plus 12 digits matches DISCOVER before RUPAY is
            // tried.
            return values().firstOrNull { it.regex.containsMatchIn(number) }
                ?: OTHER
        }

        fun findByPaymentOptionId(id: Long): CardType {
            // Id 0 belongs to OTHER, so both an id of 0 and an unknown id return OTHER.
            return values().firstOrNull { it.paymentOptionId == id }
                ?: OTHER
        }
    }
}
