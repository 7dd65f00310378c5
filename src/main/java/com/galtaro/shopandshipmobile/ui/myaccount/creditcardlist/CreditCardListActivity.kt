/*
 * Lists the user's saved payment methods and handles removing them and choosing a default. The
 * presenter pushes PaymentMethodsHolder states into showPaymentMethods, which drives the refresh
 * spinner, the count and empty texts, and the adapter's items. The adapter reports card actions
 * back through OnCardActionListener. Both remove actions ask for confirmation first and then call
 * presenter.deleteCard, while a default choice goes straight to the presenter. Swipe-to-refresh
 * asks the presenter to reload, and the add button opens the add-card screen.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.dialog.ConfirmDialogFragment
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ViewIds
import com.galtaro.shopandshipmobile.data.paymentmethods.PaymentMethodsHolder
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.ui.myaccount.editcard.AddCreditCardActivity
import di.CreditCardListComponent
import di.CreditCardListModule
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R

@ActivityLayout(
    layout = R.layout.activity_credit_card_list_activity,
    toolbar = R.id.toolbar
)
class CreditCardListActivity : BaseToolbarActivity(),
    CreditCardListView,
    CreditCardAdapter.OnCardActionListener {

    companion object {
        fun createIntent(context: Context) : Intent {
            return Intent(context, CreditCardListActivity::class.java)
        }
    }

    @Inject lateinit var presenter: CreditCardListPresenter

    private lateinit var recyclerView: RecyclerView
    private lateinit var addNewCardButton: Button
    private lateinit var textViewEmpty: TextView
    private lateinit var textViewCardAmount: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Created with the activity, so it exists before initScreen wires its listener and attaches it
     * to the list.
     */
    private val cardsAdapter = CreditCardAdapter()

    /**
     * Handles the three holder states; each state that ends loading also stops the swipe spinner.
     */
    override fun showPaymentMethods(creditCardsHolder: PaymentMethodsHolder) {
        when (creditCardsHolder) {
            is PaymentMethodsHolder.InProgress -> {
                swipeRefreshLayout.isRefreshing = true
                // The empty message is cleared while loading so it cannot show over a list that is
                // still being fetched.
                textViewEmpty.text = null
            }
            is PaymentMethodsHolder.Success -> {
                textViewCardAmount.text = getString(R.string.label_saved_card_num, creditCardsHolder.cards.size)
                // The empty text is always set on success but shown only when there are no cards;
                // the count is hidden in that case.
                textViewEmpty.text = getString(R.string.empty_payment_options)
                if (creditCardsHolder.cards.isEmpty()) {
                    textViewEmpty.visibility = View.VISIBLE
                    textViewCardAmount.visibility = View.GONE
                    findViewById<RecyclerView>(ViewIds.rvCards).visibility = View.GONE
                } else {
                    textViewEmpty.visibility = View.GONE
                    textViewCardAmount.visibility = View.VISIBLE
                    findViewById<RecyclerView>(ViewIds.rvCards).visibility = View.VISIBLE
                }
                swipeRefreshLayout.isRefreshing = false
                // The third argument is true when either option is mandatory, e.g.
                // paymentMethodSaveMandatory false and autoPayMandatory true gives true.
                cardsAdapter.updateItems(
                        creditCardsHolder.cards.toList(),
                        creditCardsHolder.hasLinkedPayPal,
                        creditCardsHolder.options.paymentMethodSaveMandatory || creditCardsHolder.options.autoPayMandatory
                )
                // Posted so the reset to the top runs after the adapter update has been laid out.
                val nestedScrollView = findViewById<NestedScrollView>(ViewIds.nestedScrollView)
                nestedScrollView.post {
                    nestedScrollView.scrollTo(0, 0)
                    recyclerView.smoothScrollToPosition(0)
                }
            }
            is PaymentMethodsHolder.Error -> {
                // On error the list and the empty text keep their previous state; only the count
                // is cleared and a message shown.
                swipeRefreshLayout.isRefreshing = false
                textViewCardAmount.text = ""
                showMessage(creditCardsHolder.error.localizedMessage ?: "Unexpected error")
            }
        }
    }

    /**
     * The adapter receives the id unchanged, including null.
     */
    override fun showSelectedCard(cardId: String?) {
        cardsAdapter.selectedCardId = cardId
    }

    /**
     * Deletion runs only from the positive button; cancelling leaves the card untouched.
     */
    override fun onRemoveCard(cardItem: PaymentMethodItem) {
        ConfirmDialogFragment
                .newInstance(
                        message = getString(R.string.message_remove_saved_card),
                        positiveButtonText = getString(R.string.button_ok),
                        negativeButtonText = getString(R.string.button_cancel)
                )
                .apply {
                    setPositiveAction {
                        presenter.deleteCard(cardItem)
                    }
                }
                .show(supportFragmentManager, "fragment_dialog")
    }

    override fun showError(cardRemovingError: Throwable) {
        showMessage(cardRemovingError.localizedMessage ?: "Unexpected error")
    }

    /**
     * Same flow as onRemoveCard but with a title and a last-card message; the adapter decides
     * which of the two is called.
     */
    override fun onRemoveLastCard(cardItem: PaymentMethodItem) {
        ConfirmDialogFragment
                .newInstance(
                        title = getString(R.string.title_remove_last_saved_card),
                        message = getString(R.string.message_remove_last_saved_card),
                        positiveButtonText = getString(R.string.button_ok),
                        negativeButtonText = getString(R.string.button_cancel)
                )
                .apply {
                    setPositiveAction {
                        presenter.deleteCard(cardItem)
                    }
                }
                .show(supportFragmentManager, "fragment_dialog")
    }

    /**
     * No confirmation is asked before setting the default card.
     */
    override fun onSetDefaultCard(card: PaymentMethodItem) {
        presenter.setDefaultCard(card)
    }

    override fun bindViews() {
        textViewEmpty = findViewById(R.id.empty)
        addNewCardButton = findViewById(R.id.btnAddNewCard)
        recyclerView = findViewById(R.id.rvCards)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        textViewCardAmount = findViewById(R.id.tvCardsNumber)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // The listener is set before the adapter is attached, so card actions reach this activity.
        cardsAdapter.listener = this
        recyclerView.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
        )
        // With nested scrolling off, the surrounding NestedScrollView does the scrolling and the
        // list moves with the rest of the page.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = cardsAdapter

        swipeRefreshLayout.setOnRefreshListener {
            // The spinner stays on until the next Success or Error state turns it off.
            presenter.reloadCards()
        }

        addNewCardButton.setOnClickListener {
            startActivity(AddCreditCardActivity.newIntentForAdd(this))
        }
    }

    /**
     * Injects the presenter from a component built on App.appComponent.
     */
    override fun setupListeners() {
        CreditCardListComponent.builder()
                .appComponent(App.appComponent)
                .creditCardListModule(CreditCardListModule())
                .build()
                .inject(this)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * The view is attached only between onStart and onStop, so the presenter holds it only while
     * the activity is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }
}
