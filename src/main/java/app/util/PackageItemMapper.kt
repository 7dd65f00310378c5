/*
 * Converts a PackageResponse into a PackageItem. Charges are summed three ways, history events
 * become LandaNixItems sorted newest first, and the server's date strings go through parseDate.
 * displayStatus then reads the mapped item rather than the response. Every parse and format makes
 * a fresh SimpleDateFormat in Locale.US, so no formatter is shared between calls.
 */
package app.util

import com.galtaro.shopandshipmobile.data.repository.model.LandaNixItem
import com.galtaro.shopandshipmobile.data.repository.model.LandaNixStatus
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.LandaNixResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackageResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns the server's parcels into the items the screens show.
 */
object PackageItemMapper {

    /**
     * Dates come as "1/4/2018 3:51:00 PM".
     */
    private const val SERVER_DATE_FORMAT = "M/d/yyyy h:mm:ss a"
    /**
     * Full month name, two-digit day and 12-hour time without seconds; the month names are English
     * because the formatter uses Locale.US.
     */
    private const val DISPLAY_DATE_FORMAT = "MMMM dd, yyyy h:mm a"

    /**
     * Charges that can be paid online and are not settled make the parcel unpaid and add up to
     * the amount to pay; all charges add up to the amount shown. History is sorted newest first.
     */
    fun toPackageItem(response: PackageResponse): PackageItem = with(response) {
        // For charges of 10 (payable, unsettled), 5 (payable, settled) and 3 (not payable online),
        // amountToPay is 10, amountDisplay is 18, isUnpaid and isPayable are both true.
        val payableCharges = charges.filter { it.payableOnline && !it.settled }
        // From here on history is the sorted array, not the response's list; with no events both
        // lastActionItem and firstActionItem are null.
        val history = history
            .map(::toLandaNixItem)
            .sortedByDescending { it.actionDate }
            .toTypedArray()
        val lastActionItem = history.firstOrNull()
        // The right side still reads the response's string, as the local isn't in scope yet; from
        // here on actualDeliveryDate is the parsed Date that both the item and isDelivered use.
        val actualDeliveryDate = parseDate(actualDeliveryDate)
        // originCountry falls back to the country code; with no charges every sum is zero, both
        // flags are false and currency is null.
        PackageItem(
            packageId = hawbid,
            shipmentNumber = shipmentNumber,
            shipmentForeignNumber = shipmentForeignNumber,
            currentStatus = currentStatus,
            originCountryCode = originCountryCode,
            destinationCountryCode = destinationCountryCode,
            destinationCity = destinationCity,
            originCountry = originCountry ?: originCountryCode,
            weight = weight,
            weightUnit = weightUnit.orEmpty(),
            supplier = supplier,
            description = shipmentDescription.orEmpty(),
            amountToPay = payableCharges.map { it.amount }.sum(),
            amountDisplay = charges.map { it.amount }.sum(),
            discount = charges.map { it.discount }.sum(),
            currency = charges.firstOrNull()?.currency,
            isUnpaid = payableCharges.isNotEmpty(),
            isPayable = charges.any { it.payableOnline },
            actualDeliveryDate = actualDeliveryDate,
            expectedDeliveryDate = parseDate(expectedDeliveryDate),
            history = history,
            lastActionItem = lastActionItem,
            firstActionItem = history.lastOrNull(),
            trackingProgress = trackingProgress,
            isDelivered = actualDeliveryDate != null || lastActionItem?.highlightedStatus == LandaNixStatus.STATUS_DELIVERED,
            charges = charges
        )
    }

    /**
     * The text of the parcel's latest event, or its current status when it has no events.
     */
    fun displayStatus(packageItem: PackageItem): String =
        packageItem.lastActionItem?.customerDescription?.takeIf { it.isNotBlank() }
            ?: packageItem.currentStatus.orEmpty()

    /**
     * An event whose date cannot be read is dated at the epoch, so it sorts as the oldest.
     */
    private fun toLandaNixItem(response: LandaNixResponse): LandaNixItem {
        // The display text is formatted from this same date, so such an event shows the epoch in
        // the device's time zone.
        val actionDate = parseDate(response.actionDate) ?: Date(0)
        return LandaNixItem(
            actionDate,
            response.updateLocation.orEmpty(),
            response.customerDescription.orEmpty(),
            SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(actionDate),
            LandaNixStatus.fromCode(response.highlightedStatus.orEmpty())
        )
    }

    private fun parseDate(date: String?): Date? {
        // Null, empty and all-whitespace strings give null without a parse attempt.
        if (date.isNullOrBlank()) return null
        return try {
            // Read in the device's default time zone; Locale.US lets the AM/PM marker parse
            // whatever the device locale, and text after a valid date is ignored by parse.
            SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date)
        } catch (e: ParseException) {
            // An unreadable date becomes null instead of failing the whole mapping.
            null
        }
    }
}
