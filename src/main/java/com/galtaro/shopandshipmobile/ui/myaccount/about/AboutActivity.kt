/*
 * Shows a vertical, divided list of items from the presenter and opens a BraleZaActivity for the
 * tapped item. The presenter is injected through the Dagger component in setupListeners. It is
 * attached in onStart, detached in onStop and destroyed in onDestroy. After a stop and restart,
 * the screen gets cached items back instead of starting a new load. The list view is bound in
 * bindViews, and both initScreen and onItemLoaded depend on that binding.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ui.braleza.BraleZaActivity
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoAdapter
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem
import decoration.DividerDecoration
import app.about.AboutPresenterFactory
import di.DaggerAboutComponent
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_about, toolbar = R.id.toolbar)
class AboutActivity : BaseToolbarActivity(), AboutView {

    @Inject
    lateinit var presenter: AboutPresenter

    private lateinit var recyclerView: RecyclerView

    /**
     * On a failed load, the screen shows the throwable's localized message and then closes itself
     * rather than staying on an empty list.
     */
    override fun showError(t: Throwable) {
        showMessage(t.localizedMessage)
        finish()
    }

    override fun onItemLoaded(zendaVoItems: Array<ZendaVoItem>) {
        val adapter = ZendaVoAdapter(zendaVoItems)
        // Each tap builds a BraleZaActivity intent for the tapped item and starts it.
        adapter.onItemClickListener = { item -> startActivity(BraleZaActivity.createIntentForItem(this, item)) }
        recyclerView.adapter = adapter
    }

    override fun bindViews() {
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * Injection happens here, so this must run before onStart; otherwise the lateinit presenter is
     * read uninitialised and throws UninitializedPropertyAccessException.
     */
    override fun setupListeners() {
        DaggerAboutComponent.builder()
            .appComponent(App.appComponent)
            .aboutModule(AboutPresenterFactory())
            .build()
            .inject(this)
    }

    override fun initScreen(bundle: Bundle?) {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The divider drawable is drawn between rows as an item decoration.
        recyclerView.addItemDecoration(DividerDecoration(this, R.drawable.divider_with_padding_54))
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Attaching here either starts the first load or immediately replays items that were
        // already loaded.
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detaching before super.onStop keeps callbacks away from a stopped screen, while the
        // presenter keeps its cached items.
        presenter.detachView()
        super.onStop()
    }

    companion object Launcher {

        /**
         * Builds a plain launch intent that carries no extras.
         */
        fun createIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }
}
