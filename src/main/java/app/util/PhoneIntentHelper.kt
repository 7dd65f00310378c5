package app.util

import android.content.Intent
import android.net.Uri

/**
 * Intents for a phone number.
 */
object PhoneIntentHelper {

    /**
     * Opens the dialer with the number filled in; the user still places the call.
     */
    fun createDialIntent(phone: String): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
}
