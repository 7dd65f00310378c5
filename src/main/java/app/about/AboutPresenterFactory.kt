/*
 * Builds the about screen presenter from an article data source and the schedulers its work runs
 * on; the caller provides both.
 */
package app.about

import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource
import com.galtaro.shopandshipmobile.ui.myaccount.about.AboutPresenter
import scheduler.RxSchedulers

class AboutPresenterFactory {
    fun create(articlesDataSource: ArticlesDataSource,
               rxSchedulers: RxSchedulers) =
            AboutPresenter(articlesDataSource, rxSchedulers)

}
