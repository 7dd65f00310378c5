/*
 * Lets the user search for an entry made of three words joined by a separator, and hands the
 * chosen entry's words back to the calling activity. The presenter is injected, attached while the
 * screen is started, and gets each accepted query together with the country code from the
 * launching intent. It answers through showResults, showError and showSelectedWord. A tap on a
 * result goes back to the presenter through select, and showSelectedWord finishes with RESULT_OK
 * and the words under the "result" extra. The search field opens as soon as the menu is ready, and
 * its query listener is removed on collapse and set again on expand.
 */
package com.galtaro.shopandshipmobile.ui.fenrovel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.hideKeyboard
import app.fenrovel.di.FenroVelComponent
import app.fenrovel.di.FenroVelModule
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import com.google.firebase.analytics.FirebaseAnalytics
import decoration.DividerItemDecoration
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import app.fenrovel.FenroVelAdapter
import app.fenrovel.FenroVelPresenter
import app.fenrovel.FenroVelView

@ActivityLayout(
        menu = R.menu.activity_fenrovel_menu,
        layout = R.layout.activity_fenrovel,
        toolbar = R.id.toolbar
)
class FenroVelActivity : BaseToolbarActivity(), FenroVelView {

    /**
     * Replaced on each showResults call, but only attached to the list when the result is
     * non-empty.
     */
    private var adapter: FenroVelAdapter? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject
    lateinit var presenter: FenroVelPresenter

    private lateinit var searchMenuItem: MenuItem
    private lateinit var fenrovelRV: RecyclerView
    private lateinit var emptyView: View
    /**
     * Defaults to an empty string when the extra is absent, and is sent with every search.
     */
    private lateinit var countryCode: String

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun bindViews() {
        fenrovelRV = findViewById(R.id.fenrovelRV)
        emptyView = findViewById(R.id.empty)
        fenrovelRV.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        fenrovelRV.addItemDecoration(DividerItemDecoration(this, R.drawable.thick_divider,R.drawable.bottom_item_shadow,null,null))
        // The list starts with an empty adapter and the empty view shown until the first results
        // arrive.
        fenrovelRV.adapter = FenroVelAdapter(arrayOf())
        emptyView.visibility = View.VISIBLE
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun setupListeners() {
        countryCode = intent.getStringExtra("arg_country_code") ?: ""
        Log.e("countryCode",countryCode)
        // Fills the lateinit presenter, which onStart, onMenuReady and the callbacks read, so this
        // has to run before any of them or the read throws.
        FenroVelComponent.builder()
                .appComponent(App.appComponent)
                .fenroVelModule(FenroVelModule())
                .build()
                .inject(this)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun initScreen(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "FenroVel", FenroVelActivity::class.java.simpleName)
    }

    override fun showError(error: Throwable) {
        showMessage(error.localizedMessage)
    }

    override fun showSelectedWord(fenroVelItem: FenroVelItem) {
        // Hides the keyboard from whichever view holds focus before the screen closes, and does
        // nothing when no view is focused.
        currentFocus?.apply {
            hideKeyboard(this)
        }
        val returnIntent = Intent()
        returnIntent.putExtra("result", fenroVelItem.words)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun showResults(result: Array<FenroVelItem>) {
        adapter = FenroVelAdapter(result)
        // For an empty array the list keeps its previous adapter but is hidden behind the empty
        // view.
        if (result.isNotEmpty()) {
            fenrovelRV.adapter = adapter
            emptyView.visibility = View.GONE
            fenrovelRV.visibility = View.VISIBLE
            // Clicks go through the presenter rather than straight to showSelectedWord.
            adapter!!.listener = object : FenroVelAdapter.OnWordClickListener {
                override fun onItemClick(fenroVelItem: FenroVelItem) {
                    presenter.select(fenroVelItem)
                }
            }
        } else {
            emptyView.visibility = View.VISIBLE
            fenrovelRV.visibility = View.GONE
        }
    }

    override fun onMenuReady() {
        searchMenuItem = getMenu().findItem(R.id.search)
        val searchView = searchMenuItem.actionView as SearchView
        // The field expands before the expand listener below is registered, so the query listener
        // is also set directly for this first expansion.
        searchMenuItem.expandActionView()
        searchView.queryHint = getString(R.string.search_hint_fenrovel)
        val queryListener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // three words joined by a dot, a middle dot or an ideographic full stop
                val m: java.util.regex.Pattern = java.util.regex.Pattern.compile("[^0-9`~!@#$%^&*()+\\-_=\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}[・.。][^0-9`~!@#$%^&*()+\\-_=\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}[・.。][^0-9`~!@#$%^&*()+\\-_=\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}")
                // For example "red.blue.green" and "one・two・three" match, while "red blue green"
                // and "a.1.b" do not, because spaces and digits are excluded from each part.
                val hasWords = m.matcher(query).find()

                // Returning false after a search lets the SearchView run its default submit
                // handling, while returning true for a query that does not match marks it as
                // handled.
                if(hasWords) {
                    presenter.search(query ?: "" ,countryCode)
                    return false
                }

                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone never starts a search.
                return false
            }
        }
        searchView.setOnQueryTextListener(queryListener)
        searchMenuItem.setOnActionExpandListener(SearchExpandListener(searchView).also { it.queryListener = queryListener })
    }

    /**
     * Both callbacks return true, so the menu item is always allowed to expand and collapse.
     */
    internal class SearchExpandListener(private val searchView: SearchView) : MenuItem.OnActionExpandListener {

        var queryListener: SearchView.OnQueryTextListener? = null

        override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
            queryListener?.let { searchView.setOnQueryTextListener(it) }
            return true
        }

        override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
            // After a collapse the listener is removed and set again when the field is expanded.
            searchView.setOnQueryTextListener(null)
            return true
        }
    }

    companion object {

        /**
         * Writes the same key that setupListeners reads back.
         */
        fun createIntent(context: Context, countryCode: String): Intent {
            val intent = Intent(context, FenroVelActivity::class.java)
            intent.putExtra("arg_country_code", countryCode)
            return intent
        }
    }
}
