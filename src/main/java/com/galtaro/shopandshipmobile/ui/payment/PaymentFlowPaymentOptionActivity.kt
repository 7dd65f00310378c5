/*
 * Lets the user choose how to pay for either a membership plan or a set of packages, depending on
 * which extra the launching intent carries. The injected presenter drives the screen through the
 * PaymentMethodsView callbacks. showPaymentMethods renders the loading, saved-cards or error
 * state. showPayPal, payWithNewCard and onPaymentMethodSelected each start the matching payment
 * activity for a result. In every launch path the plan extra is checked before the packages extra.
 * When a started payment returns RESULT_OK, this activity returns RESULT_OK too and finishes. The
 * presenter is attached in onStart, detached in onStop and destroyed in onDestroy.
 */
package com.galtaro.shopandshipmobile.ui.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse
import com.galtaro.shopandshipmobile.ui.membership.pay.FlexPlanPayActivity
import com.galtaro.shopandshipmobile.ui.payment.paypackages.PaymentFlowPayPackagesActivity
import com.galtaro.shopandshipmobile.util.view.PageIndicatorView
import com.google.android.material.snackbar.Snackbar
import app.di3.PaymentOptionComponent
import app.di3.PaymentOptionsProvider
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import payment.CardPageTransformer
import payment.CardPagerAdapter
import payment.PaymentMethodSelectionListener
import payment.PaymentMethodsView
import payment.PaymentMethodsViewModel

@ActivityLayout(
  layout = R.layout.activity_payment_flow_choose_option,
  toolbar = R.id.toolbar
)
class PaymentFlowPaymentOptionActivity : BaseToolbarActivity(), PaymentMethodsView,
    PaymentMethodSelectionListener {

  private lateinit var viewPager: WrapContentViewPager
  private lateinit var pageIndicatorView: PageIndicatorView

  private lateinit var textViewCardAmount: TextView
  private lateinit var textViewPayPalDefault: TextView
  private lateinit var textViewChoosePaymentOption: TextView

  private lateinit var progressBarCards: ProgressBar

  private lateinit var llCards: View
  private lateinit var llPayPal: View

  @Inject
  lateinit var presenter: PaymentMethodsViewModel

  /**
   * Starts at 1L and is overwritten from the intent in initScreen, with the same fallback. It is
   * passed unchanged into every FlexPlanPayActivity intent and never reaches the package flow.
   */
  private var downgradePlan = 1L

  companion object Navigator {
    private const val ARG_PLAN = "arg_plan"
    private const val ARG_PACKAGES = "arg_packages"
    private const val ARG_DOWNGRADE_PLAN = "arg_downgrade_plan"
    /**
     * Every child payment screen is started with this one code, so onActivityResult can handle all
     * of them with a single check.
     */
    private const val REQUEST_CODE_PAY = 1001

    /**
     * Stores only the plan and the downgrade value. An activity started from this intent therefore
     * always takes the plan branches below.
     */
    fun createIntent(
        context: Context,
        plan: MembershipPlanResponse,
        downgradePlan: Long
    ): Intent {
      val intent = Intent(context, PaymentFlowPaymentOptionActivity::class.java)
      intent.putExtra(ARG_PLAN, plan)
      intent.putExtra(ARG_DOWNGRADE_PLAN, downgradePlan)
      return intent
    }
  }

  override fun bindViews() {
    progressBarCards = findViewById(R.id.progressBarCards)
    viewPager = findViewById(R.id.viewPager)
    pageIndicatorView = findViewById(R.id.pageIndicator)
    textViewCardAmount = findViewById(R.id.tvCardsNumber)
    llCards = findViewById(R.id.llCreditCards)
    llPayPal = findViewById(R.id.llPayPal)
    textViewChoosePaymentOption = findViewById(R.id.textViewChoosePaymentOption)
    textViewPayPalDefault = findViewById(R.id.textViewPayPalDefault)
  }

  /**
   * Injection runs here, and presenter is lateinit. Any code that touches presenter before this
   * hook has run throws.
   */
  override fun setupListeners() {
    PaymentOptionComponent.builder()
        .appComponent(App.appComponent)
        .paymentOptionsProvider(PaymentOptionsProvider())
        .build()
        .inject(this)
  }

  override fun initScreen(savedInstanceState: Bundle?) {
    // WrapContentViewPager overrides setPageTransformer to just store the transformer, so the
    // false drawing-order flag has no effect.
    viewPager.setPageTransformer(false, CardPageTransformer())
    DrawableCompat.setTintList(
        progressBarCards.indeterminateDrawable,
        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_blue_grey))
    )

    // The cards row hands control to the presenter. The Error state later removes this listener.
    llCards.setOnClickListener {
      presenter.showLoading()
    }
    llPayPal.setOnClickListener {
      presenter.showPayPal()
    }

    downgradePlan = intent.getLongExtra(ARG_DOWNGRADE_PLAN, 1L)

    // One package gives the single-package title. Several packages, or an empty array, give the
    // unpaid-packages title. A missing extra means the plan flow.
    val payPackages = intent.getParcelableArrayExtra(ARG_PACKAGES)
    if (payPackages != null) {
      if (payPackages.size == 1) {
        setTitle(R.string.activity_pay_for_package)
      } else {
        setTitle(R.string.activity_unpaid_packages)
      }
    } else {
      setTitle(R.string.activity_get_flex)
    }

  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only a successful pay request closes this screen. A cancelled or failed payment leaves it
    // open so another option can be chosen.
    if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onDestroy() {
    presenter.destroy()
    super.onDestroy()
  }

  /**
   * Registration here mirrors the removal in onStop, so neither the listener nor the view stays
   * attached while the activity is stopped.
   */
  override fun onStart() {
    super.onStart()
    viewPager.addOnPageChangeListener(pageChangeListener)
    presenter.attachView(this)
  }

  override fun onStop() {
    viewPager.removeOnPageChangeListener(pageChangeListener)
    presenter.detachView()
    super.onStop()
  }

  private val pageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
      // Keeps the dot indicator in step with the card the pager settles on.
      pageIndicatorView.setCurrentSelectedItem(position)
    }

  }

  /**
   * Starts PayPal payment, with the given card attached if there is one
   * @param card selected card object
   */
  override fun showPayPal(card: PaymentMethodItem?) {
    // Both extras are re-read on every call. If neither is present, no activity is started.
    val payPackages = intent.getParcelableArrayExtra(ARG_PACKAGES)
    val plan = intent.getParcelableExtra<MembershipPlanResponse>(ARG_PLAN)

    when {
      plan != null -> {
        if (card != null) {
          startActivityForResult(
              FlexPlanPayActivity.createPayPalCardIntent(
                  this,
                  plan,
                  card,
                  downgradePlan
              ), REQUEST_CODE_PAY
          )
        } else {
          startActivityForResult(
              FlexPlanPayActivity.createPayPalIntent(
                  this,
                  plan,
                  downgradePlan
              ), REQUEST_CODE_PAY
          )
        }
      }
      payPackages != null -> {
        if (card != null) {
          startActivityForResult(
              PaymentFlowPayPackagesActivity.createPayPalWithCardIntent(
                  this,
                  payPackages.map { it as PackageItem }.toTypedArray(),
                  card
              ), REQUEST_CODE_PAY
          )
        } else {
          startActivityForResult(
              PaymentFlowPayPackagesActivity.createPayPalIntent(
                  this,
                  payPackages.map { it as PackageItem }.toTypedArray()
              ), REQUEST_CODE_PAY
          )
        }
      }
    }
  }

  override fun payWithNewCard() {
    // Passes null in place of a saved card, so the plan or package screen is opened without a
    // preselected card.
    val plan = intent.getParcelableExtra<MembershipPlanResponse>(ARG_PLAN)
    val payPackages = intent.getParcelableArrayExtra(ARG_PACKAGES)
    if (plan != null) {
      startActivityForResult(
          FlexPlanPayActivity.createPlanIntent(
              this,
              plan,
              null,
              downgradePlan
          ), REQUEST_CODE_PAY
      )
    } else if (payPackages != null) {
      startActivityForResult(
          PaymentFlowPayPackagesActivity.createIntent(
              this,
              payPackages.map { it as PackageItem }.toTypedArray(),
              null
          ), REQUEST_CODE_PAY
      )
    }
  }

  override fun onPaymentMethodSelected(card: PaymentMethodItem) {
    // Same branching as showPayPal, but the chosen saved card always goes along with the request.
    val payPackages = intent.getParcelableArrayExtra(ARG_PACKAGES)
    val plan = intent.getParcelableExtra<MembershipPlanResponse>(ARG_PLAN)
    when {
      plan != null -> {
        startActivityForResult(
            FlexPlanPayActivity.createPlanIntent(
                this,
                plan,
                card,
                downgradePlan
            ), REQUEST_CODE_PAY
        )
      }
      payPackages != null -> {
        startActivityForResult(
            PaymentFlowPayPackagesActivity.createIntent(
                this,
                payPackages.map { it as PackageItem }.toTypedArray(),
                card
            ), REQUEST_CODE_PAY
        )
      }
    }
  }

  override fun showPaymentMethods(creditCardsHolder: PaymentMethodsHolder, update: Boolean) {
    // InProgress is compared by identity, so it must stay a single shared instance. Swiping is
    // locked while loading, which also dims the pager.
    if (creditCardsHolder === PaymentMethodsHolder.InProgress) {
      progressBarCards.visibility = View.VISIBLE
      viewPager.pagingEnabled = false
    } else if (creditCardsHolder is PaymentMethodsHolder.Success) {
      progressBarCards.visibility = View.GONE
      if (creditCardsHolder.cards.isNotEmpty()) {
        textViewChoosePaymentOption.setText(R.string.label_other_payment_options)

        // The adapter is rebuilt only when update is true. Otherwise the current pages and
        // position stay as they are, and only the visibility below is refreshed.
        if (update) {
          val cardsNumber = creditCardsHolder.cards.size
          textViewCardAmount.text = getString(R.string.label_saved_card_num, cardsNumber)

          val adapter = CardPagerAdapter(
              this,
              supportFragmentManager,
              creditCardsHolder.cards
          )
          viewPager.adapter = adapter

          // First page shows the default card, or the first card if none is default
          var index = 0
          // For cards [A, B(default), C] the loop stops at i = 1. With no default card, index
          // stays 0.
          for (i in 0 until creditCardsHolder.cards.size) {
            if (creditCardsHolder.cards[i].isDefault) {
              index = i
              break
            }
          }
          viewPager.currentItem = index
        }
        textViewCardAmount.visibility = View.VISIBLE
        pageIndicatorView.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE

        // The PayPal-default label changes only when PayPal is linked and present. Otherwise it
        // keeps its previous visibility.
        if (creditCardsHolder.hasLinkedPayPal && creditCardsHolder.payPal != null) {
          textViewPayPalDefault.visibility =
              if (creditCardsHolder.payPal?.isDefault == true) View.VISIBLE else View.GONE
        }
      } else {
        textViewChoosePaymentOption.setText(R.string.label_choose_payment_options)
        textViewCardAmount.visibility = View.GONE
        pageIndicatorView.visibility = View.GONE
        viewPager.visibility = View.GONE
      }
      // Both the Success and Error states unlock swiping, which undoes the InProgress lock.
      viewPager.pagingEnabled = true
    } else if (creditCardsHolder is PaymentMethodsHolder.Error) {
      progressBarCards.visibility = View.GONE
      // With the cards row disabled, the Snackbar retry becomes the only way to reload. It stays
      // on screen until acted on or dismissed.
      llCards.setOnClickListener(null)
      viewPager.pagingEnabled = true
      val root = findViewById<View>(android.R.id.content)
      Snackbar.make(
          root,
          creditCardsHolder.error.localizedMessage ?: "Unexpected error",
          Snackbar.LENGTH_INDEFINITE
      )
          .setAction(R.string.action_retry) { presenter.reload() }
          .setActionTextColor(ContextCompat.getColor(this, R.color.red))
          .show()
    }
  }
}
