/*
 * Drives a sign-up form: at construction it picks one country, taken from the passed sign-up
 * details or else from the detected current country, and when that country's availability flag is
 * set it starts loading membership plans and payment options for its code. The view hands its
 * click and text-change streams to bindButtonClicks and bindFormInputs. Each text change is copied
 * into SignUpViewModel, and SignUpValidator streams drive form validity, the submit-email enabled
 * state and per-field feedback on the main thread. "Next" passes built details to
 * signUpFlowManager, while submit sends an email request through the repository. Every
 * subscription is registered with addDisposable, and attachView and detachView forward the view to
 * the view model.
 */
package app.signup

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.checkout.SignUpValidator
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.galtaro.shopandshipmobile.data.plan.MembershipPlansDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.network.model.SubmitEmailRequest
import com.galtaro.shopandshipmobile.data.snscountry.SnsCountriesDataSource
import com.galtaro.shopandshipmobile.ui.signup.PaymentOptionsPresenter
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpView as SignUpFlowManager
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.Locale
import mvp2.RxPresenter
import scheduler.RxSchedulers

/**
 * The last three parameters are not stored as properties; they are used only during construction,
 * to seed the view model and to build the country subscription.
 */
class SignUpPresenter(
    private val context: Context,
    private val repository: Repository,
    private val signUpFlowManager: SignUpFlowManager,
    private val membershipPlansDataSource: MembershipPlansDataSource,
    private val paymentOptionsDataSource: PaymentOptionsPresenter,
    private val rxSchedulers: RxSchedulers,
    snsCountriesDataSource: SnsCountriesDataSource,
    countryDetector: CountryDetector,
    signUpDetails: SignUpDetails?
) : RxPresenter<SignUpView>() {

    /**
     * Holds the form state that moveToNext and submitEmail read back; it is seeded from
     * signUpDetails, which may be null for a fresh sign-up.
     */
    private val viewModel: SignUpViewModel = SignUpViewModel(signUpDetails)

    /**
     * Builds the validity and per-field result streams combined in bindFormInputs.
     */
    private val interactor: SignUpValidator = SignUpValidator()

    init {
        // Each emitted country array is narrowed by CountryFilter to the matching entries, and
        // only the first match is used. For example, with no preset details and a detected country
        // "gb", an array holding "GB" and "FR" yields a list of one item, "GB". A source error
        // goes to the view model instead of selecting a country.
        addDisposable(snsCountriesDataSource.countriesDataSource
            .flatMapSingle(CountryFilter(signUpDetails, countryDetector))
            .subscribe(object : Consumer<List<CountryItem>> {
                override fun accept(countries: List<CountryItem>) {
                    // An empty list, from no match or from an unknown detected country, still
                    // reports a null selection, so the view model gets a definite outcome either
                    // way.
                    if (countries.size > 0) {
                        val country = countries[0]
                        viewModel.selectCountry(country)
                        selectCountry(country)
                    } else {
                        viewModel.selectCountry(null)
                        selectCountry(null)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    viewModel.onCountryError(throwable)
                }
            }))
    }

    override fun attachView(view: SignUpView) {
        super.attachView(view)
        viewModel.attachView(view)
    }

    fun selectCountry(country: CountryItem?) {
        viewModel.setCountry(country)
        // isSNSAvailable and code are force-unwrapped, so a country with either one null throws
        // here. Plans and payment options are requested only for available countries.
        if (country != null && country.isSNSAvailable!!) {
            membershipPlansDataSource.loadMembershipPlansForCountry(country.code!!)
            paymentOptionsDataSource.requestPaymentOptions(country.code!!, false)
        }
    }

    /**
     * Each call adds new subscriptions, so binding the same streams twice makes one click trigger
     * its action twice.
     */
    fun bindButtonClicks(
        nextClicks: Observable<Any>,
        termsClicks: Observable<Any>,
        submitClicks: Observable<Any>
    ) {
        addDisposable(nextClicks.subscribe(object : Consumer<Any> {
            override fun accept(`object`: Any) {
                moveToNext()
            }
        }))

        addDisposable(submitClicks.subscribe(object : Consumer<Any> {
            override fun accept(`object`: Any) {
                submitEmail()
            }
        }))

        addDisposable(termsClicks.subscribe(object : Consumer<Any> {
            override fun accept(`object`: Any) {
                // The view is read once into a local, so the null check and the call use the same
                // reference even if a detach happens in between.
                val view: SignUpView? = view
                view?.openTermsAndConditions()
            }
        }))
    }

    fun bindFormInputs(
        checkedChanges: Observable<Boolean>,
        firstName: Observable<TextViewTextChangeEvent>,
        lastName: Observable<TextViewTextChangeEvent>,
        email: Observable<TextViewTextChangeEvent>,
        mobile: Observable<TextViewTextChangeEvent>,
        password: Observable<TextViewTextChangeEvent>,
        passwordConfirm: Observable<TextViewTextChangeEvent>,
        emailSubmit: Observable<TextViewTextChangeEvent>
    ) {
        // A BehaviorSubject relays the checkbox state to two consumers, the validity stream and
        // setTermsAgreed. Because it replays its latest value, the subscriber added further down
        // still receives a state that was emitted earlier.
        val checkObserver = BehaviorSubject.create<Boolean>()
        addDisposable(checkedChanges.subscribe(CheckedChangeObserver(checkObserver)))

        // Combines the view model's valid subject, the terms state and the six form fields into
        // one boolean. The separate email-submit field is not part of this validity check.
        addDisposable(interactor.buildFormValidity(
            viewModel.getValidSubject(), checkObserver,
            firstName,
            lastName,
            email,
            mobile,
            password,
            passwordConfirm
        )
            .subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    viewModel.setFormValid(t)
                }
            }))

        // Only the email-submit field decides whether its submit button is enabled, independent of
        // the main form.
        addDisposable(interactor.emailValidity(emailSubmit)
            .subscribe(object : Consumer<Boolean> {
                override fun accept(isValid: Boolean) {
                    viewModel.setSubmitEmailEnabled(isValid)
                }
            }))

        // Each field's latest text is copied as a String into the view model, so
        // buildSignUpDetails and getEmailSubmit read current values rather than the streams.
        addDisposable(firstName.subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(textChangeEvent: TextViewTextChangeEvent) {
                viewModel.setFirstName(textChangeEvent.text().toString())
            }
        }))

        addDisposable(lastName.subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(textChangeEvent: TextViewTextChangeEvent) {
                viewModel.setLastName(textChangeEvent.text().toString())
            }
        }))

        addDisposable(email.subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(textChangeEvent: TextViewTextChangeEvent) {
                viewModel.setEmail(textChangeEvent.text().toString())
            }
        }))

        addDisposable(mobile.subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(textChangeEvent: TextViewTextChangeEvent) {
                viewModel.setMobile(textChangeEvent.text().toString())
            }
        }))

        addDisposable(password.subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(textChangeEvent: TextViewTextChangeEvent) {
                viewModel.setPassword(textChangeEvent.text().toString())
                // The password is stored first and then read back, so the rules are shown for the
                // text that was just entered.
                view?.showPasswordRules(viewModel.getPassword())
            }
        }))

        addDisposable(passwordConfirm.subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(textChangeEvent: TextViewTextChangeEvent) {
                viewModel.setPasswordConfirm(textChangeEvent.text().toString())
            }
        }))

        addDisposable(checkObserver.subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean) {
                viewModel.setTermsAgreed(t)
            }
        }))

        addDisposable(emailSubmit.subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(textChangeEvent: TextViewTextChangeEvent) {
                viewModel.setEmailSubmit(textChangeEvent.text().toString())
            }
        }))

        // Show errors
        addDisposable(interactor.emailResults(email)
            .compose(rxSchedulers.ioToMainObservable())
            .subscribe(object : Consumer<SignUpValidator.ValidationResult> {
                // Results are moved to the main thread before touching the view. Only EmptyResult
                // and ValidResult change the view, and any other result type is ignored.
                override fun accept(validationResult: SignUpValidator.ValidationResult) {
                    if (validationResult is SignUpValidator.EmptyResult) {
                        val view: SignUpView? = view
                        view?.showEmailValid()
                    } else if (validationResult is SignUpValidator.ValidResult) {
                        val view: SignUpView? = view
                        view?.showEmailInvalid()
                    }
                }
            }))

        addDisposable(interactor.emailResults(emailSubmit)
            .compose(rxSchedulers.ioToMainObservable())
            .subscribe(object : Consumer<SignUpValidator.ValidationResult> {
                // Same handling as the main email field, applied to the separate email-submit
                // field.
                override fun accept(validationResult: SignUpValidator.ValidationResult) {
                    if (validationResult is SignUpValidator.EmptyResult) {
                        val view: SignUpView? = view
                        view?.showEmailSubmitValid()
                    } else if (validationResult is SignUpValidator.ValidResult) {
                        val view: SignUpView? = view
                        view?.showEmailSubmitInvalid()
                    }
                }
            }))

        addDisposable(interactor.phoneResults(mobile)
            .compose(rxSchedulers.ioToMainObservable())
            .subscribe(object : Consumer<SignUpValidator.ValidationResult> {
                // Mobile results come from phoneResults, with the same main-thread switch and the
                // same two handled result types.
                override fun accept(validationResult: SignUpValidator.ValidationResult) {
                    if (validationResult is SignUpValidator.EmptyResult) {
                        val view: SignUpView? = view
                        view?.showMobileValid()
                    } else if (validationResult is SignUpValidator.ValidResult) {
                        val view: SignUpView? = view
                        view?.showMobileInvalid()
                    }
                }
            }))

        addDisposable(interactor.passwordResults(password)
            .compose(rxSchedulers.ioToMainObservable())
            .subscribe(object : Consumer<SignUpValidator.ValidationResult> {
                // Password results use the same pattern as the email and mobile fields.
                override fun accept(validationResult: SignUpValidator.ValidationResult) {
                    if (validationResult is SignUpValidator.EmptyResult) {
                        val view: SignUpView? = view
                        view?.showPasswordValid()
                    } else if (validationResult is SignUpValidator.ValidResult) {
                        val view: SignUpView? = view
                        view?.showPasswordInvalid()
                    }
                }
            }))

        // Password confirm tie to password
        addDisposable(interactor.passwordMatchResults(password, passwordConfirm)
            .compose(rxSchedulers.ioToMainObservable())
            .subscribe(object : Consumer<SignUpValidator.ValidationResult> {
                // Results combine both password streams. Only EmptyResult, ValidResult and
                // MatchResult are handled, each setting the password-valid flag and one display,
                // and any other result leaves the view unchanged.
                override fun accept(validationResult: SignUpValidator.ValidationResult) {
                    if (validationResult is SignUpValidator.EmptyResult) {
                        val view: SignUpView? = view
                        view?.setPasswordValid(true)
                        view?.showPasswordConfirmSuccess()
                    } else if (validationResult is SignUpValidator.ValidResult) {
                        val view: SignUpView? = view
                        view?.setPasswordValid(true)
                        view?.showSubmitError()
                    } else if (validationResult is SignUpValidator.MatchResult) {
                        val view: SignUpView? = view
                        view?.setPasswordValid(false)
                        view?.showPasswordConfirmSuccess()
                    }
                }
            }))
    }

    /**
     * A selected country is a precondition. The exception is thrown inside the next-click
     * consumer, which has no error consumer of its own. The view is notified before the details
     * are handed to the flow manager.
     */
    private fun moveToNext() {
        if (viewModel.getCountry() == null) {
            throw RuntimeException("Country code is null.")
        }
        val view: SignUpView? = view
        view?.onMoveToNext()
        signUpFlowManager.onSignUpDetailsSubmitted(viewModel.buildSignUpDetails())
    }

    /**
     * Builds the request from the email-submit text and the selected country's code, using "" when
     * no country is selected. The device model is manufacturer and model joined by one space, and
     * the operator falls back to "Unknown operator" when no TelephonyManager is returned.
     */
    private fun submitEmail() {
        val email: String = viewModel.getEmailSubmit()
        val country: CountryItem? = viewModel.getCountry()
        val countryCode: String = country?.code ?: ""
        val deviceModel: String = Build.MANUFACTURER + " " + Build.MODEL
        val telephonyManager: TelephonyManager? =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val operator: String = telephonyManager?.networkOperatorName ?: "Unknown operator"

        val request = SubmitEmailRequest(
            email,
            countryCode,
            null,
            null,
            deviceModel,
            operator
        )

        // Each submit starts a new request, and earlier ones are not cancelled. Loading is shown
        // on subscribe and hidden in doFinally, which runs after success, error or disposal, so
        // the indicator is cleared on every path.
        addDisposable(repository.submitEmail(request)
            .compose(rxSchedulers.ioToMainCompletable())
            .doOnSubscribe(object : Consumer<Disposable?> {
                override fun accept(disposable: Disposable?) {
                    val view: SignUpView? = view
                    view?.showLoading()
                }
            })
            .doFinally(object : Action {
                override fun run() {
                    val view: SignUpView? = view
                    view?.hideLoading()
                }
            })
            .subscribe(
                object : Action {
                    override fun run() {
                        val view: SignUpView? = view
                        view?.showEmailSent()
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        val view: SignUpView? = view
                        view?.showError(throwable)
                    }
                }))
    }

    /**
     * The view model lets go of the view before the base class detaches it.
     */
    override fun detachView() {
        viewModel.detachView()
        super.detachView()
    }

    /**
     * Forwards each checkbox state into the subject unchanged, so the subject's subscribers see
     * the same sequence of values.
     */
    private class CheckedChangeObserver(
        private val subject: Subject<Boolean>
    ) : Consumer<Boolean> {

        override fun accept(isChecked: Boolean) {
            subject.onNext(isChecked)
        }
    }

    // Keeps the country from the sign-up details, or else the detected current country.
    private class CountryFilter internal constructor(
        private val signUpDetails: SignUpDetails?,
        private val countryDetector: CountryDetector
    ) : Function<Array<CountryItem>, Single<List<CountryItem>>> {

        /**
         * Compares codes case-insensitively by lowercasing both sides with the default locale. A
         * country with a null code throws.
         */
        private class CountryCodeMatcher internal constructor(private val code: String) :
            Predicate<CountryItem> {

            override fun test(country: CountryItem): Boolean {
                return code.lowercase(Locale.getDefault()) == country.code!!.lowercase(Locale.getDefault())
            }
        }

        /**
         * A code from the passed sign-up details takes priority over detection. When there is no
         * such code, entries are compared with countryDetector.currentCountry, and if that is null
         * no entry matches and the list is empty. In both cases the result may hold zero, one or
         * several entries.
         */
        override fun apply(countries: Array<CountryItem>): Single<List<CountryItem>> {
            val code = signUpDetails?.country?.code
            if (code != null) {
                return Observable.fromArray<CountryItem>(*countries)
                    .filter(CountryCodeMatcher(code))
                    .toList()
            }

            return Observable.fromArray<CountryItem>(*countries)
                .filter(object : Predicate<CountryItem> {
                    override fun test(country: CountryItem): Boolean {
                        return country.code!!.lowercase(Locale.getDefault()) ==
                                countryDetector.currentCountry?.lowercase(
                            Locale.getDefault()
                        )
                    }
                })
                .toList()
        }
    }
}
