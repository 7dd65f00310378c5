/*
 * Posts a shipment notification for a PubNubMessage; tapping it opens PackageActivity for the
 * package id carried in the message identifier, with its parent activities on the back stack. The
 * identifier also supplies the notification id, tag and group, so a second message with the same
 * identifier replaces the first one instead of adding another.
 */
package com.galtaro.shopandshipmobile

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.galtaro.shopandshipmobile.ui.main.packagedetails.PackageActivity
import net.galtaro.sas.R
import push.PubNubMessage
import androidx.core.content.ContextCompat

private fun buildPendingIntent(context: Context, packageId: Long): PendingIntent? {
    val stackBuilder = TaskStackBuilder.create(context)
    val intent = PackageActivity.createIntent(context, packageId, null)
    stackBuilder.addParentStack(PackageActivity::class.java)
    stackBuilder.addNextIntent(intent)
    // The low 32 bits of the current time serve as the request code, so pending intents built at
    // different moments get different codes.
    val requestCode = System.currentTimeMillis().toInt()
    return stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

}

fun Context.sendNotifications(pbMessage: PubNubMessage) {

    val notificationId = pbMessage.identifier.hashCode()

    // Get an instance of NotificationManager
    val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    //For android Oreo
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Runs on every call; creating a channel whose id already exists keeps the settings
        // already stored for that channel.
        val mChannel =
            NotificationChannel(getString(R.string.default_notification_channel_id), "Shipments Status", NotificationManager.IMPORTANCE_DEFAULT)
        mChannel.enableLights(true)
        mNotificationManager.createNotificationChannel(mChannel)
    }

    // Build the notification
    val builder =
        NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.notification_icon_white)
            .setColor(ContextCompat.getColor(this, R.color.accent))
            .setContentTitle(pbMessage.title)
            .setContentText(pbMessage.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(pbMessage.message))
            .setGroup(pbMessage.identifier)
            .setDefaults(
                NotificationCompat.DEFAULT_SOUND
                        or NotificationCompat.DEFAULT_VIBRATE
                        or NotificationCompat.DEFAULT_LIGHTS
            )
    // A numeric identifier such as "42" opens package 42, while a non-numeric one such as "abc"
    // falls back to 0.
    builder.setContentIntent(buildPendingIntent(this, pbMessage.identifier.toLongOrNull() ?: 0))


    //Show
    mNotificationManager.notify("shipment" + ": " + notificationId, notificationId, builder.build())
}
