/*
 * Dagger module that provides a ChangeNumberPresenter from the graph's SessionHolder, Repository
 * and RxSchedulers, passed in that order, with a new instance for each request.
 */
package di

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import dagger.Module
import dagger.Provides
import changenumber.ChangeNumberPresenter
import scheduler.RxSchedulers

@Module
class EditPhoneModule {
    @Provides
    fun providePresenter(
            sessionHolder: SessionHolder,
            repository: Repository,
            rxSchedulers: RxSchedulers
    ): ChangeNumberPresenter {
        return ChangeNumberPresenter(sessionHolder,repository,rxSchedulers)
    }
}
