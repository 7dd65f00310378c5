/*
 * Shows an article in a WebView. The ZendaVoItem from the launching intent seeds the
 * dependency-injection graph that supplies the presenter. The presenter then calls back through
 * ZendaVoView to set the title, load HTML or an external URI, or report errors, and each error
 * path shows a message and finishes the activity. The presenter is attached in onStart, detached
 * in onStop and destroyed in onDestroy. A back press is first offered to the page's
 * backToMaterialsMenu script function when the page defines one.
 */
package com.galtaro.shopandshipmobile.ui.braleza

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.zendavo.ZendaVoPresenter
import app.zendavo.ZendaVoView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem
import di.DaggerBraleZaComponent
import app.braleza.ArticleListPresenterFactory
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import java.net.URI

@ActivityLayout(layout = R.layout.activity_article_viewer, toolbar= R.id.toolbar)
class BraleZaActivity : BaseToolbarActivity(), ZendaVoView {
    lateinit var presenter: ZendaVoPresenter

    private lateinit var webView: WebView
    private lateinit var toolbarProgressBar: ProgressBar

    /**
     * True only when the current page defines backToMaterialsMenu. It is reset whenever new
     * content loads so the old page's value is not used before onPageFinished checks again.
     */
    private var backToMenuAvailable = false

    override fun showArticle(article: String) {
        backToMenuAvailable = false
        // The asset base URL lets relative links in the HTML resolve to files bundled with the
        // app.
        webView.loadDataWithBaseURL("file:///android_asset/", article, "text/html","utf-8",null)
    }

    override fun showArticleError(e: Throwable) {
        showMessage(getString(R.string.article_loading_failed) + ": " + e.localizedMessage)
        finish()
    }

    override fun bindViews() {
        webView = findViewById(R.id.webView)
        toolbarProgressBar = findViewById(R.id.toolbar_progress_bar)
    }

    override fun setupListeners() {
        // The item has to be present, because the presenter factory passed to the injector is
        // built from it.
        val article = intent.getParcelableExtra<ZendaVoItem>(KEY_ARTICLE)
        if(article == null) {
            throw RuntimeException("Article key should be specified.")
        }

        // Injection sets presenter, and every later presenter call depends on it.
        DaggerBraleZaComponent.builder()
                .appComponent(App.appComponent)
                .articleListPresenterFactory(ArticleListPresenterFactory(article))
                .build()
                .inject(this)
    }

    override fun showLoadError(e: Throwable) {
        showMessage(getString(R.string.article_link_is_incorrect) + ": " + e.localizedMessage)
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initScreen(savedInstanceState: Bundle?) {
        webView.settings.run {
            javaScriptEnabled = true
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                toolbarProgressBar.visibility = View.GONE

                // evaluateJavascript returns the result JSON-encoded, so a page that defines the
                // function yields the string "true".
                view.evaluateJavascript("javascript:typeof backToMaterialsMenu == \"function\"",
                        object : ValueCallback<String> {
                            override fun onReceiveValue(param: String?) {
                                Log.d("CHECK_NAVIGATOR", param)
                                backToMenuAvailable = param == "true"
                            }
                        })
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                toolbarProgressBar.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        if(backToMenuAvailable){
            webView.evaluateJavascript("javascript:backToMaterialsMenu();", object : ValueCallback<String> {
                override fun onReceiveValue(param: String?) {
                    Log.d("NAVIGATOR_ACTION", param)
                    // A result of "false", or "null" when the function returns nothing, means the
                    // page did not handle the navigation, so normal back handling runs. Any other
                    // result keeps the activity open.
                    if(param == "false" || param == "null"){
                        super@BraleZaActivity.onBackPressed()
                    }
                }
            } )
            // Returns at once, because whether to close is decided later in the asynchronous
            // callback.
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun showTitle(title: String) {
        setTitle(title)
    }

    override fun showMissingUrl() {
        showMessage(getString(R.string.article_link_is_incorrect))
        finish()
    }

    override fun openExternalUri(uri: URI) {
        backToMenuAvailable = false
        webView.loadUrl(uri.toString())
    }

    companion object IntentFactory {
        private const val KEY_ARTICLE = "arg_article"

        /**
         * Wraps the given key, title and link in a ZendaVoItem, with 0 as its second argument.
         */
        fun createIntent(context: Context, articleKey:String, articleTitle:String, articleLink:String) : Intent{
            val intent = Intent(context, BraleZaActivity::class.java)
            intent.putExtra(KEY_ARTICLE, ZendaVoItem(articleKey, 0, articleTitle, articleLink))
            return intent
        }

        fun createIntentForItem(context: Context, discoverableItem: ZendaVoItem) : Intent {
            val intent = Intent(context, BraleZaActivity::class.java)
            intent.putExtra(KEY_ARTICLE, discoverableItem)
            return intent
        }
    }
}
