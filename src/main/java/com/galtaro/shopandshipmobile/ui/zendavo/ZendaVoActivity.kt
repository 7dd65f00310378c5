/*
 * Shows a vertical list of items and opens a screen chosen by each tapped item's key. The
 * presenter is injected, attached in onStart and detached in onStop. While attached, it either
 * loads the items or replays the ones it already has, always ending in onItemLoaded or showError.
 * Sign-up button clicks are handed to the presenter as an observable, and it calls back
 * openSignUp.
 */
package com.galtaro.shopandshipmobile.ui.zendavo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ui.braleza.BraleZaActivity
import com.galtaro.shopandshipmobile.ui.officelocator.OfficeLocatorActivity
import com.galtaro.shopandshipmobile.ui.ratecalculator.RateCalculatorActivity
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import decoration.DividerDecoration
import di.DaggerZendaVoComponent
import app.zendavo.di.ZendaVoModule
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_discover_more, toolbar = R.id.toolbar)
class ZendaVoActivity : BaseToolbarActivity(), ZendaVoView {

	/**
	 * Set by the Dagger injection in setupListeners, which must run before initScreen reads it, or
	 * the lateinit access throws.
	 */
	@Inject lateinit var presenter: ZendaVoPresenter

	private lateinit var firebaseAnalytics: FirebaseAnalytics
	private lateinit var recyclerView: RecyclerView
	private lateinit var buttonSignUp: Button

	/**
	 * Called by the presenter when loading fails, so a failed load closes the screen rather than
	 * leaving an empty list.
	 */
	override fun showError(t: Throwable) {
		showMessage(t.localizedMessage)
		finish()
	}

	/**
	 * Builds a new adapter on each call: once after the first load, and again on each later attach
	 * that replays the presenter's items.
	 */
	override fun onItemLoaded(zendaVoItems: Array<ZendaVoItem>) {
		recyclerView.adapter = ZendaVoAdapter(zendaVoItems).apply {
			// Known keys open dedicated screens, anything else is shown as an article
			onItemClickListener = { item: ZendaVoItem ->
				when (item.key) {
					"DISCOVER_MORE_OFFICE_LOCATOR" ->
						startActivity(OfficeLocatorActivity.createIntent(this@ZendaVoActivity))
					"DISCOVER_MORE_RATE_CALCULATOR" ->
						startActivity(RateCalculatorActivity.createIntent(this@ZendaVoActivity))
					else -> startActivity(
							BraleZaActivity.createIntentForItem(this@ZendaVoActivity, item))
				}
			}

			}
	}

	override fun setupListeners() {
		DaggerZendaVoComponent.builder()
				.appComponent(App.appComponent)
				.zendaVoModule(ZendaVoModule())
				.build()
				.inject(this)
	}

	/**
	 * initScreen uses both views, so this must run before it.
	 */
	override fun bindViews() {
		recyclerView = findViewById(R.id.recyclerView)
		buttonSignUp = findViewById(R.id.btnSignUp)
	}

	override fun initScreen(savedInstanceState: Bundle?) {
		recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		recyclerView.addItemDecoration(
				DividerDecoration(this, R.drawable.divider_with_padding_54))
		// Bound on every create, as each one injects a new presenter.
		presenter.bindSignUpClicks(RxView.clicks(buttonSignUp))
		// Assigned here and read in onResume, so initScreen must run before the first onResume.
		firebaseAnalytics = FirebaseAnalytics.getInstance(this)
	}

	override fun onDestroy() {
		// Paired with the presenter created by this activity's injection, before the base class
		// finishes its own teardown.
		presenter.destroy()
		super.onDestroy()
	}

	override fun onResume() {
		super.onResume()
		Log.e(ZendaVoActivity::class.java.simpleName, "Setting screen name: " + "Discover more")
		// Reports the screen name on every return to the foreground, not only on the first
		// display.
		firebaseAnalytics.setCurrentScreen(this, "Discover more", ZendaVoActivity::class.java.simpleName)
	}

	override fun onStart() {
		super.onStart()
		// Attaching starts the load, or refills a recreated adapter from the presenter's cached
		// items.
		presenter.attachView(this)
	}

	override fun onStop() {
		// Paired with attachView in onStart, so the presenter's view is only attached between
		// start and stop.
		presenter.detachView()
		super.onStop()
	}

	/**
	 * Called by the presenter once for each click on the sign-up button.
	 */
	override fun openSignUp() =
			startActivity(SignUpActivity.createIntent(this))

	companion object {
		// The intent carries no extras, because the screen loads its own content.
		fun createIntent(context: Context): Intent =
			Intent(context, ZendaVoActivity::class.java)
	}
}
