package app.actions

import androidx.annotation.DrawableRes

/**
 * One row of the actions sheet: its title and the icon drawn after it.
 */
data class BottomSheetAction(val title: String, @DrawableRes val iconRes: Int)
