/*
 * Serves articles from a key-to-descriptor map that is parsed once from the bundled articles.json
 * at construction. Key lookups wrap descriptor links in Article objects. The Zenda list also drops
 * articles blacklisted for the detected country. Local article text is read straight from assets.
 */
package com.galtaro.shopandshipmobile.data.article

import android.content.Context
import com.galtaro.shopandshipmobile.data.article.model.Article
import com.galtaro.shopandshipmobile.data.article.model.ArticleDescriptor
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.io.InputStreamReader

class ArticlesDataSourceImpl(private val context: Context,
                             private val countryDetector: CountryDetector) : ArticlesDataSource {

    private var descriptorMap: Map<String, ArticleDescriptor> = HashMap()

    init {
        val assets = context.assets

        try {
            val reader = InputStreamReader(assets.open(ARTICLES_DESCRIPTORS_FILE))

            descriptorMap = Gson().fromJson(reader, object : TypeToken<Map<String, ArticleDescriptor>>() {}.type)
        } catch (e: IOException) {
            e.printStackTrace()

            // Rethrown unchecked so construction fails when the descriptors cannot be loaded; the
            // IOException is only printed, not attached as the cause.
            throw RuntimeException("Error loading articles file.")
        }

    }

    /**
     * An unknown key yields an error Single, not an Article with a null link.
     */
    override fun getArticleByKey(key: String): Single<Article> {
        return descriptorMap[key]?.let { descriptor ->
            Single.just(Article(key, descriptor.getLink()))
        } ?: Single.error(RuntimeException("Article not found."))
    }

    override fun getArticlesForAbout(): Observable<Article> {
        // Emitted in this order; a key missing from the map still yields an Article, with a null
        // link.
        return Observable.fromArray(
                "DISCOVER_MORE_HOW_IT_WORKS",
                "DISCOVER_MORE_SNS_PROTECT",
                "DISCOVER_MORE_SNS_SELECT",
                "DISCOVER_MORE_SNS_PERFUMES",
                "DISCOVER_MORE_UNACCEPTABLE_MATERIALS")
                .map { articleKey ->
                    val link = descriptorMap[articleKey]?.getLink()
                    Article(articleKey, link)
                }
    }

    override fun getArticlesForZendaVo(): Observable<Article> {
        // Read when this method is called, not at subscription.
        val currentCountry = countryDetector.currentCountry

        return Observable.fromArray(
                "DISCOVER_MORE_HOW_IT_WORKS",
                "DISCOVER_MORE_RATE_CALCULATOR",
                "DISCOVER_MORE_OFFICE_LOCATOR",
                "DISCOVER_MORE_SNS_PROTECT",
                "DISCOVER_MORE_SNS_SELECT",
                "DISCOVER_MORE_SNS_PERFUMES",
                "DISCOVER_MORE_UNACCEPTABLE_MATERIALS",
                "DISCOVER_MORE_SNS_FLEX")
                .map { articleKey ->
                        val link = descriptorMap[articleKey]?.getLink()
                        Article(articleKey, link)
                }
                .filter { article ->
                    // hide articles blacklisted for the current country
                    currentCountry?.let {
                        // A null country, a missing descriptor or a null blacklist all end in true
                        // and keep the article; otherwise country "de" is checked as "DE", so a
                        // blacklist holding "DE" drops it.
                        descriptorMap[article.key]?.getBlacklistedCountries()?.run {
                            !contains(it.toUpperCase())
                        }
                    } ?: true
                }
    }

    override fun getLocalArticle(fileName: String): Single<String> {
        // Opening inside map defers the read to subscription and delivers an IOException as an
        // error signal rather than throwing here; use closes the reader.
        return Single.just(fileName)
                .map { articleFileName ->
                    context
                            .assets
                            .open("articles/$articleFileName")
                            .bufferedReader()
                            .use { it.readText() }
                }
    }

    companion object {

        private const val ARTICLES_DESCRIPTORS_FILE = "articles.json"
    }
}
