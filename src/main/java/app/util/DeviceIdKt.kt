/*
 * Reads the device's Settings.Secure ANDROID_ID through the context's content resolver.
 */
package app.util

import android.content.Context
import android.provider.Settings

val Context.deviceId: String get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
