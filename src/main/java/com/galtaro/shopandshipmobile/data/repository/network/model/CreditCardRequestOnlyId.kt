package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Carries only the card identifier, tagged "guid" rather than cardId.
 */
data class CreditCardRequestOnlyId(
        @c_2("guid")
        var cardId: String)
