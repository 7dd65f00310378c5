/*
 * Top-level helpers, several in two forms: a plain function and an extension that just calls it.
 * JvmName gives each extension its own Java name. Day bounds use the device's default calendar,
 * and distance and navigation rely on Android's Location and an ACTION_VIEW intent.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.location.Location
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.maps.model.LatLng
import net.galtaro.sas.R
import util.format
import java.util.Calendar
import java.util.Date

/**
 * Helpers that the screens share: the keyboard, HTML text, numbers, distances, days and fragment
 * transactions.
 */
fun hideKeyboard(view: View) {
    // Asks the system's input method service to hide any keyboard serving the view's window; flags
    // of 0 add no conditions.
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Without the JvmName both functions would compile to a static hideKeyboard(View) and clash.
 */
@JvmName("hideKeyboardOf")
fun View.hideKeyboard() = hideKeyboard(this)

/**
 * From N on, the legacy mode flag keeps the parsing of the older one-argument call, which earlier
 * versions still use.
 */
@Suppress("DEPRECATION")
fun fromHtml(html: String): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(html)

@JvmName("fromHtmlOf")
fun String.fromHtml(): Spanned = fromHtml(this)

fun formatFloat(value: Float, digits: Int): String = value.format(digits)

/**
 * The distance from the given location to the point, in kilometres with one decimal.
 */
fun formatDistance(from: LatLng, context: Context, latitude: Double, longitude: Double): String {
    val results = FloatArray(1)
    // distanceBetween writes the distance in metres into results[0]; 1234 m becomes 1.234 km
    // before format(1).
    Location.distanceBetween(from.latitude, from.longitude, latitude, longitude, results)
    return context.getString(R.string.distance_in_km, (results[0] / 1000f).format(1))
}

/**
 * Rounds to the nearest whole day: 36 hours (129,600,000 ms) gives 2, and 11 hours gives 0.
 */
fun millisToDays(millis: Long): Long = Math.round(millis / 86_400_000.0)

/**
 * Uses the device's default time zone and returns a new Date, leaving the receiver unchanged.
 */
fun Date.startOfDay(): Date = Calendar.getInstance().also {
    it.time = this
    it.set(Calendar.HOUR_OF_DAY, 0)
    it.set(Calendar.MINUTE, 0)
    it.set(Calendar.SECOND, 0)
    it.set(Calendar.MILLISECOND, 0)
}.time

/**
 * The last millisecond of the same day, so a range from startOfDay to endOfDay covers the whole
 * day inclusively.
 */
fun Date.endOfDay(): Date = Calendar.getInstance().also {
    it.time = this
    it.set(Calendar.HOUR_OF_DAY, 23)
    it.set(Calendar.MINUTE, 59)
    it.set(Calendar.SECOND, 59)
    it.set(Calendar.MILLISECOND, 999)
}.time

fun FragmentManager.transaction(block: FragmentTransaction.() -> Unit) {
    // commit schedules the transaction instead of running it at once.
    beginTransaction().apply(block).commit()
}

/**
 * An intent that shows the way to the point in a maps app, or null when no app can.
 */
fun openNavigation(context: Context, latitude: Double, longitude: Double): Intent? =
    Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude"))
        .takeIf { it.resolveActivity(context.packageManager) != null }
