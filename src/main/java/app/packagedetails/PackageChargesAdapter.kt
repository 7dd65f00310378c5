/*
 * Lists charge lines for a package, each as a title and a formatted amount. The constructor
 * chooses one of two row layouts, and both must contain the title and value text views. While
 * binding, the title may gain the charge's shipment number, and the amount and currency are
 * formatted by the shared displayable helper.
 */
package app.packagedetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtaro.shopandshipmobile.data.packages.ChargeItemDisplayableDefaultImpl
import com.galtaro.shopandshipmobile.data.packages.getDisplayString
import com.galtaro.shopandshipmobile.data.repository.model.PackageChargeItem

import net.galtaro.sas.R

class PackageChargesAdapter(
    private val showShipmentNumber: Boolean,
    isCustoms: Boolean,
    private val charges: Array<PackageChargeItem>
) : RecyclerView.Adapter<PackageChargesAdapter.ChargeViewHolder>() {

    override fun onBindViewHolder(holder: ChargeViewHolder, position: Int) {
        holder.bind(showShipmentNumber, charges[position])
    }

    /**
     * This is computed once at construction, so every row in one adapter uses the same layout.
     */
    private val layoutId =
        if (isCustoms) R.layout.item_customs_details else R.layout.item_package_payment_details

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return ChargeViewHolder(view)
    }

    override fun getItemCount() = charges.size

    class ChargeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.textViewTitle)
        private val valueView: TextView = itemView.findViewById(R.id.textViewValue)

        fun bind(showShipmentNumber: Boolean, response: PackageChargeItem) {
            // A service code of 10 always gets the fixed "Shipment Charges" title, and any other
            // code uses the description from the item.
            val title =
                if (response.serviceCode == 10L) "Shipment Charges" else response.serviceCodeDescription
            // For example, a title of "Storage" with shipment number 123 becomes "Storage (123)"
            // when showShipmentNumber is true.
            this.titleView.text = if (showShipmentNumber) {
                "$title (${response.shipmentNumber})"
            } else {
                title
            }
            // The amount and currency are wrapped in the default displayable implementation so
            // this row formats money the same way as other charge displays.
            this.valueView.text =
                ChargeItemDisplayableDefaultImpl(response.amount, response.currency).getDisplayString()
        }
    }
}
