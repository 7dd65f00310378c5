/*
 * Turns the stream of articles into one array of list items, each holding the article's key, an
 * icon chosen by key, a title and the link. A title may need an asynchronous read of a bundled
 * page, so each article maps to a Single. concatMapSingle waits for each Single in turn, which
 * keeps the articles' order. The array is emitted only after the source completes.
 */
package interactor

import com.galtaro.shopandshipmobile.data.article.ArticlesDataSource
import com.galtaro.shopandshipmobile.data.article.model.Article
import com.galtaro.shopandshipmobile.data.article.model.ArticleKeys
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem
import io.reactivex.Observable
import io.reactivex.Single
import java.net.URI
import net.galtaro.sas.R

/**
 * Builds the items from the articles data source. A bundled article ("asset" link) is titled by
 * its page's title; any other article, or one whose page can't be read, by its key.
 */
class DiscoverMoreInteractorImpl(private val articlesDataSource: ArticlesDataSource) : DiscoverMoreInteractor {

    /**
     * toList emits only when the source completes, so a source that never completes yields
     * nothing; an empty source yields an empty array.
     */
    override fun getZendaVoItems(): Observable<Array<ZendaVoItem>> =
        articlesDataSource.getArticlesForZendaVo()
            .concatMapSingle { article ->
                titleOf(article).map { title -> ZendaVoItem(article.key, iconOf(article.key), title, article.link) }
            }
            .toList()
            .map { items -> items.toTypedArray() }
            .toObservable()

    private fun titleOf(article: Article): Single<String> {
        // A null link, or one that URI.create rejects, gives a null uri and so falls to the key
        // title below.
        val uri = article.link?.let { runCatching { URI.create(it) }.getOrNull() }
        if (uri?.scheme != "asset" || uri.authority == null) {
            return Single.just(article.key)
        }
        // A page with no title tag, a title that is blank after trimming, and any read error all
        // fall back to the key.
        return articlesDataSource.getLocalArticle(uri.authority)
            .map { html -> TITLE.find(html)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() } ?: article.key }
            .onErrorReturnItem(article.key)
    }

    /**
     * Any key not listed here gets the same fallback drawable.
     */
    private fun iconOf(key: String): Int = when (key) {
        ArticleKeys.DISCOVER_MORE_HOW_IT_WORKS -> R.drawable.ic_how_it_works
        ArticleKeys.DISCOVER_MORE_RATE_CALCULATOR -> R.drawable.ic_rate_calculator
        ArticleKeys.DISCOVER_MORE_OFFICE_LOCATOR -> R.drawable.ic_office_locator
        ArticleKeys.DISCOVER_MORE_SNS_PROTECT -> R.drawable.ic_sns_protect
        ArticleKeys.DISCOVER_MORE_SNS_SELECT -> R.drawable.ic_sns_select
        ArticleKeys.DISCOVER_MORE_SNS_PERFUMES -> R.drawable.ic_perfume
        ArticleKeys.DISCOVER_MORE_SNS_FLEX -> R.drawable.ic_flex
        else -> R.drawable.ic_unacceptable_materials
    }

    private companion object {
        /**
         * The lazy group with DOT_MATCHES_ALL takes the first title, even across line breaks, and
         * stops at the first closing tag; IGNORE_CASE also accepts <TITLE>.
         */
        val TITLE = Regex("<title>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}
