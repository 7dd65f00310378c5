/*
 * Dagger module that builds a ChangePasswordPresenter from the graph's Repository and
 * RxSchedulers, creating a new one for each request.
 */
package di

import app.changepassword.ChangePasswordPresenter
import com.galtaro.shopandshipmobile.data.repository.Repository
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

@Module
class ChangePasswordModule {
    @Provides
    fun providePresenter(
            repository: Repository,
            rxSchedulers: RxSchedulers
    ): ChangePasswordPresenter {
        return ChangePasswordPresenter(repository,rxSchedulers)
    }
}
