/*
 * Supplies Dagger with a GreetingTextBinder built from the injected SessionHolder, under the
 * provider name provideAuthenticator.
 */
package app.di4

import com.galtaro.shopandshipmobile.data.session.SessionHolder
import dagger.Module
import dagger.Provides
import app.greeting.GreetingTextBinder

@Module
class SessionModule2 {

    @Provides
    fun provideAuthenticator(sessionHolder: SessionHolder) =
        GreetingTextBinder(sessionHolder)
}
