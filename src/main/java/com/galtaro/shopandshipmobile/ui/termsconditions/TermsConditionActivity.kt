/*
 * Shows a terms page in a WebView with an agree checkbox and a next button, and hands both input
 * streams to an injected AgreementPresenter that decides what is enabled and where to go. The
 * presenter is injected in setupListeners, views are found and bound in initScreen, and the view
 * is attached only between onStart and onStop. While a page loads, the WebView is hidden behind a
 * toolbar progress bar, and once it has loaded, several page sections are hidden by script.
 * Pressing back, or any intercepted navigation, calls logOut on the presenter instead of leaving
 * normally.
 */
package com.galtaro.shopandshipmobile.ui.termsconditions

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import agreement.AgreementPresenter
import agreement.AgreementView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ui.main.MainActivity
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import di.termsconditions.TermsConditionComponent
import di.termsconditions.TermsConditionModule
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(
        layout = R.layout.activity_terms_conditions,
        toolbar = R.id.toolbar
)
class TermsConditionActivity : BaseToolbarActivity(), AgreementView{

    @Inject lateinit var mPresenter: AgreementPresenter

    /**
     * Set in onPageFinished, and true only when the loaded page defines a backToMaterialsMenu
     * function.
     */
    private var agreed = false

    // Leaving this screen always logs the user out and consumes the navigation
    private val logOutOnBack: Boolean
        get() {
            mPresenter.logOut()
            return true
        }

    private lateinit var mWebView: WebView
    private lateinit var toolbarProgressBar: ProgressBar
    private lateinit var agreeCB: CheckBox
    private lateinit var buttonNext : Button

    override fun setAgreeEnabled(enabled: Boolean) {
        agreeCB.isEnabled = enabled
    }

    override fun setSubmitButtonEnabled(enabled: Boolean) {
        buttonNext.isEnabled = enabled
    }

    override fun navigateToOnBoarding() {
        startActivity(OnBoardingActivity.createIntent(this))
        finish()
    }

    override fun navigateToNext() {
        // Unlike navigateToOnBoarding, this does not finish the screen, so it stays beneath
        // MainActivity.
        startActivity(MainActivity.createIntent(this))
    }

    override fun bindViews() {
    }

    override fun setupListeners() {
        // mPresenter is lateinit and is read in initScreen and onStart, so injection has to happen
        // before either of them.
        TermsConditionComponent.builder()
                .appComponent(App.appComponent)
                .termsConditionModule(TermsConditionModule())
                .build()
                .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        mWebView = findViewById(R.id.webView)
        agreeCB = findViewById(R.id.agreeCB)
        toolbarProgressBar = findViewById(R.id.toolbar_progress_bar)
        buttonNext = findViewById(R.id.buttonNext)

        // share() lets several presenter subscriptions use one underlying click listener on the
        // button.
        val clickNext = RxView.clicks(buttonNext).share()

        mPresenter.bindNextClicks(clickNext)

        val clickAgree = RxCompoundButton.checkedChanges(agreeCB).share()
        mPresenter.bindAgreeChanges(clickAgree)

        // JavaScript must be on for the evaluateJavascript check and the javascript: URLs run in
        // onPageFinished.
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                toolbarProgressBar.visibility = View.GONE
                mWebView.visibility = View.VISIBLE
                // The callback gets the script result as a string, which is why the comparison is
                // against "true".
                view.evaluateJavascript("javascript:typeof backToMaterialsMenu == \"function\"") { s -> Log.d("CHECK_NAVIGATOR", s); agreed = "true" == s }
                // Each script hides the first element that carries the given class names.
                mWebView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('header')[0].style.display='none'; })()")
                mWebView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('container sns-footer')[0].style.display='none'; })()")
                mWebView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('installapp-banner ng-hide')[0].style.display='none'; })()")
                mWebView.loadUrl("javascript:(function() { var head = document.getElementsByClassName('widgets-area')[0].style.display='none'; })()")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                toolbarProgressBar.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the WebView's layout space while the page
                // loads.
                mWebView.visibility = View.INVISIBLE
            }
        }
    }

    override fun onBackPressed() {
        // Reading logOutOnBack logs out and yields true, so back never reaches
        // super.onBackPressed.
        if (!logOutOnBack) super.onBackPressed()
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.onViewAttached(this)
    }

    override fun onStop() {
        mPresenter.detachView()
        super.onStop()
    }

    override fun interceptNavigation(): Boolean {
        // The || stops at the true from logOutOnBack, so super.interceptNavigation is never
        // consulted and every call logs out.
        return logOutOnBack || super.interceptNavigation()
    }

    override fun openUrl(link: String) {
        mWebView.loadUrl(link)
    }

    companion object {

        fun createIntent(context: Context, args: Bundle? = null): Intent {
            return Intent(context, TermsConditionActivity::class.java)
        }
    }

}
