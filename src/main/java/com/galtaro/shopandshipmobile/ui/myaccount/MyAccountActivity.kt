/*
 * Account screen that shows the user's name, email, phone and address count, offers a
 * push-notification switch, and opens the editing screens. setupListeners injects the presenter,
 * and initScreen passes it one click Observable per tile. The presenter is attached in onStart and
 * detached in onStop, and every onResume reloads the profile and addresses. The last profile shown
 * is kept in a companion field, which getProfile exposes to other classes and
 * navigateToMyAddresses needs. Whenever the code sets the switch itself, it unbinds the presenter
 * first and rebinds it afterwards, so the change is not reported back as a user toggle.
 */
package com.galtaro.shopandshipmobile.ui.myaccount

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.address.AddressesHolder
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import com.galtaro.shopandshipmobile.ui.membership.MembershipPlanActivity
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.AddressesActivity
import com.galtaro.shopandshipmobile.ui.myaccount.changepassword.ChangePasswordActivity
import com.galtaro.shopandshipmobile.ui.myaccount.editemail.EditEmailActivity
import com.galtaro.shopandshipmobile.ui.myaccount.editname.EditNameActivity
import com.galtaro.shopandshipmobile.ui.myaccount.editpaymentoptions.EditPaymentOptionsActivity
import com.galtaro.shopandshipmobile.ui.myaccount.editphone.EditPhoneNumberActivity
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import io.reactivex.Observable
import app.ui.dialog.ConfirmDialogFragment
import di.MyAccountComponent
import di.MyAccountModule
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_my_account, toolbar = R.id.toolbar)
class MyAccountActivity : BaseToolbarActivity(), MyAccountView {
    private lateinit var buttonLogOut: Button

    private lateinit var llUserName: View
    private lateinit var textViewUserName: TextView

    private lateinit var llUserAddresses: View
    private lateinit var textViewUserAddresses: TextView

    private lateinit var llUserPhoneNumber: View
    private lateinit var textViewUserPhoneNumber: TextView

    private lateinit var llUserEmail: View
    private lateinit var textViewUserEmail: TextView

    private lateinit var llChangePassword: View

    private lateinit var llMembershipPlans: View

    private lateinit var llEditPaymentOptions: View

	private lateinit var tvDeleteAccount: TextView

    private lateinit var switchPushNotifications: SwitchCompat
    private lateinit var progressBarNotificationStatus: ProgressBar

    @Inject
    lateinit var presenter: MyAccountPresenter

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MyAccountActivity::class.java)

        /**
         * Lives in the companion, so it outlasts any one instance of this activity. It stays null
         * until showProfile first runs.
         */
        private var currentProfile: ProfileResponse? = null
        fun getProfile() = currentProfile
    }

    override fun showUser(user: LoginResponse) {
        textViewUserName.text = "${user.firstName} ${user.lastName}"
        // The address line shows the loading text until showAddresses replaces it.
        textViewUserAddresses.text = getString(R.string.addresses_is_loading)
        textViewUserEmail.text = user.email
        textViewUserPhoneNumber.text = user.mobilePhone
    }

    override fun showAddresses(addressesStatus: AddressesHolder) {
        when (addressesStatus) {
            is AddressesHolder.InProgress -> textViewUserAddresses.text = getString(R.string.addresses_is_loading)
            is AddressesHolder.Error -> textViewUserAddresses.text = getString(R.string.addresses_loading_failed)
            is AddressesHolder.Success -> textViewUserAddresses.text = resources.getQuantityString(R.plurals.user_addresses_count, addressesStatus.addresses.size, addressesStatus.addresses.size)
        }
    }

    override fun showProfile(userProfile: ProfileResponse) {
        // The profile is stored before the non-null checks below. If one of them fails,
        // currentProfile is still already updated.
        currentProfile = userProfile
        // serviceType, addressId and branchId must all be non-null to be saved. If any is
        // null, nothing is saved.
        val serviceType = userProfile.serviceType ?: return
        val addressID = userProfile.addressId ?: return
        val branchID = userProfile.branchId ?: return

        this.saveServiceSelection(serviceType,addressID ,branchID)

    }

    override fun navigateToOnBoarding() {
        val intent = OnBoardingActivity.createIntent(applicationContext)
        startActivity(intent)
        finish()
    }

    /**
     * presenter.logOut runs only from the dialog's positive action, so nothing is logged out until
     * the user confirms.
     */
    override fun askLogOutConfirmation() {
        val dialog = ConfirmDialogFragment.newInstance(getString(R.string.button_sign_out), getString(R.string.are_you_sure), getString(R.string.button_yes), getString(R.string.button_no))
        dialog.setPositiveAction {
            presenter.logOut()
        }
        dialog.show(supportFragmentManager, "sign_out_dialog")
    }

    override fun navigateToChangeName() {
        val intent = EditNameActivity.createIntent(this)
        startActivity(intent)
    }

    override fun navigateToChangePassword() {
        val intent = ChangePasswordActivity.createIntent(this)
        startActivity(intent)
    }

    /**
     * The addresses screen needs the profile. If showProfile has not run yet, for example on a tap
     * before the first load returns, an error message is shown instead of navigating.
     */
    override fun navigateToMyAddresses() {
        val profile = currentProfile
        if (profile == null) {
            showMessage(getString(R.string.unexpected_error))
        } else {
            val intent = AddressesActivity.createIntent(this, profile)
            startActivity(intent)
        }
    }

    override fun navigateToChangePhoneNo() {
        val intent = EditPhoneNumberActivity.createIntent(this)
        startActivity(intent)
    }

    override fun navigateToChangeEmail() {
        val intent = EditEmailActivity.createIntent(this)
        startActivity(intent)
    }

    override fun navigateToPaymentOptions() {
        val intent = EditPaymentOptionsActivity.createIntent(this)
        startActivity(intent)
    }

    /**
     * Setting isChecked from code emits on checkedChanges, so the presenter is unbound first.
     * Without that, the presenter would receive the programmatic value as if the user had toggled
     * the switch. A fresh checkedChanges Observable is then bound for later user changes.
     */
    fun setPushNotificationsEnabled(id: String, enabled: Boolean) {
        presenter.unbindPushNotificationSwitch()
        switchPushNotifications.isChecked = enabled
        presenter.bindPushNotificationSwitch(RxCompoundButton.checkedChanges(switchPushNotifications))
    }

    override fun bindViews() {
        buttonLogOut = findViewById(R.id.buttonLogOut)

        llUserName = findViewById(R.id.llUserName)
        llUserAddresses = findViewById(R.id.llUserAddresses)

        llUserPhoneNumber = findViewById(R.id.llUserPhoneNumber)
        llUserEmail = findViewById(R.id.llUserEmail)

        llChangePassword = findViewById(R.id.llChangePassword)

        llMembershipPlans = findViewById(R.id.llMembershipPlans)

        llEditPaymentOptions = findViewById(R.id.llEditPaymentOptions)

		tvDeleteAccount = findViewById(R.id.tvDeleteAccount)

        switchPushNotifications = findViewById(R.id.switchPushNotifications)
        progressBarNotificationStatus = findViewById(R.id.progressBarPushNotificationsStatus)

        textViewUserName = findViewById(R.id.tvUserName)
        textViewUserAddresses = findViewById(R.id.tvUserAddresses)
        textViewUserEmail = findViewById(R.id.tvUserEmail)
        textViewUserPhoneNumber = findViewById(R.id.tvUserPhoneNumber)
    }

    override fun navigateToMembershipPlan() {
        startActivity(MembershipPlanActivity.createIntent(this))
    }

    /**
     * The presenter is injected here, and both initScreen and onStart depend on it.
     */
    override fun setupListeners() {
        MyAccountComponent.builder()
                .setApp(App.appComponent)
                .setModule(MyAccountModule())
                .build()
                .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        val buttonLogOutClicks: Observable<Any> = RxView.clicks(buttonLogOut)
        val tileUserNameClicks: Observable<Any> = RxView.clicks(llUserName)
        val tileUserAddressesClicks: Observable<Any> = RxView.clicks(llUserAddresses)
        val tileUserEmailClicks: Observable<Any> = RxView.clicks(llUserEmail)
        val tileUserPhoneNumberClicks: Observable<Any> = RxView.clicks(llUserPhoneNumber)
        val tileChangePasswordClicks: Observable<Any> = RxView.clicks(llChangePassword)
        val tileEditPaymentOptionsClicks: Observable<Any> = RxView.clicks(llEditPaymentOptions)
        val tileMembershipPlanClicks: Observable<Any> = RxView.clicks(llMembershipPlans)

        // The arguments are positional, and membership clicks go before payment-options clicks, so
        // this order must match the presenter's parameter list.
        presenter.bindViewButtons(buttonLogOutClicks, tileUserNameClicks, tileUserAddressesClicks, tileUserEmailClicks, tileUserPhoneNumberClicks, tileChangePasswordClicks, tileMembershipPlanClicks, tileEditPaymentOptionsClicks)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

		// Account deletion skips the presenter and opens a web page through openUrl.
		tvDeleteAccount.setOnClickListener {
			openUrl("https://www.shipping.example/en/support/submit-privacy-request")
		}
    }


    /**
     * Opens the URL in a Custom Tab whose toolbar uses the app's primary colour.
     */
    fun openUrl(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder()
                .apply {
                    setToolbarColor(ContextCompat.getColor(this@MyAccountActivity, R.color.primary))
                }
                .build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    /**
     * Reloading on each resume shows changes made in the child screens (name, email, phone,
     * addresses) when the user comes back. onStart has already attached the view by this point.
     */
    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "MyAccount", MyAccountActivity::class.java.simpleName)
        presenter.loadProfile()
        presenter.loadAddresses()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Any error resets the switch to off using the same unbind and rebind steps as
     * setPushNotificationsEnabled. The message falls back to unexpected_error when the throwable
     * has no localized message.
     */
    override fun onError(id: String, error: Throwable) {
        presenter.unbindPushNotificationSwitch()
        switchPushNotifications.isChecked = false
        presenter.bindPushNotificationSwitch(RxCompoundButton.checkedChanges(switchPushNotifications))
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    /**
     * Only "push_notifications_id" is handled, and other ids change nothing. While that request
     * runs, the switch is disabled and the spinner is shown.
     */
    override fun onLoading(id: String) {
        when (id) {
            "push_notifications_id" -> {
                switchPushNotifications.isEnabled = false
                progressBarNotificationStatus.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Undoes onLoading for the push-notification id by enabling the switch again and hiding the
     * spinner.
     */
    override fun onEmpty(id: String) {
        when (id) {
            "push_notifications_id" -> {
                switchPushNotifications.isEnabled = true
                progressBarNotificationStatus.visibility = View.GONE
            }
        }
    }

    /**
     * Every id is treated as the push notification state.
     */
    override fun onSuccess(id: String, value: Boolean) {
        // The received value becomes the switch state without being reported back to the
        // presenter.
        setPushNotificationsEnabled(id, value)
    }
}
