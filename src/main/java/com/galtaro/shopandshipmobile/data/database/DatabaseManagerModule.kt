/*
 * Dagger module that provides one shared DatabaseManager, so the app opens a single Room database
 * instance.
 */
package com.galtaro.shopandshipmobile.data.database

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * DatabaseManager dagger module.
 */
@Module
class DatabaseManagerModule {

    @Provides
    @Singleton
    internal fun provideManager(context: Context): DatabaseManager {
        return DatabaseManagerImpl(context)
    }
}
