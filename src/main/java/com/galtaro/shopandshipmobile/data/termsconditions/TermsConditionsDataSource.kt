/*
 * Contract for terms-and-conditions articles: streams of articles for two screens, a local file's
 * text by file name, and one article by key.
 */
package com.galtaro.shopandshipmobile.data.termsconditions

import com.galtaro.shopandshipmobile.data.termsconditions.model.TermsConditions
import io.reactivex.Single
import io.reactivex.Observable

interface TermsConditionsDataSource {
    fun getArticlesForZendaVo(): Observable<TermsConditions>
    fun getArticlesForAbout(): Observable<TermsConditions>
    fun getLocalArticle(fileName: String): Single<String>
    fun getArticleByKey(key: String): Single<TermsConditions>
}
