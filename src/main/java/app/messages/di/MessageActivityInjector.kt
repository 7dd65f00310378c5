package app.messages.di

import com.galtaro.shopandshipmobile.ui.messages.details.MessageActivity

/**
 * {@link Activity} injector for {@link MessageActivity}
 */
interface MessageActivityInjector {
    /**
     * Field injection entry point for MessageActivity.
     */
    fun inject(activity: MessageActivity)
}
