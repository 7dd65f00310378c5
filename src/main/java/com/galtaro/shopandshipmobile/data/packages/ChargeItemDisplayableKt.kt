/*
 * Builds a charge's display text from value.format(2), appending a space and the currency only
 * when currency is non-null. Both functions return that text under distinct JVM names.
 */
@file:JvmName("ChargeItemDisplayableKt")

package com.galtaro.shopandshipmobile.data.packages

import util.format

val ChargeItemDisplayable.displayString: String
    get() = if (currency == null) value.format(2) else "${value.format(2)} ${currency}"

@JvmName("displayStringOf")
fun ChargeItemDisplayable.getDisplayString(): String = displayString

@JvmName("displayStringFor")
fun getDisplayString(charge: ChargeItemDisplayable): String = charge.displayString
