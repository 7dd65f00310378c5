/*
 * Lists the user's payment transactions in a vertical RecyclerView with pull-to-refresh. Each
 * swipe asks the injected presenter to load transactions. The presenter reports back through
 * TransactionHistoryView: showLoading and hideLoading drive the refresh spinner and placeholder
 * text, showTransactions swaps in a new adapter, and showError shows a message. The presenter is
 * built in setupListeners, attached in onStart and detached in onStop.
 */
package com.galtaro.shopandshipmobile.ui.payment.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.network.model.TransactionHistoryResponse
import com.google.firebase.analytics.FirebaseAnalytics
import decoration.DividerItemDecoration
import app.di3.TransactionHistoryComponent
import app.di3.PaymentFlowModule
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import app.transactions.TransactionHistoryPresenter
import app.transactions.TransactionHistoryView
import app.transactions.TransactionsAdapter
import javax.inject.Inject

@ActivityLayout(layout = R.layout.activity_transaction_history,
    toolbar = R.id.toolbar)
class TransactionHistoryActivity: BaseToolbarActivity(), TransactionHistoryView{
    @Suppress("UNUSED")
    companion object launcher {

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, TransactionHistoryActivity::class.java)
            return intent
        }
    }

    private lateinit var transactionHistoryRV: RecyclerView
    private lateinit var textViewEmpty: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @Inject
    lateinit var presenter: TransactionHistoryPresenter
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun showError(error: Throwable) {
        showMessage(error.localizedMessage)
    }

    /**
     * Clears the placeholder while loading so it doesn't show a "NO Result" message during the
     * request. hideLoading restores the text but leaves visibility unchanged.
     */
    override fun showLoading() {
        textViewEmpty.text = null
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        textViewEmpty.text = "NO Result"
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * A non-empty result gets a fresh adapter and hides the placeholder. An empty result keeps the
     * current adapter and shows the placeholder.
     */
    override fun showTransactions(transactionsResponse:TransactionHistoryResponse) {
        if (transactionsResponse.transaction.isNotEmpty()) {
            transactionHistoryRV.adapter = TransactionsAdapter(transactionsResponse.transaction)
            textViewEmpty.visibility = View.GONE

        }else{
            textViewEmpty.text = "NO Result"
            textViewEmpty.visibility = View.VISIBLE
        }
    }

    override fun bindViews() {
        transactionHistoryRV = findViewById(R.id.transactionHistoryRV)
        textViewEmpty = findViewById(R.id.empty)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)

        // Vertical and not reversed, so the first transaction appears at the top.
        transactionHistoryRV.setLayoutManager(LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false))
        transactionHistoryRV.addItemDecoration(DividerItemDecoration(this, R.drawable.thick_divider,
                R.drawable.bottom_item_shadow, null, null))

        // Starts with an empty adapter and a visible placeholder until the first result arrives.
        transactionHistoryRV.adapter = TransactionsAdapter(emptyArray())
        textViewEmpty.visibility = View.VISIBLE

        // The presenter is read only when a refresh fires, so injecting it later in setupListeners
        // is fine if that happens first.
        swipeRefreshLayout.setOnRefreshListener { presenter.loadTransactions() }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun setupListeners() {
        // Injects the presenter through the Dagger component
        TransactionHistoryComponent.builder()
            .appComponent(App.appComponent)
            .paymentFlowModule(PaymentFlowModule())
            .build()
            .inject(this)
    }

    /**
     * Nothing to prepare here; views, layout and listeners are all set up in bindViews.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "transaction History",
            TransactionHistoryActivity::class.java.simpleName);
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so view callbacks target this activity only while it
        // is started.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }
}
