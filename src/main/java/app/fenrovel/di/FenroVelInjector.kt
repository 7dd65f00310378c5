package app.fenrovel.di

import com.galtaro.shopandshipmobile.ui.fenrovel.FenroVelActivity

/**
 * Lets the DI graph inject fields into FenroVelActivity.
 */
interface FenroVelInjector {
    fun inject(activity: FenroVelActivity)
}
