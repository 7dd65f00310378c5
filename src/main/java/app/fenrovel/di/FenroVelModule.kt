package app.fenrovel.di

import scheduler.RxSchedulers
import app.fenrovel.FenroVelPresenter
import com.galtaro.shopandshipmobile.data.repository.Repository
import dagger.Module
import dagger.Provides

@Module
class FenroVelModule {

    /**
     * Not scoped, so each injection gets a new FenroVelPresenter.
     */
    @Provides
    fun providePresenter(
        repository: Repository,
        rxSchedulers: RxSchedulers
    ): FenroVelPresenter = FenroVelPresenter(repository, rxSchedulers)

}
