/*
 * Shows a four-field card form, wires it to an injected PaymentCardPresenter, and forwards each
 * model that the presenter reports to a CreditCardFragmentListener on the parent fragment or host
 * context. onCreateView finds the fields and sets their length limits and input helpers.
 * onViewCreated resolves the listener, injects with the model taken from the arguments, attaches
 * the presenter and gives it shared text-change streams. The card-number icon starts a card.io
 * scan, and onActivityResult writes the scanned number back. The presenter is attached in
 * onViewCreated and onStart, detached in onStop and destroyed in onDestroy.
 */
package creditcard

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.zendavo.InfoArticleLinks
import app.signup.di.CoreInjector
import app.signup.di.CreditCardModule
import cardvalidation.CardNumberTextWatcher
import cardvalidation.ExpiryDateInputFilter
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import com.galtaro.shopandshipmobile.util.view.EditTextWithFixedHint
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.widget.RxTextView
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import javax.inject.Inject
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R

class CreditCardFragment : mvp2.BaseFragment(), PaymentCardView {

    private lateinit var editTextCardNumber: EditTextWithFixedHint
    private lateinit var editTextExpiryDate: EditTextWithFixedHint
    private lateinit var editTextCVV: EditTextWithFixedHint
    private lateinit var editTextHolderName: EditTextWithFixedHint

    /**
     * Filled by inject(this) in onViewCreated, and onStart's attachView relies on that having run
     * first.
     */
    @Inject
    internal lateinit var presenter: PaymentCardPresenter

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var creditCardFragmentListener: CreditCardFragmentListener

    /**
     * Only the request code picks this branch. The field changes only when the extra is a
     * CreditCard with a non-null number; every other case leaves it as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CARD_IO_REQUEST_CODE) {
            val cardNumber = if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                (data.getParcelableExtra<Parcelable>(CardIOActivity.EXTRA_SCAN_RESULT) as? CreditCard)?.cardNumber
            } else {
                null
            }
            if (cardNumber != null) {
                // setText fires the field's change listeners, so a scanned number reaches the
                // watcher and the presenter's stream just like typed input.
                editTextCardNumber.editText.setText(cardNumber)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_payment_credit_card, container, false)

        editTextHolderName = rootView.findViewById(R.id.editTextHolderName)
        editTextCardNumber = rootView.findViewById(R.id.editTextCardNumber)
        editTextCardNumber.editText.addTextChangedListener(CardNumberTextWatcher())
        // Assigning filters replaces any set by the layout; the cap counts every character in the
        // field.
        editTextCardNumber.editText.filters = arrayOf(InputFilter.LengthFilter(CARD_NUMBER_LENGTH))
        editTextExpiryDate = rootView.findViewById(R.id.editTextExpiryDate)
        // Expiry keeps both the 5-character cap and ExpiryDateInputFilter, applied in that order.
        editTextExpiryDate.editText.filters = arrayOf(InputFilter.LengthFilter(EXPIRY_DATE_LENGTH), ExpiryDateInputFilter())
        editTextCVV = rootView.findViewById(R.id.editTextCVV)
        editTextCVV.editText.filters = arrayOf(InputFilter.LengthFilter(CVV_LENGTH))

        return rootView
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent fragment is checked before the host context; if neither implements the
        // listener, card changes could not be reported, so this fails at once.
        creditCardFragmentListener = when {
            parentFragment is CreditCardFragmentListener -> parentFragment as CreditCardFragmentListener
            context is CreditCardFragmentListener -> context as CreditCardFragmentListener
            else -> throw RuntimeException("Fragment is not attached to payment controller.")
        }

        // Missing arguments give a null model, which is passed to CreditCardModule as is.
        val model = arguments?.getParcelable<PaymentCreditCardModel?>(MODEL_KEY)

        // Injection must run before attachView and bindInputs below, because both use presenter.
        CoreInjector.builder()
            .setComponent(App.appComponent)
            .setModule(CreditCardModule(model))
            .build()
            .inject(this)

        presenter.attachView(this)

        editTextCardNumber.onSelectedListener = (object : EditTextWithFixedHint.IconClickListener {
            override fun onIconClicked() {
                // The scan asks only for the number, since onActivityResult reads nothing else
                // from the result.
                with(Intent(this@CreditCardFragment.context, CardIOActivity::class.java)) {
                    putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false)
                    putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
                    putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false)
                    this@CreditCardFragment.startActivityForResult(this, CARD_IO_REQUEST_CODE)
                }
            }
        })

        editTextCVV.onSelectedListener = (object : EditTextWithFixedHint.IconClickListener {
            override fun onIconClicked() {
                this@CreditCardFragment.context?.let {
                    InfoArticleLinks.openCvv(it)
                    // firebaseAnalytics is assigned at the end of onViewCreated, after this
                    // listener is set but before any click can reach it.
                    firebaseAnalytics.setCurrentScreen(
                        this@CreditCardFragment.activity!!,
                        "CVVExplainer",
                        javaClass.simpleName,
                    )
                }
            }
        })

        // share() multicasts each stream, so several subscribers on one field reuse a single text
        // listener.
        presenter.bindInputs(
            cardNumber = RxTextView.textChangeEvents(editTextCardNumber.editText).share(),
            expiryDate = RxTextView.textChangeEvents(editTextExpiryDate.editText).share(),
            cvv = RxTextView.textChangeEvents(editTextCVV.editText).share(),
            holderName = RxTextView.textChangeEvents(editTextHolderName.editText).share(),
        )

        firebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)
    }

    override fun showCardDetails(composeCreditCard: PaymentCreditCardModel) {
        creditCardFragmentListener.onCreditCardChanged(composeCreditCard)
    }

    override fun showHolderName(holderName: String) {
        editTextHolderName.editText.setText(holderName)
    }

    override fun showCardNumber(cardNumber: String) {
        editTextCardNumber.editText.setText(cardNumber)
    }

    override fun showExpiry(expiryDate: String) {
        // The slash is stripped before setting: "12/25" becomes "1225", which then passes through
        // the field's filters.
        editTextExpiryDate.editText.setText(expiryDate.replace("/", ""))
    }

    override fun showCvv(cvv: String) {
        editTextCVV.editText.setText(cvv)
    }

    override fun showCardNumberError() {
        editTextCardNumber.setError(getString(R.string.validation_error_card_number_is_invalid))
    }

    override fun hideCardNumberError() {
        editTextCardNumber.setError(null)
    }

    override fun showExpiryError() {
        editTextExpiryDate.setError(getString(R.string.validation_error_expiry_date_is_invalid))
    }

    override fun hideExpiryError() {
        editTextExpiryDate.setError(null)
    }

    override fun showCvvError() {
        editTextCVV.setError(getString(R.string.validation_error_cvv_is_invalid))
    }

    override fun hideCvvError() {
        editTextCVV.setError(null)
    }

    /**
     * Does nothing; this fragment reaches its presenter through presenter.attachView instead.
     */
    override fun attachView(view: View2) {
    }

    companion object {

        /**
         * Upper bounds on characters for the CVV, expiry and card-number fields, applied by
         * LengthFilter in onCreateView.
         */
        private const val CVV_LENGTH = 4

        private const val EXPIRY_DATE_LENGTH = 5

        private const val CARD_NUMBER_LENGTH = 19

        /**
         * Shared by newInstance and onViewCreated; both must use the same key for the model to
         * arrive.
         */
        private const val MODEL_KEY = "arg_model"

        /**
         * Lets onActivityResult tell the card.io scan result apart from other results delivered to
         * this fragment.
         */
        private const val CARD_IO_REQUEST_CODE = 1001

        /**
         * The model travels as a Parcelable argument, so it comes back with the fragment's
         * arguments rather than living in a field.
         */
        fun newInstance(signUpPersonalModel: PaymentCreditCardModel): CreditCardFragment {
            return CreditCardFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(MODEL_KEY, signUpPersonalModel)
                arguments = bundle
            }
        }
    }
}
