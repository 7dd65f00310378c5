/*
 * Ties the shared SessionHolder to the persisted user and to PubNub push channels named by the
 * user's mobile phone. logIn stores the user in memory and in preferences. Once the Firebase token
 * arrives, it subscribes to the phone channel and registers it for pushes. logOut clears both
 * stores and unsubscribes, then blocks until the token task finishes so it can remove all pushes
 * for that device. It then clears nicknames and notifications, running on the io scheduler.
 * restoreSession reloads the user from preferences.
 */
package com.galtaro.shopandshipmobile.data.session

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.google.firebase.messaging.FirebaseMessaging
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubException
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult
import io.reactivex.Completable
import scheduler.RxSchedulers
import java.util.concurrent.Semaphore

internal class SessionManagerImpl(
    private val context: Context,
    private val rxSchedulers: RxSchedulers,
    private val preferencesManager: PreferencesManager,
    private val databaseManager: DatabaseManager,
    private val pubNub: PubNub,
    private val sessionHolder: SessionHolder
) : SessionManager {

    override fun logIn(loginResponse: LoginResponse) {
        sessionHolder.user = loginResponse
        preferencesManager.loggedInUser = loginResponse
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                val currentChannel = listOf(loginResponse.mobilePhone) // Listen for your own phone number
                // Skips the subscription and push registration when already subscribed to this
                // phone's channel, so repeated logins do not register twice.
                if (!pubNub.subscribedChannels.contains(loginResponse.mobilePhone)) {
                    pubNub.subscribe()
                        .channels(currentChannel)
                        .execute()
                    pubNub.addPushNotificationsOnChannels()
                        .channels(currentChannel)
                        .pushType(PNPushType.GCM)
                        .deviceId(token)
                        .async(object : PNCallback<PNPushAddChannelResult> {
                            // The result is only logged; a failed registration does not affect
                            // login.
                            override fun onResponse(result: PNPushAddChannelResult?, status: PNStatus) {
                                Log.d("PubNub", "Connected to pushes: $result: $status")
                            }
                        })
                }
            }
    }

    override fun logOut(): Completable {
        return Completable
            .fromAction {
                // The phone is read before the user is cleared, because afterwards the channel
                // name is gone.
                val channelToUnsubscribeFrom = sessionHolder.user?.mobilePhone
                sessionHolder.user = null
                preferencesManager.loggedInUser = null
                if (channelToUnsubscribeFrom != null) {
                    pubNub.unsubscribe()
                        .channels(listOf(channelToUnsubscribeFrom))
                        .execute()
                } else {
                    pubNub.unsubscribeAll()
                    // If no user is found, unsubscribe from all channels just in case
                }
                // The semaphore starts at zero, so acquire blocks until the complete listener
                // releases it. That listener fires after success or failure. On failure tokenId
                // stays null and push removal is skipped.
                val semaphore = Semaphore(0)

                var tokenId: String? = null
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { currentTokenId ->
                        tokenId = currentTokenId
                    }.addOnCompleteListener {
                        semaphore.release()
                    }

                // Wait for the task to complete
                semaphore.acquire()
                tokenId?.let { id ->
                    try {
                        // This is a blocking call, made on the io thread. Its PubNubException is
                        // swallowed so the local cleanup below still runs.
                        pubNub.removeAllPushNotificationsFromDeviceWithPushToken()
                            .pushType(PNPushType.FCM)
                            .deviceId(id)
                            .sync()
                    } catch (exception: PubNubException) {
                        // ignored, logout continues
                    }
                }
                databaseManager.clearNicknames()
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancelAll()
            }
            .compose(rxSchedulers.ioToMainCompletable())

    }

    override fun restoreSession() {
        // If nothing is stored, the user becomes null and isValid returns false.
        sessionHolder.user = preferencesManager.loggedInUser
    }

}
