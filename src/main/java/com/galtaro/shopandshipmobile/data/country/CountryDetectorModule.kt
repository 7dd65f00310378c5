/*
 * Dagger module that provides a shared country list holder and a shared country detector, each
 * built from the injected Context.
 */
package com.galtaro.shopandshipmobile.data.country

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Country detection dagger module.
 */
@Module
class CountryDetectorModule {

    /**
     * One instance matters here because CountryListHolder reads and parses its asset file in its
     * constructor.
     */
    @Provides
    @Singleton
    internal fun provideCountriesInfo(context: Context): CountryListHolder {
        return CountryListHolder(context)
    }

    @Provides
    @Singleton
    internal fun provideCountryDetector(context: Context): CountryDetector {
        return CountryDetector(context)
    }
}
