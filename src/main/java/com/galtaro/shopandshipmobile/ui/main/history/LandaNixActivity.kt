/*
 * Lists the user's package history from a presenter and opens a package's detail screen when one
 * is tapped. The activity implements LandaNixView, so the presenter drives the screen by calling
 * showRefreshing, showPackages, showNicknames, showError and hideRefreshing, which update a
 * PackagesAdapter and an empty-state text. The presenter is injected in setupListeners, attached
 * in onStart, detached in onStop and destroyed in onDestroy, so it only receives this view between
 * start and stop.
 */
package com.galtaro.shopandshipmobile.ui.main.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.di2.LandaNixComponent
import app.di2.RepositoryViewModelFactory
import app.landanix.LandaNixPresenter
import app.landanix.LandaNixView

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.ui.main.PackagesAdapter
import com.galtaro.shopandshipmobile.ui.main.packagedetails.PackageActivity
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import mvp.ActivityLayout
import mvp2.BaseToolbarActivity

import decoration.DividerItemDecoration

import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_package_history, toolbar = R.id.toolbar)
class LandaNixActivity : BaseToolbarActivity(), LandaNixView {

    /**
     * Supplied by the LandaNixComponent injection in setupListeners, and must be set before
     * onStart, which calls attach on it.
     */
    @Inject
    lateinit var presenter: LandaNixPresenter

    private lateinit var recyclerView: RecyclerView
    private lateinit var textViewEmpty: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Created with the activity so the presenter's callbacks can fill it even before the
     * RecyclerView is wired to it in initScreen.
     */
    private val adapter = PackagesAdapter()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LandaNixActivity::class.java)
        }
    }

    override fun showRefreshing() {
        // Clears the empty-state text while loading so it is not shown over the spinner.
        textViewEmpty.text = null
        swipeRefreshLayout.isRefreshing = true
    }

    override fun showError(error: Throwable) {
        showMessage(error.localizedMessage)
    }

    override fun hideRefreshing() {
        // Puts the empty-history text back when loading ends, so it shows only if the view is
        // still visible.
        textViewEmpty.text = getString(R.string.empty_package_history)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * The array is copied into a list for the adapter; the empty text is hidden once at least one
     * package arrives, and an empty array leaves its visibility unchanged.
     */
    override fun showPackages(packages: Array<PackageItem>) {
        adapter.updateItems(packages.toList())
        if (packages.isNotEmpty())
            textViewEmpty.visibility = View.GONE
    }

    /**
     * Nicknames go straight to the adapter, separate from the package list.
     */
    override fun showNicknames(nicknames: List<Nickname>) {
        adapter.setNicknames(nicknames)
    }

    override fun bindViews() {
        recyclerView = findViewById(R.id.rvPackages)
        textViewEmpty = findViewById(R.id.empty)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
    }

    /**
     * Builds the injection graph from the app-wide component and injects this activity, which
     * fills the presenter field.
     */
    override fun setupListeners() {
        LandaNixComponent.builder()
                .appComponent(App.appComponent)
                .module(RepositoryViewModelFactory())
                .build()
                .inject(this)
    }

    override fun initScreen(bundle: Bundle?) {
        // A swipe asks the presenter to reload, and the presenter reports back through
        // showRefreshing, showPackages and hideRefreshing.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.loadLandaNix()
        }

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.thick_divider, R.drawable.bottom_item_shadow, null, null))
        recyclerView.adapter = adapter
        // A tap on a row opens the detail screen for that package item.
        adapter.listener = object : PackagesAdapter.OnPackageClickListener {
            override fun onPackageClick(packageItem: PackageItem) {
                startActivity(PackageActivity.createIntent(this@LandaNixActivity, packageItem))
            }
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    /**
     * The presenter is destroyed before the superclass tears the activity down.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reports this list to analytics as the current screen each time the activity resumes.
        firebaseAnalytics.setCurrentScreen(this,"LandaNixList",LandaNixActivity::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Attached on start and detached on stop, so presenter callbacks reach this view only
        // while it is visible.
        presenter.attach(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }


}
