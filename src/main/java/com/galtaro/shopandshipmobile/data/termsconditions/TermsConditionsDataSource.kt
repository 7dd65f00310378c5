package com.galtaro.shopandshipmobile.data.termsconditions

import com.galtaro.shopandshipmobile.data.termsconditions.model.TermsConditions
import io.reactivex.a0_2
import io.reactivex.r_2

/**
 * Article sources for the discover-more and about screens, plus lookup by file name or key.
 */
interface TermsConditionsDataSource {
    fun getArticlesForZendaVo(): r_2<TermsConditions>
    fun getArticlesForAbout(): r_2<TermsConditions>
    fun getLocalArticle(fileName: String): a0_2<String>
    fun getArticleByKey(key: String): a0_2<TermsConditions>
}
