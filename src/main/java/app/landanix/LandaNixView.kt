/*
 * Lists the callbacks the package screen's state uses to show refresh progress, errors, packages
 * and nicknames.
 */
package app.landanix

import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import mvp2.View2

interface LandaNixView : View2 {
    fun showRefreshing()
    fun showError(exception: Throwable)
    fun hideRefreshing()
    fun showPackages(packages: Array<PackageItem>)
    fun showNicknames(nicknames: List<Nickname>)
}
