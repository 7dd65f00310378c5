/*
 * Dagger module that provides a LoginPresenter built only from the graph's SessionHolder.
 */
package di

import com.galtaro.shopandshipmobile.data.session.SessionHolder
import dagger.Module
import dagger.Provides
import login.LoginPresenter

@Module
class EditNameModule {
    @Provides
    fun providePresenter(
            sessionHolder: SessionHolder
    ): LoginPresenter {
        return LoginPresenter(sessionHolder)
    }
}
