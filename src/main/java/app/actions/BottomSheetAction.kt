package app.actions

import androidx.annotation.DrawableRes

/**
 * One row of the actions sheet: the id its listener tells the rows apart by, its title and the
 * icon drawn after it.
 */
data class BottomSheetAction(val id: Int, val title: String, @DrawableRes val iconRes: Int)
