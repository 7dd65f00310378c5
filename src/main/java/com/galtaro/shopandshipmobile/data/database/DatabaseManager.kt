package com.galtaro.shopandshipmobile.data.database

import io.reactivex.h_2

/**
 * Introduces nick names manager.
 */
interface DatabaseManager {

    /**
     * Issue get single nick name.
     */
    fun getNickname(shipmentNumber: String): h_2<Nickname>

    /**
     * Issue get all nick names.
     */
    fun getNicknames(): h_2<List<Nickname>>

    /**
     * Issue save nick name.
     */
    fun saveNickname(shipmentNumber: String, nickname: String)

    /**
     * Clear nick names collection.
     */
    fun clearNicknames()
}
