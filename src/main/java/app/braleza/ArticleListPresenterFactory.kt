package app.braleza

import app.zendavo.ArticleListPresenter
import scheduler.RxSchedulers
import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem

/**
 * Keeps the selected item so each created presenter is built for that item.
 */
class ArticleListPresenterFactory constructor(private val mZendaVoItem: ZendaVoItem) {

    fun createPresenter(rxSchedulers: RxSchedulers, articlesDataSource: ArticlesDataSource): ArticleListPresenter {
        // Each call builds a new presenter instance; nothing is cached.
        return ArticleListPresenter(mZendaVoItem, articlesDataSource, rxSchedulers)
    }
}
