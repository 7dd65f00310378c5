/*
 * Screen contract for one article: title, local content, external links and each failure case.
 */
package app.zendavo

import java.net.URI

interface ZendaVoView : mvp2.View2 { 

    fun showTitle(tile: String)
    fun showArticle(cards: String)
    fun showMissingUrl()
    fun showLoadError(error: Throwable)
    fun showArticleError(error: Throwable)
    fun openExternalUri(uri: URI)
}
