/*
 * Defines the keys for terms and conditions entries, which hold the same eight string values as
 * the article keys, plus an annotation that restricts String values to them.
 */
package com.galtaro.shopandshipmobile.data.article.model

import androidx.annotation.StringDef

object TermsConditionsKeys {

    const val DISCOVER_MORE_SNS_FLEX = "DISCOVER_MORE_SNS_FLEX"
    const val DISCOVER_MORE_SNS_PROTECT = "DISCOVER_MORE_SNS_PROTECT"
    const val DISCOVER_MORE_SNS_PERFUMES = "DISCOVER_MORE_SNS_PERFUMES"
    const val DISCOVER_MORE_SNS_SELECT = "DISCOVER_MORE_SNS_SELECT"
    const val DISCOVER_MORE_UNACCEPTABLE_MATERIALS = "DISCOVER_MORE_UNACCEPTABLE_MATERIALS"
    const val DISCOVER_MORE_RATE_CALCULATOR = "DISCOVER_MORE_RATE_CALCULATOR"
    const val DISCOVER_MORE_HOW_IT_WORKS = "DISCOVER_MORE_HOW_IT_WORKS"
    const val DISCOVER_MORE_OFFICE_LOCATOR = "DISCOVER_MORE_OFFICE_LOCATOR"

    /**
     * Lint flags a String outside this list at build time, but source retention means no check
     * happens at runtime.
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
    annotation class TermsConditionsKey(){}
}
