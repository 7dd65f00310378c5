package com.galtaro.shopandshipmobile.data.termsconditions

import com.galtaro.shopandshipmobile.data.termsconditions.model.TermsConditions
import io.reactivex.a0_2
import io.reactivex.r_2

/**
 * Every method throws NotImplementedError when called.
 */
internal class TermsConditionsDataSourceImpl : TermsConditionsDataSource {
    override fun getLocalArticle(fileName: String): a0_2<String> = TODO("not implemented")
    override fun getArticleByKey(key: String): a0_2<TermsConditions> = TODO("not implemented")
    override fun getArticlesForZendaVo(): r_2<TermsConditions> = TODO("not implemented")
    override fun getArticlesForAbout(): r_2<TermsConditions> = TODO("not implemented")
}
