/*
 * Article reference: a key and an optional, possibly null, link.
 */
package com.galtaro.shopandshipmobile.data.termsconditions.model

class TermsConditions(
        val key: String,
        val link: String?
)
