/*
 * Defines the string keys that identify articles, plus an annotation that limits annotated String
 * values to these eight keys.
 */
package com.galtaro.shopandshipmobile.data.article.model

import androidx.annotation.StringDef

object ArticleKeys {

    const val DISCOVER_MORE_SNS_FLEX = "DISCOVER_MORE_SNS_FLEX"
    const val DISCOVER_MORE_SNS_PROTECT = "DISCOVER_MORE_SNS_PROTECT"
    const val DISCOVER_MORE_SNS_PERFUMES = "DISCOVER_MORE_SNS_PERFUMES"
    const val DISCOVER_MORE_SNS_SELECT = "DISCOVER_MORE_SNS_SELECT"
    const val DISCOVER_MORE_UNACCEPTABLE_MATERIALS = "DISCOVER_MORE_UNACCEPTABLE_MATERIALS"
    const val DISCOVER_MORE_RATE_CALCULATOR = "DISCOVER_MORE_RATE_CALCULATOR"
    const val DISCOVER_MORE_HOW_IT_WORKS = "DISCOVER_MORE_HOW_IT_WORKS"
    const val DISCOVER_MORE_OFFICE_LOCATOR = "DISCOVER_MORE_OFFICE_LOCATOR"

    /**
     * Source retention drops the annotation from compiled classes, so only lint checks annotated
     * values at build time and nothing is enforced while the app runs.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
            DISCOVER_MORE_SNS_FLEX,
            DISCOVER_MORE_SNS_PROTECT,
            DISCOVER_MORE_SNS_PERFUMES,
            DISCOVER_MORE_SNS_SELECT,
            DISCOVER_MORE_UNACCEPTABLE_MATERIALS,
            DISCOVER_MORE_RATE_CALCULATOR,
            DISCOVER_MORE_HOW_IT_WORKS,
            DISCOVER_MORE_OFFICE_LOCATOR
    )
    annotation class ArticleKey(){}
}
