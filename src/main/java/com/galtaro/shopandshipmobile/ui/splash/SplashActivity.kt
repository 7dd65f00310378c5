/*
 * Splash screen that restores the session through an injected presenter and routes the user
 * onward. Dagger builds the presenter in setupListeners. It is attached to this view in onStart,
 * detached in onStop and destroyed in onDestroy. While attached it calls back into navigateTo,
 * showLogin, showSessionExpired, navigateToMain or showError. The login and upload-id routes
 * finish this activity; the main-screen routes and the error path leave it running.
 */
package com.galtaro.shopandshipmobile.ui.splash

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.session.SessionManager
import com.galtaro.shopandshipmobile.ui.main.MainActivity
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_splash.progressBar
import mvp2.BaseNoToolbarActivity
import mvp2.NoToolbarActivityMeta
import net.galtaro.sas.R
import app.splash.SplashPresenter
import app.splash.SplashView
import di2.SessionModule2
import di2.DaggerSplashComponent

@NoToolbarActivityMeta(layout = R.layout.activity_splash)
class SplashActivity : BaseNoToolbarActivity(), SplashView {

    @Inject
    lateinit var presenter: SplashPresenter

    /**
     * The main-screen branch forwards this activity's own intent extras. The upload-id branch asks
     * for a required ID upload with no payment or discount data, then finishes. Any other
     * navigation value falls back to login. The detail argument is not read.
     */
    override fun navigateTo(navigateTo: SessionManager.LogInNavigation, detail: String?) {
        when {
            navigateTo is SessionManager.LogInNavigation.NavigateToMainScreen -> startActivity(MainActivity.createIntent(applicationContext, intent.extras))
            navigateTo is SessionManager.LogInNavigation.NavigateToUploadIdScreen -> {
                startActivity(UploadIdActivity.createIntent(applicationContext, paymentResponse = null, uploadIdRequired = true, discountResponse = null))
                finish()
            }
            else -> showLogin()
        }
    }

    /**
     * The same fixed message is shown whatever the throwable is, and no navigation follows.
     */
    override fun showError(error: Throwable) {
        val message = getString(R.string.on_restoring_session_has_been_failed)
        showMessage(message = message)  // the message displayed to the user
        error.printStackTrace()    // the technical message that goes to the logs
    }

    override fun showLogin() {
        startActivity(Intent(this, OnBoardingActivity::class.java))
        finish()
    }

    /**
     * An expired session takes the same path as having no session.
     */
    override fun showSessionExpired() {
        showLogin()
    }

    override fun navigateToMain() {
        startActivity(MainActivity.createIntent(applicationContext))
    }

    /**
     * SRC_IN keeps the spinner's shape but replaces its color with the icons color.
     */
    override fun bindViews() {
        val indeterminateBar: ProgressBar = progressBar
        indeterminateBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(this, R.color.icons),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * presenter is lateinit, so this injection must run before onStart calls attachView.
     */
    override fun setupListeners() {
        DaggerSplashComponent
            .builder()
            .appComponent(App.appComponent)
            .sessionModule2(SessionModule2())
            .build()
            .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {

        // Logs the extras bundle, or "No Intent" when the launching intent carried none.
        val intentDetos = intent.extras?.toString() ?: "No Intent"

        Log.d("INTENT", intentDetos)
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
}
