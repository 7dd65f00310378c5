/*
 * Hosts a web payment flow in a WebView and turns its final redirect into an activity result.
 * Callers build the launch Intent with createIntent, which stores the start URL that initScreen
 * later loads. The WebViewClient sends every navigation through handleUrl. On one fixed host,
 * handleUrl reads the token, PayerID and save query parameters and finishes with RESULT_OK plus
 * extras or with RESULT_CANCELED; other hosts are ignored. Page start and finish show and hide the
 * toolbar progress bar.
 */
package com.galtaro.shopandshipmobile.ui.paypal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galtaro.shopandshipmobile.App
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_pay_pal_payment.*
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import payment.PayPalPresenter
import paypal.DefaultModule
import paypal.PayPalPaymentComponent

@ActivityLayout(layout = R.layout.activity_pay_pal_payment, toolbar = R.id.toolbar)
class PayPalPaymentActivity : BaseToolbarActivity() {

    companion object {
        /**
         * These are the extra keys under which the result Intent carries the token and, when one
         * was given, the payer id.
         */
        const val RESULT_TOKEN = "result_token"
        const val RESULT_PAYER_ID = "result_payer_id"

        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, PayPalPaymentActivity::class.java)
            intent.putExtra("arg_pay_pal_url", url)
            return intent
        }
    }

    @Inject
    lateinit var presenter: PayPalPresenter

    private fun finishCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * RESULT_PAYER_ID is put only when payerId is non-null, so callers must treat it as optional;
     * the save path passes null for it.
     */
    private fun setPaymentResult(token: String, payerId: String?) {
        val data = Intent()
        data.putExtra(RESULT_TOKEN, token)
        payerId?.let { data.putExtra(RESULT_PAYER_ID, payerId) }

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun bindViews() {

    }

    override fun setupListeners() {
        // The presenter is injected here; because it is lateinit, reading it before this call runs
        // throws.
        PayPalPaymentComponent.builder().baseComponent(App.appComponent).defaultModule(DefaultModule()).build().inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {

        webView.settings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {

            // Handles redirects back to the return host; true means the URL was consumed.
            private fun handleUrl(url: String): Boolean {
                Log.d("URL", url)

                val uri = Uri.parse(url)
                val host = uri.host

                // Non-hierarchical URIs (such as mailto: links) and any other host return false,
                // so the WebView keeps loading them itself.
                if (!uri.isHierarchical || host != "example.com") {
                    return false
                }

                val token = uri.getQueryParameter("token")
                val payerId = uri.getQueryParameter("PayerID")

                val save = uri.getQueryParameter("save")
                // A save parameter decides on its own. For example, ?save=1&token=T returns T with
                // no payer id, while any other save value, or a missing token, cancels.
                if (save != null) {
                    if (save == "1" && token != null) {
                        setPaymentResult(token, null)
                    } else {
                        finishCancelled()
                    }
                    return true
                }

                // The URL ?token=T&PayerID=P succeeds with both values. A token without PayerID
                // cancels, and no token at all returns false.
                if (token != null && payerId != null) {
                    setPaymentResult(token, payerId)
                    return true
                }

                if (token != null) {
                    finishCancelled()
                    return true
                }

                return false
            }

            // The String overload serves older API levels and the WebResourceRequest overload
            // serves newer ones. Both route through handleUrl, and a null URL is never consumed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                url?.let { handleUrl(it) } ?: false

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return request?.url?.toString()?.let { handleUrl(it) } ?: false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                toolbar_progress_bar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                toolbar_progress_bar.visibility = View.GONE
            }
        }

        // The URL comes only from the extra that createIntent sets, so starting the activity
        // without it crashes here.
        val url = intent.getStringExtra("arg_pay_pal_url")
            ?: throw RuntimeException("Url is required.")

        webView.loadUrl(url)
    }
}
