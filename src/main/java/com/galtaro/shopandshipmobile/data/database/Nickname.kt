package com.galtaro.shopandshipmobile.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Shipment nick name.
 */
@Entity(tableName = "nicknames")
data class Nickname(
        @PrimaryKey
        @ColumnInfo(name = "number")
        val shipmentNumber: String,
        @ColumnInfo(name = "nickname")
        val nickName: String)
