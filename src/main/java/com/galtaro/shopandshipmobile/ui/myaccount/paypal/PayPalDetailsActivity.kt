/*
 * Shows whether a PayPal account is linked and lets the user link it, unlink it or mark it as the
 * default payment method. Payment-method state arrives in showPaymentMethods, which sets up the
 * single button and the default checkbox for either the linked or the unlinked case. Linking is a
 * round trip: the presenter supplies a URL through showUrl, PayPalPaymentActivity is opened for a
 * result, and the returned token goes back to the presenter. Errors from loading, linking,
 * unlinking and default changes become a message, with a generic string when the throwable has no
 * localized message.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.paypal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.ui.paypal.PayPalPaymentActivity
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import app.ui.dialog.ConfirmDialogFragment
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import paypal.PayPalComponent
import paypal.PayPalModule
import result.ChangePasswordResult

@ActivityLayout(layout = R.layout.activity_pay_pal_details, toolbar = R.id.toolbar)
class PayPalDetailsActivity : BaseToolbarActivity(), PayPalView {

    override fun initScreen(savedInstanceState: Bundle?) {}

    override fun showPaymentMethods(status: PaymentMethodsHolder) {
        when (status) {
            is PaymentMethodsHolder.Success -> {
                hideLoading()
                if (status.hasLinkedPayPal) {
                    findViewById<Button>(R.id.buttonLinkPayPalAccount).let {
                        it.text = getString(R.string.unlink_pay_pal_account)
                    }
                    // The previous checkbox subscription is dropped before observing again.
                    // Without this, each Success would leave another live listener acting on the
                    // same checkbox.
                    presenter.disposeDefaultSubscription()

                    findViewById<CheckBox>(R.id.checkboxSetAsDefault).let {
                        // The checked state is set before the observable is created. The presenter
                        // skips the observable's initial value, so this programmatic update sends
                        // no default request.
                        it.isChecked = status.payPal?.isDefault ?: false
                        presenter.observeDefaultCheckbox(RxCompoundButton.checkedChanges(it), status.payPal)
                        // The checkbox is enabled only when a PayPal item exists and is not
                        // already the default. isDefault true gives checked and disabled, and
                        // false gives unchecked and enabled. A null payPal makes the comparison
                        // false, so the checkbox is disabled.
                        it.isEnabled = status.payPal?.isDefault == false
                    }

                    findViewById<Button>(R.id.buttonLinkPayPalAccount).let {
                        it.setOnClickListener {
                            // The confirmation wording depends on whether status.cards is empty.
                            showUnlinkDialog(status.payPal, status.cards.isNotEmpty())
                        }
                    }
                } else {
                    findViewById<Button>(R.id.buttonLinkPayPalAccount)
                            .text = getString(R.string.link_pay_pal_account)
                    presenter.disposeDefaultSubscription()

                    // In the unlinked case the checkbox is left unobserved, so toggling it sends
                    // no request.
                    findViewById<CheckBox>(R.id.checkboxSetAsDefault).let {
                        it.isChecked = false
                        it.isEnabled = true
                    }

                    findViewById<Button>(R.id.buttonLinkPayPalAccount).let {
                        // Linking starts with the presenter preparing PayPal setup. showUrl then
                        // opens the payment screen.
                        it.setOnClickListener { presenter.startPayPalSetup() }
                    }
                }
            }
            is PaymentMethodsHolder.InProgress -> showLoading()
            is PaymentMethodsHolder.Error -> {
                hideLoading()
                showMessage(status.error.localizedMessage ?: getString(R.string.unexpected_error))
            }
        }
    }

    lateinit var presenter: PayPalDetailsPresenter

    override fun onDefaultSuccess() {

    }

    override fun onUpdateSuccess() {

    }

    override fun onUpdateError(error: Throwable) {
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    override fun onSuccess(id: String, result: ChangePasswordResult) {
        when(id) {
            "setting-as-default" -> {}
        }
    }

    override fun onLoading(id: String) {
        showLoading()
    }

    override fun onError(id: String, error: Throwable) {
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    override fun onEmpty(id: String) {
        hideLoading()
    }

    override fun onDefaultError(error: Throwable) {
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    override fun bindViews() {}

    override fun setupListeners() {
        PayPalComponent.builder()
            .dependencies(App.appComponent)
            .module(PayPalModule())
            .build()
            .inject(this)
    }

    override fun showUrl(url: String) {
        // Request code 1001 must match the check in onActivityResult, or the returned token is
        // never forwarded.
        startActivityForResult(PayPalPaymentActivity.createIntent(this, url), 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK result that carries data is handled here. A cancel or another request
        // code falls through to super. The token extra may be null, in which case
        // linkPayPalAccount does nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val token = data.getStringExtra(PayPalPaymentActivity.RESULT_TOKEN)
            presenter.linkPayPalAccount(token)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onUrlError(error: Throwable) {
        showMessage(error.localizedMessage ?: getString(R.string.unexpected_error))
    }

    private fun showUnlinkDialog(payPal: PaymentMethodItem?, haveCards: Boolean) {
        // When cards remain, the prompt is a plain Yes/No. Without cards it warns that the account
        // will be deactivated and uses OK/Cancel. In both cases the positive action unlinks the
        // same item.
        if (haveCards) {
            "Are you sure?".let {
                val dialog = ConfirmDialogFragment.newInstance(
                    "Unlink PayPal", it,
                    getString(R.string.button_yes), getString(R.string.button_no)
                )
                dialog.setPositiveAction { presenter.unlinkPayPal(payPal) }
                dialog.show(supportFragmentManager, "dialog_ask")
            }
        } else {
            "By removing last payment option your S&S account will be deactivated.".let {
                val dialog = ConfirmDialogFragment.newInstance(
                    "Unlink PayPal", it,
                    getString(R.string.button_ok), getString(R.string.button_cancel)
                )
                dialog.setPositiveAction { presenter.unlinkPayPal(payPal) }
                dialog.show(supportFragmentManager, "dialog_ask")
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, PayPalDetailsActivity::class.java)
    }

}
