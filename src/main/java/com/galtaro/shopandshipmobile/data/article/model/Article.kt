/*
 * Pairs an article key with a link that may be null.
 */
package com.galtaro.shopandshipmobile.data.article.model

class Article(val key: String, val link: String?)
