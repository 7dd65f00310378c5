/*
 * Stores shipment nicknames in a Room database and forwards each manager call to the DAO. Reads
 * return Flowables, while saves and clears run synchronously on the calling thread, which Room
 * requires to be off the main thread here.
 */
package com.galtaro.shopandshipmobile.data.database

import android.content.Context
import androidx.room.Room

/**
 * Nick names manager implementation.
 */
class DatabaseManagerImpl(context: Context) : DatabaseManager {

    private val database: NicknamesDatabase = Room
            .databaseBuilder(context, NicknamesDatabase::class.java, "sns-mobile-nicknames")
            .build()

    override fun getNickname(shipmentNumber: String) = database.nicknamesDao().getNickname(shipmentNumber)

    override fun getNicknames() = database.nicknamesDao().getNicknames()

    /**
     * Saving a shipment number that is already stored replaces its nickname, because the DAO
     * insert uses REPLACE.
     */
    override fun saveNickname(shipmentNumber: String, nickname: String) {
        database.nicknamesDao().insertNickName(Nickname(shipmentNumber, nickname))
    }

    override fun clearNicknames() {
        database.nicknamesDao().clearNicknames()
    }
}
