/*
 * Supplies the objects that need the running App: the App itself as the Context, the system
 * clipboard service, and a PubNub client configured from system properties. DaggerAppComponent
 * caches the context and clipboard it gets from here.
 */
package app.di

import android.content.ClipboardManager
import android.content.Context
import com.galtaro.shopandshipmobile.App
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId

/**
 * What only the application can give: its context, the clipboard and the PubNub client.
 */
class AppModule(private val app: App) {

    fun provideContext(): Context = app

    fun provideClipboardManager(): ClipboardManager =
        app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * The keys are settings, as the service's URL is ([PUBNUB_SUBSCRIBE_KEY_SETTING],
     * [PUBNUB_PUBLISH_KEY_SETTING]); [PUBNUB_ORIGIN_SETTING], when set, points the client at another
     * origin, over plain HTTP.
     */
    fun providePubNub(): PubNub {
        // A fresh random user id on every call, so two clients built here never share one.
        val configuration = PNConfiguration(UserId(PubNub.generateUUID()))
        configuration.setSubscribeKey(System.getProperty(PUBNUB_SUBSCRIBE_KEY_SETTING))
        configuration.setPublishKey(System.getProperty(PUBNUB_PUBLISH_KEY_SETTING))
        System.getProperty(PUBNUB_ORIGIN_SETTING)?.let {
            configuration.setOrigin(it)
            // Only an explicitly set origin turns the secure connection off. Without the property,
            // the client keeps its default origin and security setting.
            configuration.setSecure(false)
        }
        return PubNub(configuration)
    }

    companion object {
        const val PUBNUB_ORIGIN_SETTING = "sns.pubnub.origin"
        const val PUBNUB_SUBSCRIBE_KEY_SETTING = "sns.pubnub.subscribeKey"
        const val PUBNUB_PUBLISH_KEY_SETTING = "sns.pubnub.publishKey"
    }
}
