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
        @ColumnInfo(name = "shipment_number")
        val shipmentNumber: String,
        @ColumnInfo(name = "nick_name")
        val nickName: String)
