/*
 * Shows the lockers for a country code taken from the launch intent and hands the picked locker's
 * name and id back to the caller as an activity result. setupListeners builds the LockerComponent,
 * whose bindActivity injects the presenter, so the presenter exists only after that call. The
 * presenter is attached in onStart and detached in onStop, and it answers through showLockers,
 * showError or openLocker, which rely on the views set in bindViews.
 */
package com.galtaro.shopandshipmobile.ui.locker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.locker.LockerComponent
import app.locker.LockerPresenterFactory
import app.util.hideKeyboard
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.google.firebase.analytics.FirebaseAnalytics
import decoration.DividerItemDecoration
import javax.inject.Inject
import locker.list.LockerListAdapter
import locker.list.LockerListPresenter
import locker.list.LockerView
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_locker, toolbar = R.id.toolbar)
class LockerActivity : BaseToolbarActivity(), LockerView {

    /**
     * Set by bindActivity in setupListeners; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: LockerListPresenter

    private lateinit var lockerRV: RecyclerView
    private lateinit var emptyView: View

    private lateinit var countryCode: String
    private var adapter: LockerListAdapter? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        private const val ARG_COUNTRY_CODE = "arg_country_code"
        const val RESULT_NAME = "result_name"
        const val RESULT_ID = "result_id"
        /**
         * The result Intent carries RESULT_NAME and RESULT_ID, read back by the caller.
         */
        fun createIntent(context: Context, countryCode: String): Intent = Intent(context, LockerActivity::class.java).apply {
            putExtra(ARG_COUNTRY_CODE, countryCode)
        }
    }

    override fun initScreen(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        super.onResume()

        firebaseAnalytics.setCurrentScreen(this, "Locker_Location", LockerActivity::class.java.simpleName)
    }

    /**
     * A fresh adapter is built on every call. For an empty array it is never attached, so the list
     * keeps its old adapter but is hidden behind emptyView.
     */
    override fun showLockers(result: Array<OfficeClusterItem>) {
        adapter = LockerListAdapter(result)
        if (result.isNotEmpty()) {
            lockerRV.adapter = adapter
            emptyView.visibility = View.GONE
            lockerRV.visibility = View.VISIBLE
            adapter!!.listener = object : LockerListAdapter.OnLockerClickListener {
                override fun onLockerClick(officeClusterItem: OfficeClusterItem) {
                    presenter.onLockerSelected(officeClusterItem)
                }
            }
        } else {
            emptyView.visibility = View.VISIBLE
            lockerRV.visibility = View.GONE
        }
    }

    /**
     * Finishes without setResult, so the caller sees the default cancelled result.
     */
    override fun showError(error: Throwable) {
        showMessage(error.localizedMessage)
        finish()
    }

    override fun openLocker(officeClusterItem: OfficeClusterItem) {
        // Hides the keyboard while the view still has focus, before the activity closes.
        currentFocus?.hideKeyboard()
        val intent = Intent()
        intent.putExtra(RESULT_NAME, officeClusterItem.name)
        intent.putExtra(RESULT_ID, officeClusterItem.id)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun bindViews() {
        lockerRV = findViewById(R.id.lockerRV)
        emptyView = findViewById(R.id.empty)

        lockerRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        lockerRV.addItemDecoration(
                DividerItemDecoration(this,
                        R.drawable.thick_divider,
                        R.drawable.bottom_item_shadow,
                        null,
                        null
                )
        )
        // Placeholder adapter so the list has one before data arrives; emptyView stays visible
        // until showLockers runs.
        lockerRV.adapter = LockerListAdapter(emptyArray())

        emptyView.visibility = View.VISIBLE

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun setupListeners() {
        // A missing extra becomes an empty string, which is still passed to
        // LockerPresenterFactory.
        countryCode = intent.getStringExtra(ARG_COUNTRY_CODE) ?: ""
        Log.e("countryCode", "" + countryCode)

        LockerComponent.builder()
                .signUpComponent(App.appComponent)
                .presenterFactory(LockerPresenterFactory(countryCode))
                .build()
                .bindActivity(this)

    }

    /**
     * The presenter is released before the activity's own teardown.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so the presenter has a view only between onStart and
        // onStop.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

}
