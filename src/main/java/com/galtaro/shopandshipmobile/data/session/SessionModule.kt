/*
 * Dagger module that supplies one SessionHolder and a SessionManagerImpl exposed as
 * SessionManager, both singletons. The manager and every other consumer therefore read and write
 * the same in-memory user.
 */
package com.galtaro.shopandshipmobile.data.session

import android.content.Context
import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.preferences.PreferencesManager
import com.pubnub.api.PubNub
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import scheduler.RxSchedulers

@Module
internal class SessionModule {

    /**
     * Scoped, so every injection point shares the same SessionHolder as the singleton manager.
     */
    @Singleton
    @Provides
    internal fun provideSessionHolder() = SessionHolder()

    /**
     * Dagger fills the parameters from the graph, and callers receive only the interface. The
     * holder passed in is the same scoped instance provided above.
     */
    @Singleton
    @Provides
    internal fun provideSessionManager(
        context: Context,
        rxSchedulers: RxSchedulers,
        databaseManager: DatabaseManager,
        preferencesManager: PreferencesManager,
        pubNub: PubNub,
        sessionHolder: SessionHolder
    ): SessionManager =
        SessionManagerImpl(
            context = context,
            rxSchedulers = rxSchedulers,
            preferencesManager = preferencesManager,
            pubNub = pubNub,
            databaseManager = databaseManager,
            sessionHolder = sessionHolder
        )
}
