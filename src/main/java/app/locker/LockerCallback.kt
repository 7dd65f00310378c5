/*
 * Lets a component receive the LockerActivity it works with.
 */
package app.locker

import com.galtaro.shopandshipmobile.ui.locker.LockerActivity

interface LockerCallback {

    fun bindActivity(lockerActivity: LockerActivity)

}
