package app.di

import android.content.ClipboardManager
import android.content.Context
import com.galtaro.shopandshipmobile.App
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import util.getDeviceId

/**
 * What only the application can give: its context, the clipboard and the PubNub client.
 */
class AppModule(private val app: App) {

    fun provideContext(): Context = app

    fun provideClipboardManager(): ClipboardManager =
        app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * The keys are placeholders, as the other credentials in the tree; the setting
     * [PUBNUB_ORIGIN_SETTING], when set, points the client at another origin, over plain HTTP.
     */
    fun providePubNub(): PubNub {
        val configuration = PNConfiguration(UserId(getDeviceId(app)))
        configuration.setSubscribeKey(PUBNUB_SUBSCRIBE_KEY)
        configuration.setPublishKey(PUBNUB_PUBLISH_KEY)
        System.getProperty(PUBNUB_ORIGIN_SETTING)?.let {
            configuration.setOrigin(it)
            configuration.setSecure(false)
        }
        return PubNub(configuration)
    }

    companion object {
        const val PUBNUB_ORIGIN_SETTING = "sns.pubnub.origin"
        private const val PUBNUB_SUBSCRIBE_KEY = "YOUR_SUBSCRIBE_KEY"
        private const val PUBNUB_PUBLISH_KEY = "YOUR_PUBLISH_KEY"
    }
}
