/*
 * Shows the user's mailboxes in a pull-to-refresh list and opens a mailbox's details when one is
 * tapped. initScreen injects the presenter through MailboxesComponent. onStart attaches this
 * activity as the view and onStop detaches it, so presenter output reaches the screen only between
 * those calls. A swipe, or a RESULT_OK return from the details screen, asks the presenter to
 * reload. Each loading, error or success state then comes back through showMailboxes, which
 * toggles the spinner and, on success, builds a new adapter.
 */
package com.galtaro.shopandshipmobile.ui.mailbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import account.ui.DeactivatedAccountFragment
import decoration.MailboxSeparatorDecoration
import app.mailbox.di.MailboxesComponent
import app.mailbox.di.MailboxesPresenterFactory
import app.util.transaction
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.mailboxes.MailboxesHolder
import com.galtaro.shopandshipmobile.ui.mailbox.mailbox.MailboxActivity
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_my_addresses.*
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_my_addresses, toolbar = R.id.toolbar)
class MailboxesActivity : BaseToolbarActivity(), MailboxesView {

    companion object {
        fun createIntent(context: Context) = Intent(context, MailboxesActivity::class.java)
    }

    /**
     * Set by the inject call in initScreen. Every lifecycle method below reads it, so injection
     * has to happen before onStart or this lateinit access throws.
     */
    @Inject
    internal lateinit var presenter: MailboxesPresenter

    private lateinit var recyclerView: RecyclerView

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Created in setupListeners and read in onResume to report the screen name.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun bindViews() {
        recyclerView = findViewById(R.id.recyclerViewMailboxes)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        MailboxesComponent
                .builder()
                .appComponent(App.appComponent)
                .mailboxesModule(MailboxesPresenterFactory())
                .build()
                .inject(this)
    }

    override fun setupListeners() {
        // Init SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.reloadMailboxes()
            }
        })


        recyclerView.layoutManager = LinearLayoutManager(this@MailboxesActivity, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(MailboxSeparatorDecoration(this@MailboxesActivity, R.drawable.divider_with_padding_72,
                R.drawable.bottom_item_shadow))

        firebaseAnalytics = FirebaseAnalytics.getInstance(this@MailboxesActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001 must match the request code passed to startActivityForResult in showMailboxes.
        // Other codes and cancelled results leave the list as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Mailbox details returned OK: reload the mailboxes
            presenter.reloadMailboxes()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this,"MyAddress", MailboxesActivity::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // MailboxesPresenter passes this view on to its status presenter, which pushes its stored
        // state on attach.
        presenter.attachView(this@MailboxesActivity)
    }

    override fun onStop() {
        // Detaching before super.onStop means states produced while stopped are only stored by the
        // status presenter until the next attach.
        presenter.detachView()
        super.onStop()
    }

    override fun showMailboxes(mailboxes: MailboxesHolder) {
        when (mailboxes) {
            MailboxesHolder.InProgress -> showLoading()
            is MailboxesHolder.Error -> {
                // Falls back to the generic string when the error carries no localized message.
                val message = mailboxes.error.localizedMessage ?: getString(R.string.unexpected_error)
                showMessage(message)
                hideLoading()
            }
            is MailboxesHolder.Success -> {
                hideLoading()

                // A new adapter is built on every success, so the whole list is replaced rather
                // than updated in place. A tap opens the mailbox details with request code 1001,
                // which onActivityResult checks.
                val adapter = MailboxesAdapter(mailboxes.mailboxesPopular, mailboxes.mailboxesAZ)
                adapter.itemClickListener = {
                    startActivityForResult(MailboxActivity.createIntent(this, it), 1001)
                }
                recyclerView.adapter = adapter

            }
        }
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showAccountDeactivated() {
        // The holder is made visible first, because the deactivation fragment is placed inside it.
        holderDeactivated.visibility = View.VISIBLE
        supportFragmentManager.transaction { replace(R.id.holderDeactivated, DeactivatedAccountFragment.newInstance()) }
    }
}
