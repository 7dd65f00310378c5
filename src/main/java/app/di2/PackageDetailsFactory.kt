/*
 * Builds the package details presenter from values fixed when the module is created: a package id,
 * a shipment number that may be null and a PackageItem that may be null. Dagger supplies six
 * further dependencies by type.
 */
package app.di2

import app.packagedetails.PackageDetailsPresenter
import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import dagger.Module
import dagger.Provides
import scheduler.RxSchedulers

/**
 * Package details module: holds the package the screen was opened for and builds its presenter.
 */
@Module
class PackageDetailsFactory(
    private val packageId: Long,
    private val shipmentNumber: String?,
    private val packageItem: PackageItem?
) {
    /**
     * Every presenter from one module instance targets the same package. The constructor takes the
     * three stored values first, then the data source, schedulers, repository, session holder,
     * session manager and database manager.
     */
    @Provides
    fun createPackageDetailsViewModel(
        packagesDataSource: PackagesDataSource,
        databaseManager: DatabaseManager,
        repository: Repository,
        rxSchedulers: RxSchedulers,
        sessionManager: SessionManager,
        sessionHolder: SessionHolder
    ): PackageDetailsPresenter = PackageDetailsPresenter(packageId, shipmentNumber, packageItem, packagesDataSource,
        rxSchedulers, repository, sessionHolder, sessionManager, databaseManager)
}
