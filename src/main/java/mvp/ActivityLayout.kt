/*
 * Class annotation kept at runtime, giving an activity's layout and toolbar id, with a menu and
 * navigation icon that default to 0.
 */
package mvp

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ActivityLayout(@LayoutRes val layout: Int, @MenuRes val menu: Int = 0,
                                @DrawableRes val navigationIcon: Int = 0,
                                @IdRes val toolbar: Int)
