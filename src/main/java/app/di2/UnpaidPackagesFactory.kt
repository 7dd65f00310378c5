/*
 * A Dagger module that builds the unpaid packages presenter from an array of packages fixed at
 * construction, plus four dependencies matched by type.
 */
package app.di2

import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesPresenter
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

/**
 * Unpaid packages module: holds the packages the screen was opened with and builds its presenter.
 */
@Module
class UnpaidPackagesFactory(private val items: Array<PackageItem>) {
    /**
     * The stored array reference is passed on as is, first in line. The constructor then takes
     * schedulers, repository, session holder and database manager, in that order.
     */
    @Provides
    fun createUnpaidPackagesViewModel(
        rxSchedulers: RxSchedulers,
        databaseManager: DatabaseManager,
        repository: Repository,
        sessionHolder: SessionHolder
    ): UnpaidPackagesPresenter = UnpaidPackagesPresenter(items, rxSchedulers, repository, sessionHolder, databaseManager)
}
