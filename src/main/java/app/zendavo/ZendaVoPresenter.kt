/*
 * Shows an article for a ZendaVoItem whose subtitle carries the article address, reloading on
 * every view attach. Asset addresses are read through ArticlesDataSource on the I/O scheduler and
 * shown on the main thread, while any other scheme is handed to the view to open externally.
 */
package app.zendavo

import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem
import mvp2.RxPresenter
import scheduler.RxSchedulers
import java.net.URI

class ZendaVoPresenter(
    private val zendaVoItem: ZendaVoItem,
    private val articlesDataSource: ArticlesDataSource,
    private val rxSchedulers: RxSchedulers
) : RxPresenter<ZendaVoView>() {

    override fun attachView(view: ZendaVoView) {
        super.attachView(view)
        loadArticle()
    }

    private fun loadArticle() {
        val subtitle = zendaVoItem.subtitle
        if (subtitle == null) {
            view?.showMissingUrl()
            return
        }
        view?.showTitle(zendaVoItem.title)

        try {
            val uri = URI.create(subtitle)
            when (uri.scheme) {
                "asset" -> {
                    val disposable = articlesDataSource.getLocalArticle(uri.authority)
                        .compose(rxSchedulers.ioToMainSingle())
                        .subscribe(
                            { assets -> view?.showArticle(assets) },
                            { error -> view?.showArticleError(error) }
                        )
                    addDisposable(disposable)
                }
                else -> {
                    view?.openExternalUri(uri)
                }
            }
        } catch (e: Exception) {
            view?.showLoadError(e)
        }
    }
}
