/*
 * Hosts the card entry screen: a CreditCardFragment collects the card, a checkbox marks it as
 * default, and a Save button submits it through CreditCardPresenter. Card edits reach the
 * presenter through onCreditCardChanged. The checkbox and click streams are handed to it once, in
 * initScreen. The presenter can only reach the screen between onStart and onStop. Loading, closing
 * and errors that happen while the screen is stopped are shown again on the next attach. Every
 * save first goes through a confirmation dialog, and only its positive button sends the request.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import creditcard.CreditCardFragment
import creditcard.CreditCardFragmentListener
import di.DaggerAddCreditCardComponent
import di.EditCardModule
import app.ui.dialog.ConfirmDialogFragment
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(layout = R.layout.activity_add_card, toolbar = R.id.toolbar)
class AddCreditCardActivity : BaseToolbarActivity(), CreditCardView, CreditCardFragmentListener {

  /**
   * Built by the Dagger component in setupListeners. initScreen already uses it, so injection must
   * have run before then.
   */
  @Inject lateinit var presenter: CreditCardPresenter

  private lateinit var buttonSave: Button
  private lateinit var checkBoxSetAsDefault: CheckBox

  override fun bindViews() {
    buttonSave = findViewById(R.id.buttonSave)
    checkBoxSetAsDefault = findViewById(R.id.checkboxSetAsDefault)
  }

  // Injects the presenter
  override fun setupListeners() {
    DaggerAddCreditCardComponent
      .builder()
      .appComponent(App.appComponent)
      .editCardModule(EditCardModule())
      .build()
      .inject(this)
  }

  override fun initScreen(savedInstanceState: Bundle?) {
    if (savedInstanceState == null) {
      // This runs only on first creation. After recreation the fragment manager restores the
      // existing fragment, and replacing it again would create a second instance.
      supportFragmentManager.beginTransaction().replace(R.id.fragmentCreditCard, CreditCardFragment()).commit()
    }

    // A missing extra counts as add mode, and every other value, including MODE_EDIT, gets the
    // save label.
    when(intent.getIntExtra(ARG_MODE, MODE_ADD)) {
      AddCreditCardActivity.MODE_ADD -> buttonSave.text = getString(R.string.button_card_add_card)
      else -> buttonSave.text = getString(R.string.button_card_save)
    }

    // These streams are subscribed once per activity instance. The checkbox stream emits its
    // current state at once, so the presenter's default flag matches the checkbox from the start.
    presenter.bindSetAsDefault(RxCompoundButton.checkedChanges(checkBoxSetAsDefault))
    presenter.bindSaveClicks(RxView.clicks(buttonSave))
  }

  override fun onStart() {
    super.onStart()
    presenter.attach(this)
  }

  override fun onStop() {
    presenter.detachView()
    super.onStop()
  }

  override fun onDestroy() {
    presenter.destroy()
    super.onDestroy()
  }

  override fun onCreditCardChanged(model: PaymentCreditCardModel) {
    this.presenter.setCard(model)
  }

  override fun showError(error: Throwable) {
    showMessage(error.localizedMessage ?: "Unexpected error")
  }

  override fun setDefaultChecked(isChecked: Boolean) {
    checkBoxSetAsDefault.isChecked = isChecked
  }

  override fun setSaveEnabled(isEnabled: Boolean) {
    buttonSave.isEnabled = isEnabled
  }

  override fun closeScreen() {
    finish()
  }

  /**
   * The presenter calls this for each Save click. Only the positive button starts the request;
   * declining leaves the form as it is.
   */
  override fun askUserAboutChargingAuthorization() {
    ConfirmDialogFragment.newInstance(
      title = getString(R.string.titile_card_verification),
      message = getString(R.string.message_card_verification),
      positiveButtonText = getString(R.string.button_yes),
      negativeButtonText = getString(R.string.button_no)
    ).run {
      setPositiveAction {
        presenter.addCreditCard()
      }
      show(supportFragmentManager, "ask_user_dialog")
    }
  }

  companion object {

    const val ARG_MODE = "arg_mode"
    const val MODE_ADD = 1
    const val MODE_EDIT = 2

    fun newIntentForAdd(context: Context): Intent {
      return Intent(context, AddCreditCardActivity::class.java).apply {
        putExtra(ARG_MODE, MODE_ADD)
      }
    }

    fun newIntentForEdit(context: Context): Intent {
      return Intent(context, AddCreditCardActivity::class.java).apply {
        putExtra(ARG_MODE, MODE_EDIT)
      }
    }
  }

}
