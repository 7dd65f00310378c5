/*
 * Shows a web payment portal in a WebView and turns the page's JavaScript calls into app
 * navigation. The generated payment URL comes in as an intent extra. Loading it records its
 * origin, and payment results posted by the page are acted on only while the WebView is still on
 * that origin. The subscription and sign-up extras decide whether a result opens the ID upload
 * screen or the confirmation screen, and returning from the confirmation screen finishes this
 * activity with RESULT_OK. The companion builds three intent variants, and the
 * GenerateUrlPresenter is attached in onStart and detached in onStop.
 */
package com.galtaro.shopandshipmobile.ui.payment.portal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.di3.PaymentPortalComponent
import app.di3.PortalUrlFactory
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.PlanPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.WebPortalResponseModel
import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity
import com.google.gson.Gson
import generateurl.GenerateUrlPresenter
import generateurl.GenerateUrlView
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_payment_portal, toolbar = R.id.toolbar)
class PaymentPortalActivity : BaseToolbarActivity(), GenerateUrlView {
    private lateinit var toolbarProgressBar: ProgressBar
    private lateinit var webView: WebView
    private var isSignUp: Boolean = false
    private var isSubscription: Boolean = false
    /**
     * This is the origin of the loaded payment URL; it stays null until loadGeneratedUrl runs,
     * which keeps isOnPaymentPage false.
     */
    private var paymentOrigin: String? = null
    override fun bindViews() {
    }

    override fun loadGeneratedUrl(generateUrlResponse: GenerateUrlResponse) {
        // Only the unshortened URL is loaded; without it nothing loads and paymentOrigin stays
        // unset.
        if (generateUrlResponse.unshortenedPaymentUrl != null) {
            paymentOrigin = originOf(generateUrlResponse.unshortenedPaymentUrl)
            webView.loadUrl(generateUrlResponse.unshortenedPaymentUrl)
        }
    }

    /**
     * Builds scheme, host and port, with scheme and host lowercased. Uri.getPort returns -1 when
     * no port is written, so an address with an explicit default port gives a different origin
     * than the same address without one. A null URL or one without a host gives null.
     */
    private fun originOf(url: String?): String? {
        if (url == null) return null
        val uri = Uri.parse(url)
        val host = uri.host ?: return null
        return "${uri.scheme?.lowercase()}://${host.lowercase()}:${uri.port}"
    }

    /**
     * Compares the WebView's current URL with paymentOrigin, so after the page navigates to
     * another origin this returns false and payment results are dropped.
     */
    private fun isOnPaymentPage(): Boolean {
        val expected = paymentOrigin ?: return false
        return originOf(webView.url) == expected
    }

    override fun setupListeners() {
        // Reads back the extras written by the Navigator factories.
        val generateUrlResponse = intent.getParcelableExtra<GenerateUrlResponse>("arg_generated_url")
        val packages = intent.getParcelableArrayExtra("arg_packages")?.map { it as PackageItem }?.toTypedArray()
        isSignUp = intent.getBooleanExtra("arg_is_sing_up", false)
        isSubscription = intent.getBooleanExtra("arg_is_subscription", false)
        val downgradeTo = intent.getLongExtra("arg_downgrade_to", 0)
        val plan =
            if (intent?.hasExtra("arg_plan") == true) intent.getParcelableExtra<Parcelable>("arg_plan")!! as MembershipPlanResponse
            else null
        // The component gets a PortalUrlFactory only when the generated URL extra is present, and
        // null otherwise.
        PaymentPortalComponent.builder().appComponent(App.appComponent).portalUrlFactory(
            if (generateUrlResponse == null) null
            else PortalUrlFactory(generateUrlResponse)
        ).build().inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        toolbarProgressBar = findViewById(R.id.toolbar_progress_bar)
        webView = findViewById(R.id.webview)

        // JavaScript must be on for the page to call the bridge added below; DOM storage is also
        // enabled, and cache, history and form data are cleared before the first load.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()

        // Shows the toolbar progress bar while each page loads and hides it when the page
        // finishes.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                toolbarProgressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                toolbarProgressBar.visibility = View.VISIBLE
            }
        }
        // The bridge is exposed to the page as window.Android, and the WebView calls its methods
        // on a background thread rather than the main thread.
        webView.addJavascriptInterface(
            WebPaymentInterface(this, object : WebPaymentInterface.PaymentCallback {
                override fun onClose() {
                    finish()
                }

                override fun onPaymentResult(webPortalResponse: WebPortalResponseModel) {
                    // Switches to the main thread before reading webView.url and starting
                    // activities.
                    runOnUiThread {
                        if (isOnPaymentPage()) {
                            handlePaymentResult(webPortalResponse)
                        }
                    }
                }

                private fun handlePaymentResult(webPortalResponse: WebPortalResponseModel) {
                    // A subscription in sign-up opens ID upload. Other subscriptions and package
                    // payments open the confirmation screen with request code 1001; the first
                    // boolean is false for subscriptions and true for packages.
                    if (isSubscription) {
                        if (isSignUp){
                            // The plan payment is built only when the page sent an amount,
                            // otherwise null is passed; this branch sets no result and does not
                            // finish.
                            startActivity(
                                UploadIdActivity.createIntent(
                                    this@PaymentPortalActivity,
                                        webPortalResponse.amount?.let { PlanPaymentResponse(
                                            it.toFloat(),
                                            webPortalResponse.currency,
                                            webPortalResponse.pnref,
                                            null
                                        ) }
                                    ,
                                    true,
                                    null
                                )
                            )
                        } else {

                            // RESULT_OK is set before the confirmation screen opens;
                            // onActivityResult sets it again and finishes once that screen
                            // returns.
                            setResult(Activity.RESULT_OK)
                            startActivityForResult(
                                PaymentFlowConfirmationActivity.createIntent(
                                    this@PaymentPortalActivity,
                                    PackagesPaymentResponse(
                                        webPortalResponse.amount,
                                        webPortalResponse.currency,
                                        webPortalResponse.pnref
                                    ),
                                    false,
                                    true
                                ), 1001
                            )
                        }
                    } else {
                        setResult(Activity.RESULT_OK)
                        startActivityForResult(
                            PaymentFlowConfirmationActivity.createIntent(
                                this@PaymentPortalActivity,
                                PackagesPaymentResponse(
                                    webPortalResponse.amount,
                                    webPortalResponse.currency,
                                    webPortalResponse.pnref
                                ),
                                true,
                                true
                            ), 1001
                        )
                    }

                }
            })
            , "Android")
        // The URL is loaded only after the WebView client and bridge are set up, so the bridge is
        // in place when the page starts.
        val generateUrlResponse = intent.getParcelableExtra<GenerateUrlResponse>("arg_generated_url")
        generateUrlResponse?.let { loadGeneratedUrl(it) }
        getToolbar().setNavigationOnClickListener {
            onBackPressed()
        }


    }

    class WebPaymentInterface(mContext: Context, private val callback: PaymentCallback) {
        interface PaymentCallback {
            fun onClose()
            fun onPaymentResult(webPortalResponse: WebPortalResponseModel)
        }

        @JavascriptInterface
        fun goToConfirmation(json: String) {
            // Malformed JSON or an exception from the callback is caught and only printed, so
            // nothing navigates and the page gets no error back.
            try {
                val response = Gson().fromJson(json, WebPortalResponseModel::class.java)
                callback.onPaymentResult(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JavascriptInterface
        fun onFinish() {
            // The page can close the activity directly through this call.
            callback.onClose()
        }
    }

    /**
     * Must be set before onStart attaches it, and onDestroy destroys it.
     */
    lateinit var presenter: GenerateUrlPresenter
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
    override fun onBackPressed() {
        // Only this path adds args_portal_back, and only in sign-up mode.
        if(isSignUp) {
            setResult(Activity.RESULT_OK, Intent().putExtra("args_portal_back", true))
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1001 is the request code for the confirmation screen; whatever it returns, this activity
        // reports RESULT_OK and closes.
        if (requestCode == 1001) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    companion object Navigator {

        /**
         * Package payment writes no subscription or sign-up extra, so both read as false in
         * setupListeners.
         */
        fun createIntent(context: Context, packages: Array<PackageItem>, generateUrlResponse: GenerateUrlResponse): Intent {
            return Intent(context, PaymentPortalActivity::class.java)
                .putExtra("arg_packages", packages)
                .putExtra("arg_generated_url", generateUrlResponse)
        }

        /**
         * Marks a subscription that is not sign-up, so a result opens the confirmation screen.
         */
        fun createSubscriptionIntent(
            context: Context,
            planResponse: MembershipPlanResponse,
            downgradeTo: Long,
            generateUrlResponse: GenerateUrlResponse
        ): Intent {
            return Intent(context, PaymentPortalActivity::class.java)
                .putExtra("arg_generated_url", generateUrlResponse)
                .putExtra("arg_downgrade_to", downgradeTo)
                .putExtra("arg_plan", planResponse)
                .putExtra("arg_is_subscription", true)
                .putExtra("arg_is_sing_up", false)
        }

        /**
         * Always marks a subscription, and plan is not written into the intent; isSignUp alone
         * chooses between ID upload and confirmation.
         */
        fun createSignUpIntent(
            context: Context,
            plan: Boolean,
            generateUrlResponse: GenerateUrlResponse,
            isSignUp : Boolean
        ): Intent {
            return Intent(context, PaymentPortalActivity::class.java)
                .putExtra("arg_generated_url", generateUrlResponse)
                .putExtra("arg_is_subscription", true)
                .putExtra("arg_is_sing_up", isSignUp)
        }
    }
}
