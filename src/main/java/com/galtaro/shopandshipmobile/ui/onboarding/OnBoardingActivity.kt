/*
 * Hosts an onboarding flow made of a pager of content pages plus one final page, a skip label, a
 * page indicator and a toolbar. An injected presenter decides which pages to show and where to
 * navigate. The Dagger component is built in setupListeners, injects the presenter and is returned
 * by get(). The presenter is attached in onStart and detached and destroyed in onDestroy, and it
 * calls showPages, setToolbarVisible and the navigate methods back on this view. Back presses and
 * navigation checks go to the presenter first.
 */
package com.galtaro.shopandshipmobile.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.text.TextUtilsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoActivity
import com.galtaro.shopandshipmobile.ui.main.MainActivity
import com.galtaro.shopandshipmobile.ui.main.tutorial.TutorialActivity
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity
import com.galtaro.shopandshipmobile.ui.termsconditions.TermsConditionActivity
import com.galtaro.shopandshipmobile.util.view.PageIndicatorView
import com.galtaro.shopandshipmobile.util.view.RtlViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import di2.OnBoardingComponent
import di2.DaggerOnBoardingComponent
import di2.OnBoardingPresenterModule
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import onboarding.OnBoardingPage
import onboarding.OnBoardingPageFragment
import onboarding.OnBoardingPresenterContract
import onboarding.OnBoardingView
import onboarding.Supplier
import onboarding2.OnBoardingFragment

@ActivityLayout(layout = R.layout.activity_on_boarding, navigationIcon = R.drawable.ic_arrow_back_violet_24dp, toolbar = R.id.toolbar)
class OnBoardingActivity : BaseToolbarActivity(),
        OnBoardingView, Supplier<OnBoardingComponent> {
    /**
     * Auto follows the layout direction of the current locale, while On and Off force indicator
     * mirroring on or off.
     */
    private val rtlMode = RtlMode.Auto

    @Inject
    lateinit var mPresenter: OnBoardingPresenterContract
    lateinit var component: OnBoardingComponent
    private lateinit var mViewPager: RtlViewPager
    private lateinit var mTextViewSkip: TextView
    private lateinit var mPageIndicatorView: PageIndicatorView
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun bindViews() {
        mViewPager = findViewById(R.id.viewPager)
        mPageIndicatorView = findViewById(R.id.pageIndicator)
        mTextViewSkip = findViewById(R.id.textViewSkip)
    }

    override fun setupListeners() {
        // The component is built and injected here, so mPresenter and get() can only be used after
        // setupListeners has run.
        component = DaggerOnBoardingComponent.create()
                .appComponent(App.appComponent)
                .onBoardingPresenterModule(OnBoardingPresenterModule())
                .build()
        component.inject(this)
    }

    override fun get() = component

    override fun showPages(pages: Array<OnBoardingPage?>, defaultPage: Int) {
        // One extra indicator matches the extra final page that the adapter appends.
        mPageIndicatorView.setIndicatorsCount(pages.size + 1)
        // requireNoNulls throws if any page is null.
        mViewPager.adapter = OnBoardingPagerAdapter(supportFragmentManager, pages.requireNoNulls())
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The last position is count - 1; if the adapter is missing, the fallback count of
                // 1 makes only position 0 the last page.
                val isLastPage = position == (mViewPager.adapter?.count ?: 1) - 1
                if (isRtlLayout) {
                    // In RTL the indicator is mirrored: with 3 content pages the count is 4, so
                    // position 0 selects indicator 3 and position 3 selects indicator 0.
                    mPageIndicatorView.setCurrentSelectedItem(mViewPager.adapter?.count!! - (position + 1))
                } else {
                    mPageIndicatorView.setCurrentSelectedItem(position)
                }
                if (isLastPage) {
                    mTextViewSkip.visibility = View.INVISIBLE
                    // Reaching the last page hides the skip label and lets the presenter record
                    // the position.
                    mPresenter.saveLastViewedPage(position)
                } else {
                    mTextViewSkip.visibility = View.VISIBLE
                }
                // The screen name adds a 1 after the position, so position 2 reports onboarding21.
                val screenName = "onboarding$position"+"1"
                Log.e(javaClass.simpleName, "Setting screen name: $screenName")
                firebaseAnalytics.setCurrentScreen(
                        this@OnBoardingActivity,
                        screenName,
                        javaClass.simpleName

                )
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Clicks on the skip label are handed to the presenter as an observable stream.
        mPresenter.bindSkipButton(RxView.clicks(mTextViewSkip))
        // The page is set after the listener is registered, so a page change made here is reported
        // through onPageSelected.
        mViewPager.currentItem = defaultPage
    }

    private class OnBoardingPagerAdapter(fm: FragmentManager, private val mOnBoardingPages: Array<OnBoardingPage>) : FragmentPagerAdapter(fm) {
        // one extra page after the content pages hosts the final onboarding screen
        override fun getCount() = mOnBoardingPages.size + 1
        override fun getItem(position: Int): Fragment {
            // Positions below the content page count map to content fragments, and the single
            // position past them gets OnBoardingFragment.
            return if (position < mOnBoardingPages.size) {
                val page = mOnBoardingPages[position]
                OnBoardingPageFragment.newInstance(page.title, page.description, page.backgroundRes)
            } else OnBoardingFragment.create()
        }
    }


    /**
     * Each read calls the presenter again, so every back press or navigation check asks it afresh.
     */
    private val isBackHandled: Boolean
        get() = mPresenter.onBackPressed()

    private val isRtlLayout: Boolean
        get() = when (rtlMode) {
            RtlMode.On -> true
            RtlMode.Off -> false
            RtlMode.Auto -> TextUtilsCompat.getLayoutDirectionFromLocale(this.resources.configuration.locale) == View.LAYOUT_DIRECTION_RTL
        }

    override fun navigateToTermsConditions() {
        startActivity(TermsConditionActivity.createIntent(this))
        finish()
    }

    override fun navigateToTutorial() {
        startActivity(TutorialActivity.createIntent(this))
        finish()
    }

    override fun navigateToUploadId() {
        startActivity(UploadIdActivity.createIntent(this, null, true, null))
        finish()
    }

    override fun navigateToZendaVo() {
        startActivity(ZendaVoActivity.createIntent(this))
    }

    override fun setToolbarVisible(visible: Boolean) {
        if (visible) {
            // A visible toolbar hides the page indicator and a hidden one shows it, so only one of
            // them is on screen at a time.
            title = ""
            getToolbar().visibility = View.VISIBLE
            mPageIndicatorView.visibility = View.GONE
        } else {
            getToolbar().visibility = View.GONE
            mPageIndicatorView.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike the terms, tutorial and upload-id routes, this one and the sign-up and ZendaVo routes
     * start the next screen without finishing this one.
     */
    override fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun close() {
        finish()
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        getToolbar().title = ""
        getToolbar().visibility = View.GONE
        // firebaseAnalytics is lateinit, so it has to be set before onPageSelected reads it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun navigateToRestoreSignUp(password: String?, response: AddressResponse?) {
        // A null password shows a session-restore error message instead of opening sign-up.
        if (password != null) {
            startActivity(SignUpActivity.createIntentWithArgs(this, password, response))
        }else{
            showMessageRes(R.string.on_restoring_session_has_been_failed)
        }
    }

    enum class RtlMode {
        On, Off, Auto
    }

    override fun onBackPressed() {
        // The default back behaviour runs only when the presenter reports that it did not handle
        // the press.
        if (!isBackHandled) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mPresenter.detachView()
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.attachView(this)
    }

    override fun interceptNavigation(): Boolean {
        // The presenter is asked first, and the base check runs only if the presenter declines.
        return isBackHandled || super.interceptNavigation()
    }

    override fun navigateToSignUp() {
        startActivity(SignUpActivity.createIntent(this))
    }

    override fun moveToLastPage() {
        // Jumps to count - 1, which is the appended final page; without an adapter this is
        // position 0.
        mViewPager.currentItem = (mViewPager.adapter?.count ?: 1) - 1
    }

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, OnBoardingActivity::class.java)
    }
}
