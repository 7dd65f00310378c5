/*
 * Loads the locker offices for one country as soon as it is constructed and routes the loading,
 * result and error events into a LockerStatePresenter. That inner presenter keeps the list and any
 * unshown error and replays them when a LockerView attaches later. Attach and detach are mirrored
 * onto it, and locker taps are forwarded to the attached view.
 */
package locker.list

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import io.reactivex.Single
import io.reactivex.functions.Function
import mvp2.RxPresenter
import scheduler.RxSchedulers

class LockerListPresenter(
    private val countryCode: String,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
         ) : RxPresenter<LockerView>() {

    private val statePresenter = LockerStatePresenter()

    /**
     * Runs once per presenter, before any view can be attached, with the fetch on the io scheduler
     * and callbacks on the main scheduler. onLoading fires at subscription, so a view that
     * attaches mid-request is shown the loading state. The disposable is handed to addDisposable.
     */
    init {
        repository.getOfficesLocker(countryCode).flatMap(ItemsToObservable)
                                                   .subscribeOn(rxSchedulers.ioScheduler())
                                                   .observeOn(rxSchedulers.mainScheduler())
                                                   .doOnSubscribe { statePresenter.onLoading() }
                                                   .subscribe(
                                                           { items -> statePresenter.onResult(items) },
                                                           { e -> statePresenter.onError(e) }
                                                             )
                .also { addDisposable(it) }
    }

    override fun attachView(view: LockerView) {
        super.attachView(view)
        statePresenter.attachView(view);
    }

    override fun detachView() {
        // Detaches in the reverse order of attachView.
        statePresenter.detachView()
        super.detachView()
    }

    /**
     * Returns null and drops the tap when no view is attached.
     */
    fun onLockerSelected(locker: OfficeClusterItem) = view?.openLocker(locker)


    override fun destroy() {
        // The inner presenter is detached before super.destroy, so it stops delivering to the
        // view.
        statePresenter.detachView()
        super.destroy()
    }

}


private object ItemsToObservable : Function<Array<OfficeClusterItem>, Single<Array<OfficeClusterItem>>> {
    override fun apply(it: Array<OfficeClusterItem>): Single<Array<OfficeClusterItem>> = Single.just(it)
}
