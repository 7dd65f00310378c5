/*
 * Builds a LockerListPresenter bound to the country code given at construction.
 */
package app.locker

import com.galtaro.shopandshipmobile.data.repository.Repository
import locker.list.LockerListPresenter
import scheduler.RxSchedulers

class LockerPresenterFactory(private val countryCode: String) {

	/**
	 * Passes the stored country code with the supplied repository and schedulers, so each call
	 * returns a new presenter.
	 */
	fun createPresenter(repository: Repository, rxSchedulers: RxSchedulers): LockerListPresenter =
			LockerListPresenter(countryCode, repository, rxSchedulers)
}
