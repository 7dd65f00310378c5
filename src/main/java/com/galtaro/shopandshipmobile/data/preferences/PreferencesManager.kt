/*
 * Declares the app's saved settings and login session as read-write properties, so callers read
 * and assign them directly.
 */
package com.galtaro.shopandshipmobile.data.preferences

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse

interface PreferencesManager {
    var showTutorial: Boolean
    var showSwipeToDismiss: Boolean
    var loggedInUser: LoginResponse?
    var lastViewedOnBoardingPage: Int
    var askedAboutEnablingNotifications: Boolean
}
