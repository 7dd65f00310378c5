/*
 * Gson body carrying one card identifier under the "guid" key.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CreditCardRequestOnlyId(
        @SerializedName("guid")
        var cardId: String)
