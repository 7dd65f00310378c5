package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Request body carrying only the guid; the c_2 annotation gives the serialized key.
 */
data class ExistPayPalRequest(
    @field:c_2("guid")
    val guid: String)
