package util

import android.content.Context
import app.util.deviceId as androidId

/**
 * The device id sent with the login and token calls: the ANDROID_ID of this device. The
 * extension is imported under another name because Context has its own getDeviceId() since
 * API 34, which would otherwise win over it.
 */
fun getDeviceId(context: Context): String = context.androidId
