/*
 * Creates a new ZendaVoPresenter from an article data source and Rx schedulers on each call.
 */
package app.zendavo.di

import scheduler.RxSchedulers
import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoPresenter

class ZendaVoModule {
    /**
     * This presenter comes from the ui.zendavo package and takes no ZendaVoItem.
     */
    fun create(articlesDataSource: ArticlesDataSource, rxSchedulers: RxSchedulers)
            : ZendaVoPresenter {
        return ZendaVoPresenter(articlesDataSource, rxSchedulers)
    }
}
