/*
 * Room database at schema version 1 that holds only the nicknames table, with schema export off.
 */
package com.galtaro.shopandshipmobile.data.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room Sqlite database.
 */
@Database(entities = arrayOf(Nickname::class), version = 1, exportSchema = false)
abstract class NicknamesDatabase : RoomDatabase() {

    abstract fun nicknamesDao(): NicknamesDao
}
