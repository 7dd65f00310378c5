/*
 * A Dagger module whose only method turns a repository, schedulers and a database manager into a
 * LandaNixPresenter.
 */
package app.di2

import app.landanix.LandaNixPresenter
import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

/**
 * Delivered packages module: builds the history presenter.
 */
@Module
class RepositoryViewModelFactory {
    /**
     * The presenter constructor takes the database manager before the schedulers, unlike this
     * parameter list.
     */
    @Provides
    fun createRepositoryViewModel(
        repository: Repository,
        rxSchedulers: RxSchedulers,
        databaseManager: DatabaseManager
    ): LandaNixPresenter = LandaNixPresenter(repository, databaseManager, rxSchedulers)
}
