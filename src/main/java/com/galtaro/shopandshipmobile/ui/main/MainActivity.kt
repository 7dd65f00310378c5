/*
 * Shows the signed-in user's package list with a collapsing app bar, a navigation drawer and
 * pull-to-refresh, and acts as the view that MainPresenter drives. The presenter is injected in
 * setupListeners, attached in onStart, detached in onStop and destroyed in onDestroy. It pushes
 * state back through the MainView callbacks, mainly showPackageSummary, whose PackagesHolder fills
 * the adapter and the unpaid-packages banner. initScreen reads the views found in bindViews and
 * the injected presenter, so both of those must run before it. Clicks and intent extras only start
 * other activities or call back into the presenter.
 */
package com.galtaro.shopandshipmobile.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import account.ui.DeactivatedAccountFragment
import mvp2.BaseToolbarActivity
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.packages.PackagesHolder
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.ui.mailbox.MailboxesActivity
import com.galtaro.shopandshipmobile.ui.main.history.LandaNixActivity
import com.galtaro.shopandshipmobile.ui.main.packagedetails.PackageActivity
import com.galtaro.shopandshipmobile.ui.main.unpaid.UnpaidPackagesActivity
import com.galtaro.shopandshipmobile.ui.membership.MembershipPlanActivity
import com.galtaro.shopandshipmobile.ui.messages.MessagesActivity
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity
import com.galtaro.shopandshipmobile.ui.myaccount.about.AboutActivity
import com.galtaro.shopandshipmobile.ui.officelocator.OfficeLocatorActivity
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity
import com.galtaro.shopandshipmobile.ui.ratecalculator.RateCalculatorActivity
import com.galtaro.shopandshipmobile.ui.termsconditions.TermsConditionActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import decoration.DividerItemDecoration
import di.MainComponent
import app.di2.MainViewModelFactory
import app.ui.dialog.ConfirmDialogFragment
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_main.holderDeactivated
import mvp.ActivityLayout
import net.galtaro.sas.R
import app.util.fromHtml
import app.util.transaction

/**
 * Receives MainView callbacks from the presenter, drawer item selections, and app bar offset
 * changes that reposition the overlay views while the bar collapses.
 */
@ActivityLayout(layout = R.layout.activity_main, toolbar = R.id.toolbar)
class MainActivity : BaseToolbarActivity(), MainView, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Set only by the MainComponent injection in setupListeners. Being lateinit, any access before
     * that throws.
     */
    @Inject
    lateinit var presenter: MainPresenter

    private lateinit var firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics

    /**
     * Pixel margin read in initScreen. onOffsetChanged scales it down as the bar collapses, and it
     * stays 0 until initScreen runs.
     */
    private var defaultMargin: Int = 0

    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var appBar: AppBarLayout
    private lateinit var textViewUnpaidPackages: TextView
    private lateinit var textViewHistory: TextView
    private lateinit var textViewEmpty: TextView
    private lateinit var viewBanner: View

    /**
     * These menu items are nullable because they are only looked up in initScreen. Presenter
     * callbacks that arrive earlier reach them through ?. and change nothing.
     */
    private var menuMessages: MenuItem? = null
    private var menuSnsFlex : MenuItem? = null
    private var menuSnsGetFlex : MenuItem? = null

    /**
     * Holds the sorted package list and the nicknames, and forwards item clicks to the listener
     * set in initScreen.
     */
    private val adapter = PackagesAdapter()

    /**
     * Opens the package details directly when the extras carry an "identifier" key, passing a null
     * shipment number. It runs from initScreen for the launch intent and from onNewIntent for
     * later ones. Intents without extras, or without that key, are ignored.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.extras?.let {
            Log.d("INTENT", it.toString())
            if (it.keySet().contains("identifier")) {
                startActivity(PackageActivity.createIntent(this, it.getLong("identifier"), null))
            }
        }
    }

    /**
     * Forwards to handleFlag, so a successful result with an id has no visible effect on this
     * screen.
     */
    override fun onSuccess(id: String, value: Boolean) {
        handleFlag(id, value)
    }

    /**
     * Only plan 1 uses the visible argument. For example, plan 1 with visible true shows the
     * get-flex item and hides the flex item, while plan 3 shows the flex item whatever visible is.
     * A null plan, or any other value such as 5, hides both items.
     */
    override fun showSubscription(visible: Boolean, plan: Long?) {
        when (plan) {
            null -> {
                menuSnsFlex?.isVisible = false
                menuSnsGetFlex?.isVisible = false
            }
            1L -> {
                menuSnsFlex?.isVisible = false
                menuSnsGetFlex?.isVisible = visible
            }
            2L, 3L, 4L -> {
                menuSnsFlex?.isVisible = true
                menuSnsGetFlex?.isVisible = false
            }
            else -> {
                menuSnsFlex?.isVisible = false
                menuSnsGetFlex?.isVisible = false
            }
        }
    }

    /**
     * Ignores the id and shows the base class loading indicator. onEmpty hides it again.
     */
    override fun onLoading(id: String) {
        showLoading()
    }

    /**
     * Every branch, including an unlisted id, closes the drawer and returns true. Both
     * subscription items open the same membership screen. Sign out calls logOut only from the
     * dialog's positive action.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_about -> {
                startActivity(AboutActivity.createIntent(this))
            }
            R.id.nav_messages -> {
                startActivity(MessagesActivity.createIntent(this))
            }
            R.id.nav_my_account -> {
                startActivity(MyAccountActivity.createIntent(this))
            }
            R.id.nav_my_addresses -> {
                startActivity(MailboxesActivity.createIntent(this))
            }
            R.id.nav_office_locator -> {
                startActivity(OfficeLocatorActivity.createIntent(this))
            }
            R.id.nav_rate_calculator -> {
                startActivity(RateCalculatorActivity.createIntent(this))
            }
            R.id.nav_sns_get_flex -> {
                startActivity(MembershipPlanActivity.createIntent(this))
            }
            R.id.nav_sns_flex -> {
                startActivity(MembershipPlanActivity.createIntent(this))
            }
            R.id.nav_sns_sign_out -> {
                ConfirmDialogFragment.newInstance(getString(R.string.button_sign_out), getString(R.string.are_you_sure), getString(R.string.button_yes), getString(R.string.button_no))
                        .apply { setPositiveAction { presenter.logOut() } }
                        .show(supportFragmentManager, "sign_out_dialog")
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * verticalOffset runs from 0 when the bar is expanded to -totalScrollRange when it is
     * collapsed. With a range of 200 and an offset of -50, progress is 0.25 and the history margin
     * becomes 150. With a defaultMargin of 16, the side margins become 12. Refresh is enabled only
     * at offset 0, so a pull gesture expands the bar before it can trigger a reload. With a range
     * of 0, the float division gives NaN, which toInt turns into side margins of 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val appBarLayoutHeight = appBarLayout.totalScrollRange
        val currentProgress = abs(verticalOffset).toFloat() / appBarLayoutHeight
        swipeRefreshLayout.isEnabled = verticalOffset == 0
        val param = (textViewHistory.layoutParams as RelativeLayout.LayoutParams)
        // The new margin and padding are posted to each view's queue, so they are applied after
        // this callback returns instead of during the app bar's layout pass.
        textViewHistory.post {
            param.bottomMargin = appBarLayoutHeight + verticalOffset
            textViewHistory.layoutParams = param
        }
        textViewEmpty.post {
            textViewEmpty.setPadding(0, 0, 0, appBarLayoutHeight + verticalOffset)
        }

        // The margins are changed on the shared params object right away. Reassigning it in the
        // posted block is what makes the view lay out again.
        val centeredParam = (textViewUnpaidPackages.layoutParams as AppBarLayout.LayoutParams)
        centeredParam.marginStart = (defaultMargin * (1 - currentProgress)).toInt()
        centeredParam.marginEnd = (defaultMargin * (1 - currentProgress)).toInt()
        textViewUnpaidPackages.post {
            textViewUnpaidPackages.layoutParams = centeredParam
        }
    }

    /**
     * Swaps the drawer's messages icon to show whether there is something new.
     */
    override fun showNotificationsState(enabled: Boolean) {
        menuMessages?.setIcon(if (enabled) R.drawable.ic_messages_new else R.drawable.ic_messages)
    }

    /**
     * Sends the unpaid list as an array, with request code 1001.
     */
    override fun showPackageList(unpaid: List<PackageItem>) {
        startActivityForResult(UnpaidPackagesActivity.createIntent(this, unpaid.toTypedArray()), 1001)
    }

    /**
     * Clears the empty text and its drawable padding so the placeholder does not show behind the
     * refresh spinner. hidePackagesLoading restores both.
     */
    override fun showPackagesLoading() {
        textViewEmpty.text = null
        textViewEmpty.compoundDrawablePadding = 0
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hidePackagesLoading() {
        textViewEmpty.text = getString(R.string.empty_packages)
        textViewEmpty.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.empty_drawable_padding)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun navigateToTermsConditions() {
        startActivity(TermsConditionActivity.createIntent(this))
    }

    /**
     * Uses the application context and finishes this activity, so back navigation cannot return to
     * the package list.
     */
    override fun navigateToOnBoarding() {
        startActivity(OnBoardingActivity.createIntent(applicationContext))
        finish()
    }

    /**
     * Falls back to a generic string when the error has no localized message.
     */
    override fun onError(id: String, error: Throwable) {
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    override fun onEmpty(id: String) {
        hideLoading()
    }

    /**
     * Called with the presenter's current package state. InProgress shows the spinner, Success
     * fills the list and banner, and Error offers a retry.
     */
    override fun showPackageSummary(packagesHolder: PackagesHolder) {
        when (packagesHolder) {
            is PackagesHolder.InProgress -> {
                showPackagesLoading()
            }
            is PackagesHolder.Success -> {
                hidePackagesLoading()
                // Highest package id first
                adapter.updateItems(packagesHolder.packages.sortedWith(compareByDescending { it.packageId }).toList())
                // The empty placeholder is hidden only when at least one package arrived.
                if (packagesHolder.packages.isNotEmpty()) textViewEmpty.visibility = View.GONE
                if (packagesHolder.unpaidPackages.isNotEmpty()) {
                    // The count is passed twice, once to choose the plural form and once as the
                    // format argument. The result is then parsed as HTML.
                    textViewUnpaidPackages.text = resources.getQuantityString(R.plurals.you_have_unpaid_packages, packagesHolder.unpaidPackages.size, packagesHolder.unpaidPackages.size).fromHtml()
                    textViewUnpaidPackages.visibility = View.VISIBLE
                } else textViewUnpaidPackages.visibility = View.GONE
                // initScreen sets the scroll flags to 0, which keeps the app bar fixed. The bar is
                // allowed to scroll and collapse only after a successful load.
                val toolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)
                (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            }
            is PackagesHolder.Error -> {
                hidePackagesLoading()
                val message: String? = packagesHolder.error.localizedMessage
                // The snackbar is indefinite and stays until the user acts. Retry goes through the
                // same presenter.reload as pull-to-refresh.
                Snackbar.make(coordinatorLayout, message ?: getString(R.string.unexpected_error), Snackbar.LENGTH_INDEFINITE).setAction(R.string.action_retry) {
                    presenter.reload()
                }.setActionTextColor(ContextCompat.getColor(this, R.color.red)).show()
            }
        }
    }

    override fun showNicknames(nicknames: List<Nickname>) {
        adapter.setNicknames(nicknames)
    }

    /**
     * Must run before initScreen and onStart, which use these views without null checks.
     */
    override fun bindViews() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.rvPackages)
        appBar = findViewById(R.id.app_bar)
        textViewUnpaidPackages = findViewById(R.id.tvUnpaidPackages)
        coordinatorLayout = findViewById(R.id.coordinator)
        viewBanner = findViewById(R.id.banner)
        textViewHistory = findViewById(R.id.buttonHistory)
        textViewEmpty = findViewById(R.id.empty)
    }

    /**
     * Makes the container visible and replaces its contents with a new deactivated-account
     * fragment.
     */
    override fun showAccountDeactivated() {
        holderDeactivated.visibility = View.VISIBLE
        supportFragmentManager.transaction {
            replace(R.id.holderDeactivated, DeactivatedAccountFragment.newInstance())
        }
    }

    /**
     * Despite its name, this builds MainComponent from the app-wide component and a new factory,
     * then injects the presenter into this activity.
     */
    override fun setupListeners() {
        MainComponent.builder()
                .signUpComponent(App.appComponent)
                .mainViewModelFactory(MainViewModelFactory())
                .build().inject(this)
    }

    /**
     * Asks the presenter to check the agreement first, then wires the drawer, list, click handlers
     * and analytics, and handles the launch intent last.
     */
    override fun initScreen(bundle: Bundle?) {
        presenter.checkAgreement()
        defaultMargin = resources.getDimensionPixelOffset(R.dimen.activity_default_margin)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView: NavigationView = findViewById(R.id.nav_view)

        // Each time the drawer opens, the message count and subscription are reloaded, so the icon
        // and the subscription items reflect current state.
        val drawerToggle = object : ActionBarDrawerToggle(this, drawer, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                presenter.loadMessagesCount()
                presenter.updateSubscription()
            }
        }
        drawer.addDrawerListener(drawerToggle)

        // Called after the listener is added, so the toggle icon matches the drawer's current open
        // or closed state.
        drawerToggle.syncState()

        // A null tint list keeps the menu icons' own colours.
        navigationView.itemIconTintList = null
        navigationView.setNavigationItemSelectedListener(this)
        navigationView.findViewById<TextView>(R.id.textViewVersion).text = getString(R.string.version, "3.1.2")
        menuMessages = navigationView.menu.findItem(R.id.nav_messages)
        menuSnsFlex = navigationView.menu.findItem(R.id.nav_sns_flex)
        menuSnsGetFlex = navigationView.menu.findItem(R.id.nav_sns_get_flex)

        swipeRefreshLayout.setOnRefreshListener {
            presenter.reload()
        }

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(this, R.drawable.thick_divider, R.drawable.bottom_item_shadow, null, null))
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        // A tapped package opens its details with both its id and its shipment number.
        adapter.listener = object : PackagesAdapter.OnPackageClickListener {
            override fun onPackageClick(packageItem: PackageItem) {
                startActivity(PackageActivity.createIntent(this@MainActivity, packageItem.packageId, packageItem.shipmentNumber))
            }
        }

        viewBanner.setOnClickListener {
            startActivity(MailboxesActivity.createIntent(this))
        }

        textViewHistory.setOnClickListener {
            startActivity(LandaNixActivity.createIntent(this))
        }

        // The presenter decides what to show and answers through showPackageList.
        textViewUnpaidPackages.setOnClickListener {
            presenter.showUnpaidPackages()
        }
        val toolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)
        (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        handleIntent(intent)
        FirebaseInAppMessaging.getInstance().triggerEvent("view_dashboard_packages")
    }

    // Closes the drawer if open, otherwise goes to the home screen instead of finishing
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            // Starts the home screen in a new task instead of finishing, so this activity stays in
            // the back stack.
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(startMain)
        }
    }

    override fun onDestroy() {
        // The presenter is destroyed before the activity's own teardown runs.
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Handles intents delivered to an existing instance, so a new "identifier" still opens its
     * package.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "PackagesList", MainActivity::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and detaching in onStop limits presenter callbacks to when the screen is
        // visible. The offset listener follows the same pairing.
        presenter.attachView(this)
        appBar.addOnOffsetChangedListener(this)
    }

    override fun onStop() {
        appBar.removeOnOffsetChangedListener(this)
        presenter.detachView()
        super.onStop()
    }

    override fun showNotificationsPrompt() {
        // The dialog is not cancelable, so the user must answer. Either answer is reported to the
        // presenter.
        ConfirmDialogFragment.newInstance("Push Notifications", "Do you want to enable push notifications?", getString(R.string.button_yes), getString(R.string.button_no)).apply {
            this.isCancelable = false
            setPositiveAction { presenter.setPushNotifications(true) }
            setNegativeAction { presenter.setPushNotifications(false) }
        }.show(supportFragmentManager, "dialog_enable_pushes")
    }

    // No flags are handled on this screen
    fun handleFlag(id: String, flag: Boolean) {
    }

    companion object {
        /**
         * Copies the bundle's extras only when one is given. FLAG_ACTIVITY_CLEAR_TOP removes any
         * activities above an existing MainActivity in the task. A bundle holding an "identifier"
         * long makes handleIntent open that package.
         */
        fun createIntent(context: Context, bundle: Bundle? = null): Intent {
            return Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                if (bundle != null) {
                    putExtras(bundle)
                }
            }
        }
    }
}
