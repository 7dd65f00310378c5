/*
 * Lets Dagger build a PreferencesManagerImpl from the provided Context wherever a
 * PreferencesManager is injected.
 */
package com.galtaro.shopandshipmobile.data.preferences

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class PreferencesManagerModule {
    @Provides
    internal fun providePreferencesManager(context: Context) : PreferencesManager {
            return PreferencesManagerImpl(context)
        }
}
