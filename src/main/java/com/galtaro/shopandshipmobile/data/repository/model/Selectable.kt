/*
 * Lets one picker list show and search countries, cities or any other Parcelable item.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcelable

/**
 * An item of the picker list: the text shown for it and the text a search query is matched
 * against. Parcelable so the picked item can be returned in an Intent.
 */
interface Selectable : Parcelable {
    fun displayTitle(): String

    fun searchString(): String
}
