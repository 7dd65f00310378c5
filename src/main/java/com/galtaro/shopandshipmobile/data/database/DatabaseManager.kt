package com.galtaro.shopandshipmobile.data.database

import io.reactivex.Flowable

/**
 * Introduces nick names manager.
 */
interface DatabaseManager {

    /**
     * Issue get single nick name.
     */
    fun getNickname(shipmentNumber: String): Flowable<Nickname>

    /**
     * Issue get all nick names.
     */
    fun getNicknames(): Flowable<List<Nickname>>

    /**
     * Issue save nick name.
     */
    fun saveNickname(shipmentNumber: String, nickname: String)

    /**
     * Clear nick names collection.
     */
    fun clearNicknames()
}
