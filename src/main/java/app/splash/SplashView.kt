/*
 * Screen operations the splash presenter calls to show errors, login or expiry, or to navigate
 * onward.
 */
package app.splash

import com.galtaro.shopandshipmobile.data.session.SessionManager
import mvp2.View2

interface SplashView : View2 {
    fun showError(error: Throwable)
    fun showLogin()
    fun navigateTo(loginFlowScreen: SessionManager.LogInNavigation, message: String?)
    fun showSessionExpired()
    fun navigateToMain()
}
