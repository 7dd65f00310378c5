/*
 * Declares an injection entry point that takes a SplashActivity.
 */
package di2

import com.galtaro.shopandshipmobile.ui.splash.SplashActivity

interface SplashComponent {
    fun inject(activity : SplashActivity)
}
