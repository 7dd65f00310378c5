/*
 * Runs a shipping rate calculator. It presets a destination from the countries data source, keeps
 * origin, destination, weight and unit in a RateCalculatorViewModel, and asks the repository for a
 * price. attachView also hands the view to the view model, which receives selections, receipts and
 * errors. A calculation starts from the calculate button or the keyboard's editor action.
 * bindClicks and bindWeightEvents must be called before any input takes effect.
 */
package ratecalculator

import android.view.KeyEvent
import app.shipment.validation.ShipmentFormValidator
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.model.ShippingCostCalculationItem
import com.galtaro.shopandshipmobile.data.repository.model.toItem
import com.galtaro.shopandshipmobile.data.repository.network.model.CalculationResultResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import com.galtaro.shopandshipmobile.ui.ratecalculator.RateCalculatorViewModel
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import mvp2.RxPresenter
import net.galtaro.sas.R
import scheduler.RxSchedulers

class RateCalculatorPresenter(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    countriesDataSource: SnsCountriesDataSource,
    sessionHolder: SessionHolder
) : RxPresenter<RateCalculatorView>() {
    /**
     * Used only to combine the form's inputs into a stream whose emissions reset the shown result.
     */
    private val interactor: ShipmentFormValidator = ShipmentFormValidator()
    /**
     * Built with the session user, which may be null.
     */
    private val viewModel: RateCalculatorViewModel = RateCalculatorViewModel(sessionHolder.user)

    init {
        val user = sessionHolder.user
        // Without a user no country list is loaded and no destination is preset.
        if (user != null) {
            val subscription = countriesDataSource
                    .countriesDataSource
                    .flatMapSingle(CountryListMapper(user))
                    .doOnSubscribe { viewModel.setCountriesLoading(true) }
                    .doAfterTerminate { viewModel.setCountriesLoading(false) }
                    .subscribe({ countries ->
                        if (countries.size > 0 && this.viewModel.destination == null) {
                            this.setDestinationCountry(countries[0])
                        }
                    }, IgnoreErrorConsumer)

            this.addDisposable(subscription)
        }
    }

    /**
     * Origin and destination are read with !!, so a missing country throws before any request and
     * lands in the catch blocks. Weight text that is not a number, such as "abc", is sent as 0f.
     * Any unit button other than buttonKg sends "lb".
     */
    private fun calculateRate() {
        try {
            val d = this.repository.calculate(
                    this.viewModel.origin!!.code,
                    this.viewModel.destination!!.code,
                    this.viewModel.weight.toFloatOrNull() ?: 0f,
                    if (this.viewModel.unitButtonId == R.id.buttonKg) "kg" else "lb")
                    .map(ShippingCostMapper)
                    .compose(this.rxSchedulers.ioToMainSingle())
                    .doOnSubscribe { this.viewModel.startCalculation() }
                    .doFinally { this.view?.hideProgress() }
                    .subscribe({ this.viewModel.showReceipt(it) }, { this.viewModel.showError(it) })

            // Tied to the presenter's disposables, so a request still in flight is cancelled along
            // with them.
            this.addDisposable(d)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun attachView(view: RateCalculatorView) {
        super.attachView(view)
        // The view model gets the same view, and destroy detaches it again.
        this.viewModel.attachView(view)
    }

    fun setOriginCountry(originCountry: CountryItem?) {
        this.viewModel.selectOrigin(originCountry)
    }

    fun setDestinationCountry(destinationCountry: CountryItem?) {
        this.viewModel.selectDestination(destinationCountry)
    }

    fun bindClicks(calculateClicks: Observable<Any>, deliveryInfoClicks: Observable<Any>, getFlexClicks: Observable<Any>) {
        this.addDisposable(calculateClicks.subscribe { this.calculateRate() })
        this.addDisposable(deliveryInfoClicks.subscribe { this.view?.onDeliveryInfoPressed() })
        this.addDisposable(getFlexClicks.subscribe { this.getFlexPressed() })
    }

    fun bindWeightEvents(weightChangedEvent: Observable<TextViewTextChangeEvent>, weightMeasureChangedEvent: Observable<Int>, weightActionListener: Observable<TextViewEditorActionEvent>) {
        // Each emission of the combined origin, destination, weight and unit stream clears the
        // current result.
        this.addDisposable(
                this.interactor
                        .isFormValid(this.viewModel.originSubject, this.viewModel.destinationSubject, weightChangedEvent, weightMeasureChangedEvent)
                        .subscribe { this.viewModel.resetResult(true) })

        this.addDisposable(weightChangedEvent.subscribe { weightTextChanged -> this.viewModel.weight = weightTextChanged.text().toString() })
        this.addDisposable(weightMeasureChangedEvent.subscribe { viewId -> this.viewModel.unitButtonId = viewId })
        this.addDisposable(weightActionListener.subscribe { event ->
            if ((event.keyEvent()?.action ?: -1) == KeyEvent.ACTION_DOWN) return@subscribe

            // Calculates from the keyboard only while viewModel.keepReceipt is true. Otherwise the
            // action is ignored and the keyboard stays open.
            if (this.viewModel.keepReceipt) {
                this.view?.hideKeyboard()
                this.calculateRate()
            }
        })
    }

    override fun destroy() {
        // Detaches the view model's view before the base cleanup runs.
        this.viewModel.detachView()

        super.destroy()
    }

    private fun getFlexPressed() {}

    /**
     * Turns the network response into the item shown on the receipt, through toItem.
     */
    private object ShippingCostMapper : Function<CalculationResultResponse, ShippingCostCalculationItem> {
        override fun apply(calculationResultResponse: CalculationResultResponse): ShippingCostCalculationItem {
            return calculationResultResponse.toItem()
        }
    }

    /**
     * Swallows country loading errors, so a failed load leaves the destination untouched.
     * doAfterTerminate still clears the loading flag.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {}
    }

    /**
     * Narrows each array from the countries source to the entries whose code matches the user's
     * country, ignoring case under the default locale. For example, user "AE" with codes ["ae",
     * "US"] gives ["ae"].
     */
    private class CountryListMapper (private val response: LoginResponse) : Function<Array<CountryItem>, Single<List<CountryItem>>> {
        override fun apply(countries: Array<CountryItem>): Single<List<CountryItem>> {
            return Observable.fromArray<CountryItem>(*countries)
                    .filter(CountryCodeFilter(this.response.countryCode))
                    .toList()
        }

        private class CountryCodeFilter(private val countryCode: String?) : Predicate<CountryItem> {
            override fun test(c: CountryItem): Boolean =
                    this.countryCode!!.lowercase(Locale.getDefault()) == c.code!!.lowercase(Locale.getDefault())
        }
    }
}
