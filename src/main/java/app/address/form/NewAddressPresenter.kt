/*
 * Drives the new-address screen: it loads countries at construction, copies user input into a
 * NewAddressFormModel, and saves the address through the repository. The init block filters the
 * country stream by profile or detected country and takes the first match as both this presenter's
 * selectedCountry and the form model's selection. bindView attaches the view to this presenter and
 * to the form model, and detachView detaches both. Bound text streams write form fields, and next
 * clicks or editor actions call addNewDeliveryAddress. A successful save is followed by
 * setDefaultAddress when the push switch was toggled on.
 */
package app.address.form

import android.util.Log
import android.view.KeyEvent
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddNewAddressRequest
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import mvp2.RxPresenter
import scheduler.RxSchedulers

class NewAddressPresenter(
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    snsCountriesDataSource: SnsCountriesDataSource,
    countryDetector: CountryDetector
) : RxPresenter<NewAddressView>() {
    /**
     * Set only by the push switch and read with !! when saving; true makes the saved address the
     * default.
     */
    private var defaultSelected: Boolean? = false
    private var pushSubscription: Disposable? = null
    private val nextButtonSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(defaultSelected)
    /**
     * Separate from formModel.selectedCountry: it is set only when the country load finds a match,
     * and it supplies the request's country code and the picker argument.
     */
    private var selectedCountry: CountryItem? = null
    /**
     * Property initializers run before the init block below, so the form model exists when
     * countries arrive; it outlives view detachment and keeps the entered values.
     */
    private val formModel= NewAddressFormModel()
    private fun showCountryCode(countryItem: CountryItem) {
        view?.showCountryCode(countryItem.code)
    }

    /**
     * Pushes the inverted flag to nextButtonSubject and shows the zip and state fields only when
     * the country needs a postal code.
     */
    private fun updateNextButton(postalCodeRequired: Boolean) {
        pushNextButtonState(postalCodeRequired)
        view?.setZipAndStateVisible(postalCodeRequired)
    }


    /**
     * Reads every field from the form model. A missing city, city name or country makes a !! throw
     * before any request is sent; the catch below only prints it, and the view gets no error.
     */
    fun addNewDeliveryAddress()
    {
        try {
            Log.e("viewModel.id", "" + formModel.addressId)
            Log.e("viewModel.city", "" + formModel.selectedCity!!.name)
            Log.e("viewModel.alias", "" + formModel.alias)
            Log.e("viewModel.state", "" + formModel.state)
            Log.e("viewModel.zipCode", "" + formModel.postalCode)
            Log.e("viewModel.address", "" + formModel.address)

            // RxJavaPlugins.setErrorHandler is process-wide, so each save replaces the global
            // handler for undeliverable errors with FatalErrorConsumer.
            RxJavaPlugins.setErrorHandler(FatalErrorConsumer)

            // The description joins address and fenroVel with two spaces, e.g. "Main St" and "ABC"
            // become "Main St  ABC".
            val disposable = repository.saveAddress(
                AddNewAddressRequest.addNewAddress(
                    alias = formModel.alias,
                    countryCode = selectedCountry!!.code,
                    state = formModel.state,
                    city = formModel.selectedCity!!.name!!,
                    postalCode = formModel.postalCode,
                    description = formModel.address + "  " + formModel.fenroVel,
                    primary = this.defaultSelected!!,
                    "Delivery",
                    0L
                )
            )
                    .observeOn(rxSchedulers.mainScheduler())
                    .doOnSubscribe(Consumer { view?.showLoading() })
                    .doFinally(Action { view?.hideLoading() })
                    .subscribe(
                            Consumer { r ->
                                Log.e("it", "" + r)
                                view?.onAddressSaved(r)

                                // Uses the id from the save response, so the default request can
                                // only start after the address exists.
                                if (this.defaultSelected!!) {
                                    setDefaultAddress(r.id, "delivery")
                                }
                            },
                            Consumer { err ->
                                view?.showSaveError()
                            }
                    )
            addDisposable(disposable)
        }
        catch (ex : NullPointerException){
            ex.printStackTrace()
        }
        catch (ex:Exception){
            ex.printStackTrace()
        }

    }
    /**
     * skipInitialValue ignores the switch's state at binding, so defaultSelected stays false until
     * the user toggles it.
     */
    fun observePushSwitch(switchPushNotification:InitialValueObservable<Boolean>)
    {
        pushSubscription=switchPushNotification.skipInitialValue().subscribe { next->
            this.defaultSelected=next
        }
    }

    /**
     * Emits the negation: a complete (true) state sends false.
     */
    fun pushNextButtonState(complete:Boolean)
    {
        nextButtonSubject.onNext(!complete)
    }


    /**
     * Before a country has loaded, selectedCountry is null and the click does nothing;
     * onFenroVelClick follows the same rule.
     */
    fun onCityClick(){
        selectedCountry?.let { view?.showCityPicker(it) }
    }


    fun onMapClick(){
        view?.showWhat3WordsMap()
    }


    fun onFenroVelClick(){
        val itemData=selectedCountry
        itemData?.let {
            view?.showFenroVelPicker(itemData)
        }

    }

    /**
     * updateNextButton is called only here, so zip and state visibility follow the country known
     * at bind time.
     */
    fun bindView(view: NewAddressView) {
        super.attachView(view)
        formModel.attachView(view)
        selectedCountry?.let {
            updateNextButton(it.isPostalCodeRequired)
            showCountryCode(it)
        }
    }

    /**
     * Both select methods go through the form model setters, which update the validity flags and
     * the view but not this presenter's selectedCountry.
     */
    fun selectCity(cityItem: CityItem) {
        formModel.selectedCity = cityItem
    }

    fun selectCountry(item: CountryItem?) {
        formModel.selectedCountry = item
    }

    /**
     * StringToSingleMapper passes each string through unchanged. The subscribe hook and the error
     * consumer do nothing, so a failed default request shows nothing, while success shows the
     * alias.
     */
    fun setDefaultAddress(id: Long, deliveryOption: String) {
        val disposable = repository.setDefaultAddress(id, deliveryOption)
            .flatMap(StringToSingleMapper)
            .observeOn(rxSchedulers.mainScheduler())
            .doOnSubscribe(IgnoreDisposableConsumer)
            .subscribe(
                Consumer { r ->
                    Log.e("it", "" + r)
                    view?.showSavedAlias(formModel.alias)
                },
                IgnoreErrorConsumer
            )
        addDisposable(disposable)
    }

    /**
     * A null contactId throws from !! before the model or view changes.
     */
    fun setFenroVel(contactId: String?) {
        this.formModel.fenroVel=contactId!!
        view?.showFenroVel(contactId)
    }

    /**
     * Every emission starts its own save request.
     */
    fun bindNextClicks(nextClicks: Observable<Any>) {
        addDisposable(nextClicks.subscribe(Consumer { addNewDeliveryAddress() }))
    }

    /**
     * Each text stream overwrites one form model field with the full current text on every change.
     */
    fun bindFormInputs(
        postalCode: Observable<TextViewTextChangeEvent>,
        city: Observable<TextViewTextChangeEvent>,
        state: Observable<TextViewTextChangeEvent>,
        address: Observable<TextViewTextChangeEvent>,
        alias: Observable<TextViewTextChangeEvent>,
        fenrovel: Observable<TextViewTextChangeEvent>,
        addressActionListener: Observable<TextViewEditorActionEvent>
    ) {


        addDisposable(fenrovel.subscribe(Consumer { event-> formModel.fenroVel=event.text().toString() }))
        addDisposable(postalCode.subscribe(Consumer { event-> formModel.postalCode=event.text().toString() }))
        addDisposable(alias.subscribe(Consumer { event-> formModel.alias=event.text().toString()}))
        addDisposable(state.subscribe(Consumer { event-> formModel.state=event.text().toString() }))
        addDisposable(address.subscribe(Consumer { event->
            formModel.address=event.text().toString()
            // Any edit of the address text enables the add button, and this is never
            // reset to false here.
            formModel.addEnabled=true
        }))
        // An IME action has no key event, so keyCode is -1 and the address is submitted. A
        // hardware Enter sends ACTION_DOWN then ACTION_UP, and only ACTION_UP submits, so there is
        // one submit per press. addEnabled first turns true on an address edit.
        addDisposable(
            addressActionListener.subscribe(
                Consumer(
                    { next ->
                        val keyCode = next.keyEvent()?.action ?: -1
                        if (keyCode != KeyEvent.ACTION_DOWN) {
                            val addEnabled = formModel.addEnabled
                            if (addEnabled) {
                                view?.submitAddress()
                            }
                        }
                    })
            )
        )
    }

    /**
     * Detaches the form model before the presenter's own view.
     */
    override fun detachView() {
        formModel.detachView()
        super.detachView()
    }




    /**
     * Maps each emitted country array to the countries whose code matches, compared
     * case-insensitively. A null detected country matches nothing and yields an empty list.
     */
    class CountryFilterMapper(private val detector: CountryDetector) :
        Function<Array<CountryItem>, Single<List<CountryItem>>> {
        override fun apply(countryItems: Array<CountryItem>): Single<List<CountryItem>> {
            // When no profile or profile country is set, countryCode is null and the detected
            // country below is used instead.
            val countryCode=MyAccountActivity.getProfile()?.countryCode
            Log.e("countryCode=====>", "" + countryCode)

            countryCode?.let {
                return Observable.fromArray(*countryItems)
                        .filter(CountryCodeMatcher(it))
                        .toList()
            }?: run {
                return Observable.fromArray(*countryItems)
                    .filter(Predicate { next -> next.code.toLowerCase() == detector.currentCountry?.toLowerCase() })
                    .toList()
            }



        }

        /**
         * Example: code "ae" accepts an item whose code is "AE".
         */
        class CountryCodeMatcher(private val code: String) : Predicate<CountryItem> {
            override fun test(item: CountryItem): Boolean {
                return (code.toLowerCase()
                        == item.code.toLowerCase())
            }
        }


    }

    /**
     * Wrapping with Single.just makes the flatMap emit the same string it received.
     */
    private object StringToSingleMapper : Function<String, Single<String>> {
        override fun apply(next: String): Single<String> {
            return Single.just(next)
        }
    }

    /**
     * Passes OnErrorNotImplementedException and ProtocolViolationException to the
     * current thread's uncaught exception handler; other errors are ignored.
     */
    private object FatalErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            if (throwable is OnErrorNotImplementedException || throwable is ProtocolViolationException) {
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler.uncaughtException(thread, throwable)
            }
        }
    }

    /**
     * This and IgnoreErrorConsumer are no-ops, so setDefaultAddress reacts neither to subscription
     * nor to failure.
     */
    private object IgnoreDisposableConsumer : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            // ignore
        }
    }

    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // ignore
        }
    }
    /**
     * Runs at construction, before any view is attached, so view calls may be skipped while the
     * form model still records the loaded country.
     */
    init {
            val disposable = snsCountriesDataSource.countriesDataSource
                .flatMapSingle(
                    CountryFilterMapper(
                        countryDetector
                    )
                )
                .subscribe(
                    Consumer(
                        {
                            // The first matching country wins. An empty list clears the form
                            // model's selection but leaves this presenter's selectedCountry as it
                            // was.
                            if (it.size > 0) {
                                var item = it[0]
                                Log.e("country", "" + item)
                                selectedCountry = item
                                formModel.onCountryLoaded(item)
                                // Sets the same item again through the form model setter, which
                                // repeats the validity emission and the showCountry call.
                                selectCountry(item)
                            } else {
                                formModel.onCountryLoaded(null)
                                selectCountry(null)
                            }

                        }
                    ),
                    Consumer {
                        // A load error marks countries as loaded without choosing one, so the
                        // pickers stay unavailable unless a country was selected earlier.
                        formModel.onCountryLoadError(it)
                    }
                )
            addDisposable(disposable)

    }

}
