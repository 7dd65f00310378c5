/*
 * Drives the package list screen and routes every result into a LandaNixState that keeps data
 * across view detach and re-attach. On construction it subscribes to saved nicknames. On attach it
 * fetches packages, but only when needed. Work runs through the schedulers' io-to-main
 * transformers, and each subscription is handed to addDisposable so the base presenter holds it.
 */
package app.landanix

import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import io.reactivex.functions.Consumer
import mvp2.RxPresenter
import scheduler.RxSchedulers

class LandaNixPresenter(private val repository: Repository,
                              databaseManager: DatabaseManager,
                              private val rxSchedulers: RxSchedulers
) : RxPresenter<LandaNixView>() {
    private val state = LandaNixState()

    init {
        addDisposable(
                databaseManager.getNicknames()
                        .toObservable()
                        .compose(rxSchedulers.ioToMainObservable())
                        .subscribe(state::onNicknamesLoaded, IgnoreErrorConsumer.instance)
        )
    }

    fun attach(view: LandaNixView) {
        super.attachView(view)
        state.attachView(view)

        // Fetches only when no packages are stored yet and no request is in flight, so
        // re-attaching reuses the stored list instead of reloading.
        if(state.packages == null && !state.isLoading()) {
            loadLandaNix()
        }
    }

    fun loadLandaNix() {
        // startLoading runs on subscribe and hideLoading runs in doFinally, so the spinner is
        // cleared whether the call succeeds or fails; the state then stores the packages or the
        // error.
        repository.getLandaNix()
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { state.startLoading() }
                .doFinally { state.hideLoading() }
                .subscribe(state::onPackagesLoaded, state::onError)
                .let(this::addDisposable)
    }

    override fun detachView() {
        // The state's own view reference is dropped as well as the presenter's, so later results
        // are kept but not pushed to a departed view.
        state.detachView()

        super.detachView()
    }

    /**
     * Errors from nickname loading are swallowed, so a failed load leaves the stored nicknames
     * unchanged.
     */
    private class IgnoreErrorConsumer<T> : Consumer<Throwable> {

        override fun accept(e: Throwable) {

        }

        companion object {
            /**
             * One shared instance; the type parameter plays no part in accept, so Any is given
             * only to create it.
             */
            val instance = IgnoreErrorConsumer<Any>()
        }
    }
}
