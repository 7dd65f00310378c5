package app.messages.di

import com.galtaro.shopandshipmobile.ui.messages.MessagesActivity

/**
 * {@link Activity} injector for {@link MessagesActivity}
 */
interface MessagesActivityInjector {
    /**
     * Field injection entry point for MessagesActivity.
     */
    fun inject(activity: MessagesActivity)
}
