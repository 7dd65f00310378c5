/*
 * Creates a new OnBoardingPresenter on each call from the given Context and PreferencesManager,
 * and hands it out only through its contract type.
 */
package di2

import android.content.Context
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import onboarding.OnBoardingPresenter
import onboarding.OnBoardingPresenterContract

class OnBoardingPresenterModule {

    fun providePresenter(context: Context, preferencesManager: PreferencesManager): OnBoardingPresenterContract {
        return OnBoardingPresenter(context, preferencesManager)
    }
}
