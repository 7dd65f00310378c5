/*
 * Loads items once through DiscoverMoreInteractorImpl, built from the given data source. The work
 * runs under rxSchedulers' IO-to-main transformer, so view callbacks arrive on the main thread. A
 * successful result is cached, so later attachView calls replay it without a new request. The
 * subscription is registered with addDisposable.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.about

import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem
import interactor.DiscoverMoreInteractor
import interactor.DiscoverMoreInteractorImpl
import mvp2.RxPresenter
import scheduler.RxSchedulers

class AboutPresenter(articlesDataSource: ArticlesDataSource,
                     private val rxSchedulers: RxSchedulers) : RxPresenter<AboutView>() {

    private val zendaVoInteractor: DiscoverMoreInteractor = DiscoverMoreInteractorImpl(articlesDataSource)
    /**
     * Null means nothing has loaded yet; it stays null after a failure, so the next attach retries
     * the load.
     */
    private var zendaVoItems: Array<ZendaVoItem>? = null

    private fun loadZendaVo() {
        getView()?.showLoading()
        val disposable = zendaVoInteractor.getZendaVoItems()
            .compose(rxSchedulers.ioToMainObservable())
            .subscribe({ zendaVoItems ->
                this.zendaVoItems = zendaVoItems

                getView()?.hideLoading()
                getView()?.onItemLoaded(zendaVoItems)
            }, {
                // The view's showError in AboutActivity finishes the screen after showing the
                // message.
                it.printStackTrace()
                getView()?.hideLoading()
                getView()?.showError(it)
            })
        // Registering the subscription with the base presenter ties its lifetime to that
        // presenter.
        addDisposable(disposable)
    }

    override fun attachView(view: AboutView) {
        super.attachView(view)
        // The first attach triggers a load, and later attaches reuse the cached array.
        if (zendaVoItems == null) {
            loadZendaVo()
        } else {
            view.onItemLoaded(zendaVoItems!!)
        }
    }
}
