/*
 * Builds a ZendaVoPresenter tied to the ZendaVoItem fixed at construction, while the data source
 * and schedulers are supplied on each call.
 */
package app.braleza

import app.zendavo.ZendaVoPresenter
import scheduler.RxSchedulers
import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem

class ArticleListPresenterFactory constructor(private val mZendaVoItem: ZendaVoItem) {

    /**
     * Returns a new presenter on every call, and all of them share one item. The parameter order
     * differs from the order the constructor takes.
     */
    fun createPresenter(rxSchedulers: RxSchedulers, articlesDataSource: ArticlesDataSource): ZendaVoPresenter {
        return ZendaVoPresenter(mZendaVoItem, articlesDataSource, rxSchedulers)
    }
}
