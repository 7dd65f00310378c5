/*
 * Contract for fetching articles by key, as fixed lists for two screens, and as the raw text of a
 * bundled file.
 */
package com.galtaro.shopandshipmobile.data.article

import com.galtaro.shopandshipmobile.data.article.model.Article

import io.reactivex.Observable
import io.reactivex.Single

interface ArticlesDataSource {

    fun getArticleByKey(key: String): Single<Article>

    fun getArticlesForAbout(): Observable<Article>

    fun getArticlesForZendaVo(): Observable<Article>

    fun getLocalArticle(fileName: String): Single<String>

}
