/*
 * Search result or recent place; equality compares title, id and recent flag.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

data class PlaceInfo (
    val title: String,
    val placeId: String,
    val isRecent: Boolean
)
