/*
 * Contract the presenters use to show lockers, report a load error and open a chosen locker.
 */
package locker.list

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import mvp2.View2

interface LockerView: View2 {

    fun showLockers(items: Array<OfficeClusterItem>)

    fun showError(throwable: Throwable)

    fun openLocker(locker: OfficeClusterItem)

}
