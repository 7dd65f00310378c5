/*
 * Sets up the application process: it installs an uncaught-exception handler, builds the
 * dependency graph and registers a listener on that graph's PubNub client, then keeps the graph
 * and a cached sign-up component in the companion for the rest of the app. Incoming PubNub
 * messages are unwrapped from their pn_gcm data object, parsed into a PubNubMessage and shown as a
 * system notification through sendNotifications, while status and signal events are only logged.
 * Everything in the companion reads appComponent, so none of it may be used before onCreate has
 * assigned it.
 */
package com.galtaro.shopandshipmobile

import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import app.di.AppComponent
import app.di.AppModule
import app.di.DaggerAppComponent
import push.PubNubMessage
import app.signup.di.SignUpDataInjector
import app.signup.di.SignUpDependencies

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // The current default handler is passed into the new one when the new one is installed.
        Thread.setDefaultUncaughtExceptionHandler(CrashlyticsHandler(Thread.getDefaultUncaughtExceptionHandler()))
        // Assigning the lateinit field here is what makes requireAppComponent usable; any read
        // before this point throws UninitializedPropertyAccessException.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
        appComponent.injectApp(this)


        appComponent.pubNub.addListener(object : SubscribeCallback() {
            override fun status(pubnub: PubNub, status: PNStatus) {
                Log.d("PubNub-Status", status.toString())
                // Only connect and unexpected disconnect get an extra log line; reconnect and
                // decryption-error statuses get just the status dump above.
                if (status.category == PNStatusCategory.PNUnexpectedDisconnectCategory) {
                    Log.d("PubNub-Status", "Disconnected")
                } else if (status.category == PNStatusCategory.PNConnectedCategory) {
                    Log.d("PubNub-Status", "Connected")
                } else if (status.category == PNStatusCategory.PNReconnectedCategory) {
                    // not handled
                } else if (status.category == PNStatusCategory.PNDecryptionErrorCategory) {
                    // not handled
                }
            }

            override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {
                Log.e("Signal publisher: ", "" + pnSignalResult.publisher)
                Log.e("Signal payload: ", "" + pnSignalResult.message)
                Log.e("Signal subscription: ", "" + pnSignalResult.subscription)
                Log.e("Signal channel: ", "" + pnSignalResult.channel)
                Log.e("Signal timetoken: ", "" + pnSignalResult.timetoken)
            }

            override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {

                try {
                    // The expected payload is a JSON object whose pn_gcm object holds a data
                    // object, as in {"pn_gcm":{"data":{...}}}. A payload that is not an object, or
                    // that lacks either key, throws here or on the next line and is logged by the
                    // outer catch.
                    val message = pnMessageResult.message.asJsonObject
                    val messageData = message.getAsJsonObject("pn_gcm").getAsJsonObject("data")
                    messageData?.let {
                        try {
                            // Errors from the factory are caught separately, so they are logged
                            // apart from malformed envelopes; in both cases no notification is
                            // shown.
                            val msg = PubNubMessage.Factory.fromJsonObject(it.asJsonObject)
                            Log.d("PubNub-Message", msg.toString())
                            this@App.sendNotifications(msg)
                        } catch (runtimeException: RuntimeException) {
                            Log.d("PubNub-Message", "Parsing failed: " + runtimeException.localizedMessage)
                        }
                    }

                } catch (ignore: Throwable) {
                    Log.d("PubNub-Message", "Incorrect message " + ignore.localizedMessage)
                }
            }

            override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {
                TODO("Not yet implemented")
            }

            override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {
                TODO("Not yet implemented")
            }

            override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {
                TODO("Not yet implemented")
            }

            override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {
                TODO("Not yet implemented")
            }

            override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {
                TODO("Not yet implemented")
            }

            override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {
                TODO("Not yet implemented")
            }

        })
    }

    companion object ComponentHolder {
        init {
            // Runs when the App class is loaded, before any Application callback, so vector
            // drawables from resources can be used from the start.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Cached so that repeated getOrCreateSignUpComponent calls return the same instance until
         * disposeSignUpComponent clears it.
         */
        private var signUpComponent: SignUpDependencies? = null
        fun disposeSignUpComponent() {
            // The cities data source is disposed before the reference is dropped, and the next
            // getOrCreateSignUpComponent call then builds a fresh component. When nothing is
            // cached, this call does nothing.
            signUpComponent?.getCitiesDataSource()?.dispose()
            signUpComponent = null
        }


        fun requireAppComponent(): AppComponent = appComponent
        fun getOrCreateSignUpComponent(): SignUpDependencies {
            if (signUpComponent == null) {
                signUpComponent = SignUpDataInjector.builder()
                    .setComponent(requireAppComponent())
                    .build()
            }
            return signUpComponent!!
        }

        @JvmStatic
        lateinit var appComponent: AppComponent

    }
}
