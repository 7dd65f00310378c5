/*
 * Receives Firebase push messages, turns their data map into a PubNubMessage and posts it as a
 * notification through the same sendNotifications path that the PubNub listener in App uses.
 */
package com.galtaro.shopandshipmobile

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import push.PubNubMessage

class GaltaroFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val pubNubMessage = PubNubMessage.Factory.fromMap(remoteMessage.data)
        Log.e("PubNub-Message", pubNubMessage.toString())

        applicationContext.sendNotifications(pubNubMessage)
    }
}
