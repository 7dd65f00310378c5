/*
 * View contract for showing an office on a map, with an optional camera position.
 */
package officedetails

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.google.android.gms.maps.model.LatLng
import mvp2.View2

interface OfficeDetailsView : View2 {
    fun showOnMap(officeItem: OfficeClusterItem,cameraPosition: LatLng?)
}
