/*
 * Walks the user through five tutorial pages on one screen, then opens the main screen. The step
 * counter starts at 1 and bindViews raises it to 2, so the first tap loads tutorial_2. Each tap
 * swaps the page view in its parent and binds the new page's button, and the tap on the fifth page
 * starts MainActivity. The tutorial flag in preferences is cleared as soon as the screen is set
 * up, so it is off even if the user never finishes.
 */
package com.galtaro.shopandshipmobile.ui.main.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.di4.SessionComponent
import app.di4.SessionModule2

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ui.main.MainActivity

import app.greeting.GreetingTextBinder

import javax.inject.Inject

import mvp.ActivityLayout
import mvp2.BaseToolbarActivity

import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.tutorial_1, toolbar = R.id.toolbar)
class TutorialActivity : BaseToolbarActivity() {

    /**
     * Injected by SessionComponent in setupListeners and used to write the user's name into the
     * welcome text.
     */
    @Inject
    lateinit var presenter: GreetingTextBinder

    /**
     * Tracks the next page to load: 2 after bindViews, up to 6, where the next tap leaves the
     * tutorial.
     */
    private var step: Long = 1
    private lateinit var nextBtn: TextView
    private lateinit var welcome: TextView
    private lateinit var holder: View

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, TutorialActivity::class.java)
        }
    }

    // Replaces the current page with the next tutorial layout, or opens the main screen after the last one
    private fun onNextClicked() {
        if (step == 2L) {
            // Each branch puts the new page at the old page's index in the same parent, so it
            // takes the same place in the layout; inflating with attachToRoot false lets addView
            // attach it only once.
            val parent = holder.parent as ViewGroup
            val i = parent.indexOfChild(holder)
            parent.removeView(holder)
            holder = layoutInflater.inflate(R.layout.tutorial_2, parent, false)
            parent.addView(holder, i)
            step++
            nextBtn = holder.findViewById(R.id.tutorial2_ok)
            bindNextButton()
        } else if (step == 3L) {
            val parent = holder.parent as ViewGroup
            val i = parent.indexOfChild(holder)
            parent.removeView(holder)
            holder = layoutInflater.inflate(R.layout.tutorial_3, parent, false)
            parent.addView(holder, i)
            step++
            nextBtn = holder.findViewById(R.id.tutorial3_ok)
            bindNextButton()
        } else if (step == 4L) {
            val parent = holder.parent as ViewGroup
            val i = parent.indexOfChild(holder)
            parent.removeView(holder)
            holder = layoutInflater.inflate(R.layout.tutorial_4, parent, false)
            parent.addView(holder, i)
            step++
            nextBtn = holder.findViewById(R.id.tutorial4_ok)
            bindNextButton()
        } else if (step == 5L) {
            val parent = holder.parent as ViewGroup
            val i = parent.indexOfChild(holder)
            parent.removeView(holder)
            holder = layoutInflater.inflate(R.layout.tutorial_5, parent, false)
            parent.addView(holder, i)
            step++
            nextBtn = holder.findViewById(R.id.tutorial5_ok)
            bindNextButton()
        } else if (step == 6L) {
            // Step 6 opens the main screen and closes the tutorial.
            startActivity(MainActivity.createIntent(this))
            finish()
        }
    }

    /**
     * Re-binding is needed after every page swap, since each page brings its own button.
     */
    private fun bindNextButton() {
        nextBtn.setOnClickListener {
            onNextClicked()
        }
    }

    override fun bindViews() {
        holder = findViewById(R.id.holder)
        nextBtn = findViewById(R.id.tutorial1_ok)
        welcome = findViewById(R.id.welcome_txt)
        // Moves the counter from 1 to 2 because the first page is already on screen; the trace is
        // 2, then 3, 4, 5, 6 after four swaps, and the fifth tap finishes.
        step++
    }

    override fun setupListeners() {
        SessionComponent.builder()
                .appComponent(App.appComponent)
                .module(SessionModule2())
                .build()
                .inject(this)
    }

    override fun initScreen(bundle: Bundle?) {
        // Clears the show-tutorial preference on setup, not when the last page is reached.
        App.appComponent.getPreferencesManager().let {
            it.showTutorial = false
        }
        presenter.bindUserName(welcome)
        bindNextButton()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The presenter is attached only between onStart and onStop, matching the detach below.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    // Back navigation is disabled while the tutorial is shown
    override fun onBackPressed() {
    }

}
