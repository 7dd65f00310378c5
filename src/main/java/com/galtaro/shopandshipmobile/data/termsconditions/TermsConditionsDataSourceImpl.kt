/*
 * Concrete TermsConditionsDataSource that TermsConditionsDataSourceModule creates and hands out;
 * it takes no constructor dependencies, so it can be built without arguments.
 */
package com.galtaro.shopandshipmobile.data.termsconditions

import com.galtaro.shopandshipmobile.data.termsconditions.model.TermsConditions
import io.reactivex.Single
import io.reactivex.Observable

internal class TermsConditionsDataSourceImpl : TermsConditionsDataSource {
    override fun getLocalArticle(fileName: String): Single<String> = TODO("not implemented")
    override fun getArticleByKey(key: String): Single<TermsConditions> = TODO("not implemented")
    override fun getArticlesForZendaVo(): Observable<TermsConditions> = TODO("not implemented")
    override fun getArticlesForAbout(): Observable<TermsConditions> = TODO("not implemented")
}
