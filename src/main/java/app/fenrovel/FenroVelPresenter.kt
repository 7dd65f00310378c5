/*
 * Runs a word search through the repository and hands the outcome to a result holder that decides
 * what the view shows. The view is attached to both presenters. Results and errors go through the
 * holder, while a chosen item goes to the view directly. Each subscription is registered with
 * RxPresenter so destroy can release it.
 */
package app.fenrovel

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import mvp2.RxPresenter
import scheduler.RxSchedulers

class FenroVelPresenter(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) : RxPresenter<FenroVelView>() {

    private val resultHolder = FenroVelResultHolder()

    override fun attachView(view: FenroVelView) {
        super.attachView(view)
        resultHolder.attachView(view)
    }


    /**
     * An empty query returns without a request, and countryCode is passed on unchecked.
     */
    fun search(query: String, countryCode: String) {
        if (query.isNullOrEmpty() || query.isEmpty()) {
            return
        }
        // doFinally hides loading after either success or error.
        val subscription: Disposable = repository
            .getFenroVel("YOUR_W3W_API_KEY", query, countryCode)
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe(NoOpConsumer)
            .doFinally(Action { resultHolder.hideLoading() })
            .subscribe(Consumer<Array<FenroVelItem>>
            { fenroVelList -> resultHolder.setResult(fenroVelList) }
                , Consumer { error -> resultHolder.setError(error) })
        addDisposable(subscription)
    }

    /**
     * Does nothing if no view is attached.
     */
    fun select(fenroVelItem: FenroVelItem) {
        getView()?.showSelectedWord(fenroVelItem)
    }

    override fun destroy() {
        resultHolder.detachView()
        super.destroy()
    }
}
