/*
 * Holds the state of a package payment screen and replays it to a PackagePaymentView that can
 * attach, detach and reattach at any time. Callers drive it through setters and result callbacks
 * such as submit, startLoading, onChargesLoaded, onPaymentSuccess and onUrlReady, and their error
 * forms. Each one updates fields first and pushes to the view only when a view is attached.
 * onViewAttached rebuilds the whole screen from those fields, so state set while no view is
 * attached is kept. computeCharges recomputes the totals from unpaidCharges before they are shown,
 * and paymentEnabledSubject publishes whether payment may go ahead.
 */
package com.galtaro.shopandshipmobile.ui.payment.paypackages

import cardvalidation.isValid
import com.galtaro.shopandshipmobile.data.packages.UnpaidChargesCostBreakdownImpl
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesPaymentResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UnpaidChargeResponse
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import mvp2.BasePresenter
import payment.ChargeItem
import result.Result

/**
 * paymentMethodItem is only checked for null in init, while packages is handed to the view on
 * every attach.
 */
class PackagesPaymentPresenter(

        val isSignUpFlow: Boolean, paymentMethodItem: PaymentMethodItem?, private val packages: Array<PackageItem>) :
        BasePresenter<PackagePaymentView>() {

    /**
     * Starts as false; a BehaviorSubject hands its latest value to each new subscriber, so a late
     * subscriber still learns whether payment is enabled.
     */
    val paymentEnabledSubject: Subject<Boolean> = BehaviorSubject.createDefault<Boolean>(false)

    var creditCard: PaymentCreditCardModel? = null
        set(value) {
            field = value
            // A card that is set publishes its own validity, while clearing the card publishes
            // true.
            paymentEnabledSubject.onNext(if (value != null) value!!.isValid() else true)
            refreshView()
        }
    var isRememberCard: Boolean = false
    var isRequiresCardDetails: Boolean = false
        private set
    var promoCodeInput: String = ""
    var unpaidCharges: Array<UnpaidChargeResponse>? = null
        private set

    var promoCode: String? = null
        private set
    private var promoCodeDescription: String? = null
    private var isLoading: Boolean = false
    private var paymentResponse: PackagesPaymentResponse? = null
    private var paymentError: Throwable? = null
    private var isSubmitting: Boolean = false
    private var paypalError: Throwable? = null
    /**
     * These are zero charges with no currency until computeCharges replaces them, which init
     * already does.
     */
    private var shipmentCharge = ChargeItem(0.0f, null)
    private var discount = ChargeItem(0.0f, null)
    private var additionalService = ChargeItem(0.0f, null)
    private var taxFees = ChargeItem(0.0f, null)
    private var shipmentTotalCharge = ChargeItem(0.0f, null)
    private var tras = ChargeItem(0.0f, null)
    private var shipmentTotalChargeAfterTax = ChargeItem(0.0f, null)
    /**
     * This value is nullable and is passed unchanged to setPayButtonEnabled by both setValid and
     * onViewAttached.
     */
    private var isValid: Boolean? = false
    /**
     * clearStatus sets this to Loading, onUrlReady and onUrlError store the outcome, and
     * dispatchGenerateUrlStatus consumes it.
     */
    private var generateUrlResult: Result<String> = Result.empty()

    init {
        if (isSignUpFlow) {
            paymentEnabledSubject.onNext(true)
        } else if (paymentMethodItem == null) {
            // This is neither sign-up nor a stored payment method, so card details must be entered
            // and payment stays disabled until the creditCard setter publishes a valid card.
            isRequiresCardDetails = true
        } else {
            paymentEnabledSubject.onNext(true)
        }
        // unpaidCharges is still null here, so the totals come from an empty breakdown until
        // onChargesLoaded supplies charges.
        computeCharges()
    }

    /**
     * Rebuilds every displayed ChargeItem from a fresh breakdown of unpaidCharges, treating null
     * as an empty array; the discount is paired with the shipment charges currency.
     */
    private fun computeCharges() {
        val totalCharges =
                UnpaidChargesCostBreakdownImpl(unpaidCharges ?: emptyArray<UnpaidChargeResponse>())

        shipmentCharge = ChargeItem(totalCharges.shipmentCharges, totalCharges.shipmentChargesCurrency)
        discount = ChargeItem(totalCharges.discount, totalCharges.shipmentChargesCurrency)
        additionalService = ChargeItem(totalCharges.additionalServices, totalCharges.additionalServicesCurrency)
        taxFees = ChargeItem(totalCharges.duties, totalCharges.dutiesCurrency)
        shipmentTotalCharge = ChargeItem(totalCharges.totalAmount, totalCharges.totalAmountCurrency)
        tras = ChargeItem(totalCharges.tax, totalCharges.taxCurrency)
        shipmentTotalChargeAfterTax =
                ChargeItem(totalCharges.totalAmountAfterTax, totalCharges.totalAmountAfterTaxCurrency)
    }

    override fun onViewAttached() {
        view?.let { v ->
            v.showUnpaidCharges(packages)
            v.setSaveAsDefaultChecked(isRememberCard)
            v.setPayButtonEnabled(isValid)
            // Repeats what submit showed, so a view attached during a promo request gets the same
            // disabled promo controls and progress.
            if (this.isSubmitting) {
                v.clearPromoError()
                v.setApplyPromoEnabled(false)
                v.setPromoInputEnabled(false)

                if(promoCodeInput.length > 0){
                    v.showPromoProgress()
                } else {
                    v.showUnpaidChargesEmpty()
                }

            } else {
                v.hidePromoProgress()
                v.hideLoading()
                // A PayPal error stored while no view was attached is shown once here and then
                // cleared.
                this.paypalError?.let {
                    v.showPayPalError(it)
                    this.paypalError = null
                }
            }
            v.showCreditCardDetails(
                    shipmentCharge,
                    discount,
                    shipmentTotalCharge,
                    shipmentTotalChargeAfterTax,
                    additionalService,
                    taxFees,
                    tras,
                    promoCode,
                    promoCodeDescription)
            // This check runs after the branch above, so during a payment load the loading
            // indicator ends up shown even though that branch hid it.
            if (this.isLoading) {
                v.showLoading()
            } else {
                v.hideLoading()
                if (this.paymentResponse != null) {
                    // The payment response is kept and shown on every attach, but a payment error
                    // is shown once and then cleared.
                    v.showPaymentResult(paymentResponse!!)
                } else if (this.paymentError != null) {
                    v.showUnpaidChargesError(paymentError!!)
                    this.paymentError = null
                }

            }

            dispatchGenerateUrlStatus(v)
        }
    }

    /**
     * Success and Error are each delivered once and then reset to empty. While loading, the view
     * keeps showing loading.
     */
    private fun dispatchGenerateUrlStatus(v: PackagePaymentView) {

        when(generateUrlResult){
            is Result.Loading -> v.showLoading()

            is Result.Empty -> {}

            is Result.Success -> {
                // The cast is needed because generateUrlResult is a mutable property, which Kotlin
                // cannot smart-cast after the when check.
                v.showPayPal((generateUrlResult as Result.Success<String>).value)
                generateUrlResult = Result.empty()
            }

            is Result.Error -> {
                v.showPaymentError((generateUrlResult as Result.Error).error)
                generateUrlResult = Result.empty()
            }
        }

    }

    override fun onViewDetached() {
    }

    /**
     * Recomputes the totals and pushes them along with re-enabled promo input and a hidden
     * promo-applied marker; the creditCard setter calls this after every change.
     */
    fun refreshView() {
        computeCharges()
        view?.let {
            it.setApplyPromoEnabled(isApplyPromoEnabled())
            it.setPromoInputEnabled(true)
            it.showCreditCardDetails(
                    shipmentCharge,
                    discount,
                    shipmentTotalCharge,
                    shipmentTotalChargeAfterTax,
                    additionalService,
                    taxFees,
                    tras,
                    promoCode,
                    promoCodeDescription)
            it.setPromoAppliedVisible(false)
        }

    }

    private fun isApplyPromoEnabled(): Boolean {
        // Apply-promo needs a non-empty promoCodeInput. When card details are required, a card that is
        // set must also be valid; a null card does not block it.
        return (promoCodeInput.length > 0 &&
                !(isRequiresCardDetails && creditCard != null && !creditCard!!.isValid()))
    }

    /**
     * Only puts the view into its submitting state; the flag lets onViewAttached repeat that
     * state, and onError or onChargesLoaded clears it.
     */
    fun submit() {
        isSubmitting = true
        view?.let { v ->
            v.clearPromoError()
            v.setApplyPromoEnabled(false)
            v.setPromoInputEnabled(false)
            if (promoCodeInput.length > 0) {
                v.showPromoProgress()
            } else {
                v.showUnpaidChargesEmpty()
            }
        }
    }

    fun startLoading() {
        // Stays true until onPaymentError or onPaymentSuccess, so a reattached view keeps showing
        // loading.
        this.isLoading = true
        view?.showLoading()
    }

    fun clearStatus() {
        // onViewAttached shows this loading state until onUrlReady or onUrlError replaces it.
        generateUrlResult = Result.loading()
        view?.showLoading()
    }

    fun onError(error: Throwable) {
        // When a view is present, the error is cleared again below and shown right away; otherwise
        // it waits for onViewAttached.
        paypalError = error
        isSubmitting = false
        view?.let { v ->
            v.setApplyPromoEnabled(isApplyPromoEnabled())
            v.setPromoInputEnabled(true)
            v.hidePromoProgress()
            hideLoading()
            paypalError = null
            v.showPayPalError(error)
        }
    }

    fun setValid(isValid: Boolean?) {
        this.isValid = isValid
        view?.setPayButtonEnabled(isValid)
    }

    fun onUrlReady(url: String) {
        // With no view attached, the URL waits in generateUrlResult and is delivered once on the
        // next attach.
        generateUrlResult = Result.Success(url)
        view?.let { dispatchGenerateUrlStatus(it) }
    }

    fun onUrlError(error: Throwable) {
        generateUrlResult = Result.Error(error)
        view?.let { dispatchGenerateUrlStatus(it) }
    }

    fun onPaymentError(error: Throwable) {
        paymentError = error
        isLoading = false
        view?.showUnpaidChargesError(error)
    }

    fun onPaymentSuccess(result: PackagesPaymentResponse) {
        paymentResponse = result
        isLoading = false
        view?.showPaymentResult(result)
    }

    /**
     * Stores the charges and takes the promo code and description from the first charge of type
     * "CC" in the first response; a null value there leaves the earlier stored value in place.
     */
    fun onChargesLoaded(promoCode: String?, charges: Array<UnpaidChargeResponse>) {
        unpaidCharges = charges
        val unpaidCharge = charges.getOrNull(0)
        unpaidCharge?.charges?.firstOrNull {
            it.let { it1 -> it1.type } == "CC"
        }?.let {
            if (it.promoCode != null) {
                this.promoCode = it.promoCode
            }
            if (it.promoCodeDescription != null) {
                this.promoCodeDescription = it.promoCodeDescription
            }
        }
        // Ends the submitting state that submit started before deciding whether the requested code
        // was accepted.
        isSubmitting = false
        hideLoading()
        view?.hidePromoProgress()

        // A missing or empty requested promo code, or one that equals the stored code, refreshes
        // the totals. Any other code clears promoCodeInput, which keeps apply-promo disabled.
        if (promoCode == null || promoCode.length <= 0 || promoCode == this.promoCode) {
            computeCharges()
            view?.setApplyPromoEnabled(isApplyPromoEnabled())
            view?.showCreditCardDetails(
                    shipmentCharge,
                    discount,
                    shipmentTotalCharge,
                    shipmentTotalChargeAfterTax,
                    additionalService,
                    taxFees,
                    tras,
                    this.promoCode,
                    this.promoCodeDescription)
        } else {
            // Example: an earlier load stored code "A", the request is "B", and the new "CC"
            // charge carries no code. The stored code stays "A", "B" differs from it, and the
            // promo is reported invalid without recomputing the totals.
            promoCodeInput = ""
            view?.clearPromoCode()
            view?.showInvalidPromo()

        }
    }
}
