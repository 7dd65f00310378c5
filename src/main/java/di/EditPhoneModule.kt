package di

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import dagger.Module
import dagger.Provides
import editphone.EditPhonePresenter
import scheduler.RxSchedulers

@Module
class EditPhoneModule {
    /**
     * Passes the session holder first, then repository and schedulers, matching the presenter
     * constructor.
     */
    @Provides
    fun providePresenter(
            sessionHolder: SessionHolder,
            repository: Repository,
            rxSchedulers: RxSchedulers
    ): EditPhonePresenter {
        return EditPhonePresenter(sessionHolder,repository,rxSchedulers)
    }
}
