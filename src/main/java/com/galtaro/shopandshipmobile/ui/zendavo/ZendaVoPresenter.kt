/*
 * Loads the items on a background scheduler, delivers them on the main thread, and keeps them so
 * later attaches can reuse them. It also turns sign-up clicks into openSignUp calls. Both
 * subscriptions are registered through addDisposable.
 */
package com.galtaro.shopandshipmobile.ui.zendavo

import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource
import interactor.DiscoverMoreInteractor
import interactor.DiscoverMoreInteractorImpl
import io.reactivex.Observable
import mvp2.RxPresenter
import scheduler.RxSchedulers

class ZendaVoPresenter constructor(
		articlesDataSource: ArticlesDataSource,
		private val rxSchedulers: RxSchedulers
) : RxPresenter<ZendaVoView>() {

	private val zendaVoInteractor: DiscoverMoreInteractor = DiscoverMoreInteractorImpl(articlesDataSource)
	// Loaded items are kept so a re-attached view is filled without loading again
	private var zendaVoItems: Array<ZendaVoItem>? = null

	/**
	 * On the first attach the items are loaded. A later attach to this presenter, for example
	 * after stop and start, reuses the cached array.
	 */
	override fun attachView(view: ZendaVoView) {
		super.attachView(view)
		if (zendaVoItems == null) {
			loadZendaVo()
		} else {
			view.onItemLoaded(zendaVoItems!!)
		}
	}

	/**
	 * The loading indicator is hidden whether the load succeeds or fails. The cache is only set on
	 * success, so after a failure the next attach tries again.
	 */
	private fun loadZendaVo() {
		view?.showLoading()
		addDisposable(zendaVoInteractor.getZendaVoItems()
				.compose(rxSchedulers.ioToMainObservable())
				.subscribe({ items: Array<ZendaVoItem> ->
					zendaVoItems = items
					view?.hideLoading()
					view?.onItemLoaded(items)
				}) { throwable: Throwable ->
					throwable.printStackTrace()
					view?.hideLoading()
					view?.showError(throwable)
				})
	}

	fun bindSignUpClicks(signUpClicks: Observable<Any>) =
			addDisposable(signUpClicks.subscribe { (view as ZendaVoView).openSignUp() })

}
