package com.galtaro.shopandshipmobile.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

/**
 * DAO for nick names.
 */
@Dao
interface NicknamesDao {

    /**
     * Single nick name.
     */
    @Query("SELECT * FROM nicknames WHERE number = :shipmentNumber")
    fun getNickname(shipmentNumber: String): Flowable<Nickname>

    /**
     * All nick names collection.
     */
    @Query("SELECT * FROM nicknames")
    fun getNicknames(): Flowable<List<Nickname>>

    /**
     * Insert nick name.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNickName(nickName: Nickname)

    /**
     * Clear nick names collection.
     */
    @Query("DELETE FROM nicknames")
    fun clearNicknames()

}
