/*
 * Shows the unpaid packages handed over in the launching intent, lets the user select some of them
 * and opens a payment portal for that selection. The items are read in setupListeners and passed
 * to a Dagger component that injects the presenter. The presenter is attached in onStart and
 * detached in onStop, and it reaches the screen through the view methods for packages, nicknames,
 * payment URLs and errors. Adapter selection changes go to the presenter and refresh the count
 * text and pay button, and an OK result from the portal closes the screen.
 */
package com.galtaro.shopandshipmobile.ui.main.unpaid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.DaggerUnpaidPackagesComponent
import app.di2.UnpaidPackagesFactory
import app.ui.dialog.ConfirmDialogFragment
import app.util.formatFloat
import app.util.fromHtml
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import decoration.DividerItemDecoration
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_unpaid_packages, toolbar = R.id.toolbar)
class UnpaidPackagesActivity : BaseToolbarActivity(), UnpaidPackagesView {

    @Inject
    lateinit var presenter: UnpaidPackagesPresenter

    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonPay: Button
    private lateinit var textViewSelectedPackagesCount: TextView
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Taken from the first package in showPackages and empty before that, so a pay label built
     * earlier carries no currency code.
     */
    private var currency = ""

    private val adapter = UnpaidPackageAdapter()
    /**
     * True until the first update callback schedules the scroll to the top, so later reloads keep
     * the user's current scroll position.
     */
    private var pendingScroll = true

    override fun bindViews() {
        buttonPay = findViewById(R.id.buttonPay)
        textViewSelectedPackagesCount = findViewById(R.id.tvPackagesCount)
        recyclerView = findViewById(R.id.rvPackages)
    }

    override fun setupListeners() {
        // The screen cannot work without items, so a launch that bypasses createIntent, or one
        // that passes an empty array, fails at once.
        val array = intent.getParcelableArrayExtra(ARG_ITEMS)
                ?: throw RuntimeException("items should be defined.")
        if (array.isEmpty()) throw RuntimeException("Items should contains at least one package.")

        // Casts every Parcelable back to PackageItem, which throws ClassCastException if any
        // element has another type. The presenter is injected here, so anything that uses it
        // depends on this step having run.
        val items: Array<PackageItem> = Array(array.size) { array[it] as PackageItem }
        DaggerUnpaidPackagesComponent.builder().appComponent(App.appComponent)
                .module(UnpaidPackagesFactory(items)).build().injectUnpaidPackagesActivity(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(
                this,
                R.drawable.thick_empty_divider,
                R.drawable.shadow_bottom,
                null,
                null
        ))
        recyclerView.adapter = adapter

        // Starts with zero selected, which disables the pay button until the adapter reports a
        // selection.
        updateSelectionSummary(0, 0f)
        // Each selection change updates the presenter first and then the visible summary, which
        // keeps the two in step.
        adapter.setSelectionListener(object : UnpaidPackageAdapter.SelectionListener {
            override fun onTotalChanged(selectedPackages: Set<String>, totalAmount: Float) {
                presenter.onSelectionChanged(selectedPackages, totalAmount)
                updateSelectionSummary(selectedPackages.size, totalAmount)
            }
        })

        buttonPay.setOnClickListener { presenter.retryPaymentUrl() }

        // Must be set before onResume reads it, because reading an unset lateinit property throws.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun showPackages(packages: List<PackageItem>, selectedPackageNumbers: Set<String>, totalAmount: Float) {
        currency = packages.firstOrNull()?.currency ?: ""
        adapter.updateItems(packages, selectedPackageNumbers) {
            // Scroll back to the top only after the first load
            if (pendingScroll) {
                // Runs 300 ms after the adapter's update callback. The smooth scroll is followed
                // straight away by a jump to offset 0, so the list ends at the top even if the
                // animation is cut short.
                recyclerView.postDelayed({
                    recyclerView.smoothScrollToPosition(0)
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                }, 300)
                pendingScroll = false
            }
        }
    }

    override fun showNicknames(nicknames: List<Nickname>) {
        adapter.setNicknames(nicknames)
    }

    override fun showPaymentUrl(selectedPackages: Array<PackageItem>, generateUrlResponse: GenerateUrlResponse) {
        // The request code 1001 must match the check in onActivityResult.
        startActivityForResult(PaymentPortalActivity.createIntent(this, selectedPackages, generateUrlResponse), 1001)
    }

    override fun showError(error: Throwable) {
        ConfirmDialogFragment.newInstance(getString(R.string.title_error_payment), error.localizedMessage, getString(R.string.button_ok)).show(supportFragmentManager, "dialog_error")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result closes the screen, so a cancelled payment leaves the selection in
        // place for another try.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) finish()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "UnpaidPackages", UnpaidPackagesActivity::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and detaching in onStop limits view callbacks to the time the screen is
        // visible.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    companion object IntentLauncher {
        private const val ARG_ITEMS = "arg_items"

        fun createIntent(context: Context, items: Array<PackageItem>): Intent {
            return Intent(context, UnpaidPackagesActivity::class.java).apply {
                // Stored as a Parcelable array, which setupListeners reads back with
                // getParcelableArrayExtra.
                putExtra(ARG_ITEMS, items)
            }
        }
    }

    /**
     * For example, with 3 packages selected and the currency "usd", the plural text uses 3 and the
     * enabled button shows formatFloat(total, 2) with "USD". With zero selected, the button is
     * disabled and shows the plain pay label.
     */
    private fun updateSelectionSummary(selectedCount: Int, totalAmount: Float) {
        textViewSelectedPackagesCount.text = fromHtml(
                resources.getQuantityString(R.plurals.selected_packages_count, selectedCount, selectedCount)
        )
        if (selectedCount > 0) {
            buttonPay.isEnabled = true
            buttonPay.text = getString(R.string.button_pay_sum, formatFloat(totalAmount, 2), "${currency.toUpperCase()}")
        } else {
            buttonPay.isEnabled = false
            buttonPay.text = getString(R.string.button_pay)
        }
    }
}
