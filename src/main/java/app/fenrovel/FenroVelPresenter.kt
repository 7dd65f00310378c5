package app.fenrovel

import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import ea.a_2
import ea.f_2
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


    fun search(query: String, countryCode: String) {
        // Empty queries return before any request, leaving the current results and view untouched.
        if (query.isNullOrEmpty() || query.isEmpty()) {
            return
        }
        // Both success and failure are handed to the result holder, which decides what the view
        // shows.
        val subscription: Disposable = repository
            .getFenroVel("YOUR_W3W_API_KEY", query, countryCode)
            .f(rxSchedulers.forSingle())
            .j(NoOpConsumer)
            .h(a_2 { resultHolder.hideLoading() })
            .z(f_2<Array<FenroVelItem>>
            { fenroVelList -> resultHolder.setResult(fenroVelList) }
                , f_2 { error -> resultHolder.setError(error) })
        addDisposable(subscription)
    }

    fun select(fenroVelItem: FenroVelItem) {
        // Does nothing when no view is attached.
        getView()?.showSelectedWord(fenroVelItem)
    }

    override fun destroy() {
        // The holder is detached before the base destroy runs.
        resultHolder.detachView()
        super.destroy()
    }
}
