/*
 * Keeps each setting in one private SharedPreferences file, reading it on every get and writing it
 * synchronously on every set, so values survive restarts. The logged-in session is stored as a
 * JSON string and rebuilt from it on each read.
 */
package com.galtaro.shopandshipmobile.data.preferences

import android.content.Context
import android.content.SharedPreferences
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PreferencesManagerImpl(
    context: Context
) : PreferencesManager{

    companion object {
        private const val KEY_ASKED_ABOUT_PUSH_NOTIFICATION = "KEY_ASK_PUSH_NOTIFICATION"
        private const val KEY_LAST_VIEWED_ON_BOARDING_PAGE = "KEY_LAST_VIEWED_ON_BOARDING_PAGE"
        private const val KEY_SHOW_TUTORIAL = "KEY_SHOW_TUTORIAL"
        private const val KEY_SHOW_SWIPE_TO_DISMISS = "KEY_SHOW_SWIPE_TO_DISMISS"
        private const val KEY_SESSION = "KEY_SESSION"
        /**
         * Reads and writes of the session both use this, so dates in the stored JSON must match
         * this pattern to parse back.
         */
        private val gson: Gson = GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create()
    }

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("app_prefs",
        Context.MODE_PRIVATE
    )

    override var askedAboutEnablingNotifications: Boolean
        get() = sharedPreferences.getBoolean(KEY_ASKED_ABOUT_PUSH_NOTIFICATION, false)
        set(enabled) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(KEY_ASKED_ABOUT_PUSH_NOTIFICATION, enabled)
            // commit writes to disk before the setter returns, and every setter below does the
            // same.
            editor.commit()
        }

    /**
     * Reads as 0 until a page has been saved.
     */
    override var lastViewedOnBoardingPage: Int
        get() = sharedPreferences.getInt(KEY_LAST_VIEWED_ON_BOARDING_PAGE, 0)
        set(page) {
            val editor = sharedPreferences.edit()
            editor.putInt(KEY_LAST_VIEWED_ON_BOARDING_PAGE, page)
            editor.commit()
        }

    /**
     * Reads as true until set, so the tutorial shows until it is turned off.
     */
    override var showTutorial: Boolean
        get() = sharedPreferences.getBoolean(KEY_SHOW_TUTORIAL, true)
        set(show) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(KEY_SHOW_TUTORIAL, show)
            editor.commit()
        }

    override var showSwipeToDismiss: Boolean
        get() = sharedPreferences.getBoolean(KEY_SHOW_SWIPE_TO_DISMISS, true)
        set(show) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(KEY_SHOW_SWIPE_TO_DISMISS, show)
            editor.commit()
        }

    /**
     * Reads as null when no session is stored. Each read parses a new object, so changing its
     * fields saves nothing until it is assigned back.
     */
    override var loggedInUser: LoginResponse?
        get() = sharedPreferences.getString(KEY_SESSION, null)?.let {
            gson.fromJson(it, LoginResponse::class.java)
        }

        set(session)  {
            sharedPreferences.edit().apply {
                // Putting null removes the key, so assigning null clears the session.
                putString(KEY_SESSION,
                    if (session !=null) gson.toJson(session)
                    else null)
            }.commit()
        }

}
