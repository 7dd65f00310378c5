/*
 * Drives the login screen by binding the view's click, text, focus and editor-action streams and
 * keeping the typed values and button state in a LoginFormState. The credential check runs through
 * LoginInteractorImpl, and on success the form state calls the view's loginWithPassword. login
 * then asks LoginFlowManager for the post-login navigation of the session user and passes it, with
 * the password, to navigateAfterLogin. Errors from both the credential check and the navigation
 * step go to LoginFormState.onLoginError.
 */
package app.login2

import android.view.KeyEvent
import app.util.isValidEmail
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.galtaro.shopandshipmobile.business.Exceptions
import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import login2.LoginInteractor
import login2.LoginInteractorImpl
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import mvp2.RxPresenter
import onboarding2.OnBoardingPresenter
import scheduler.RxSchedulers

class LoginPresenter2(
    private val router: OnBoardingPresenter,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val sessionHolder: SessionHolder,
    private val loginFlowManager: LoginFlowManager
) : RxPresenter<LoginView>(),
    LoginPresenter {

    private val loginInteractor: LoginInteractor = LoginInteractorImpl(repository)
    private val formState = LoginFormState()

    /**
     * Both presenters share the view; the form state is attached second and detached first, so it
     * is never attached while this presenter isn't.
     */
    override fun attachView(view: LoginView) {
        super.attachView(view)
        formState.attachView(view)
    }

    override fun detachView() {
        formState.detachView()
        super.detachView()
    }

    override fun login(password: String) {
        // With no session user the call does nothing: no navigation and no error shown.
        val user = sessionHolder.user ?: return
        loginFlowManager.logInAndNavigate(user)
            .observeOn(rxSchedulers.mainScheduler())
            .subscribe(
                { navigation -> getView()?.navigateAfterLogin(navigation, password) },
                { formState.onLoginError(it) }
            )
    }

    override fun bindClickEvents(loginClicks: Observable<Any>, forgotPasswordClicks: Observable<Any>) {
        // Any exception thrown while subscribing is printed, and the bindings after it are
        // skipped.
        try {
            val loginDisposable = loginClicks.subscribe { proceedLogin() }
            addDisposable(loginDisposable)
            val forgotPasswordDisposable = forgotPasswordClicks.subscribe {
                router.handleEvent(102, "", null)
            }
            addDisposable(forgotPasswordDisposable)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bindInputEvents(
        loginListener: Observable<TextViewTextChangeEvent>,
        passwordListener: Observable<TextViewTextChangeEvent>,
        passwordActionListener: Observable<TextViewEditorActionEvent>,
        loginFocusListener: Observable<Boolean>
    ) {
        try {
            addDisposable(loginListener.subscribe {
                formState.clearErrors()
                formState.email = it.text().toString()
            })

            // Validation runs when the email field loses focus; only EmailValidationError reaches
            // the view, and any other error and the success value are dropped.
            addDisposable(loginFocusListener.subscribe { focused: Boolean? ->
                if (!focused!!) {
                    loginInteractor.validateEmail(formState.email).subscribe(BooleanIgnorer
                    ) { throwable: Throwable ->
                        if (throwable is Exceptions.EmailValidationError) getView()?.showEmailValidationError()
                    }
                }
            })

            addDisposable(passwordListener.subscribe {
                formState.password = it.text().toString()
            })

            // A soft-keyboard action carries no KeyEvent, so it maps to -1, passes the ACTION_DOWN
            // check and proceeds; a hardware key sends down then up, and only the up passes.
            addDisposable(passwordActionListener.subscribe {
                // Skip the key-down half so a hardware key press triggers login only once
                if ((it.keyEvent()?.action ?: -1) == KeyEvent.ACTION_DOWN
                ) return@subscribe
                // isLoginEnabled holds the login-button state from setLoginEnabled, so the keyboard
                // action acts only when that state is true.
                if (formState.isLoginEnabled()) {
                    getView()?.hideKeyboard()
                    proceedLogin()
                }
            })

            // The interactor combines both text streams; each value it emits enables or disables
            // the login button.
            addDisposable(loginInteractor.observeFormValid(loginListener, passwordListener).subscribe {
                formState.setLoginEnabled(it)
            })
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun proceedLogin() {
        try {
            // An email that fails isValidEmail gets the same empty-fields message as a blank
            // field; the request starts only when both fields are non-empty and the email is
            // valid.
            if (formState.email.isEmpty() ||
                formState.password.isEmpty() ||
                formState.email.isValidEmail().not()
            ) {
                getView()?.showEmptyFieldsError()
                return
            }
            // doOnSubscribe disables the button and shows loading before the request. The result
            // then lands in LoginFormState, which on success hands the password to the view and on
            // error re-enables the button and shows the mapped message.
            val loginDisposable = loginInteractor.login(formState.email, formState.password)
                .observeOn(rxSchedulers.mainScheduler())
                .doOnSubscribe { formState.onLoginStarted() }
                .subscribe({ formState.onLoginSuccess() }, { formState.onLoginError(it) })
            addDisposable(loginDisposable)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendActivationEmail(email: String) {
        // The request runs on the IO scheduler and reports on main; a failure is dropped by
        // ActivationErrorIgnorer, so the view shows nothing for it.
        val activationDisposable = repository.activationEmail(email)
            .subscribeOn(rxSchedulers.ioScheduler())
            .observeOn(rxSchedulers.mainScheduler())
            .doOnSubscribe(DisposableIgnorer)
            .subscribe(
                { getView()?.showActivationEmailSent() },
                ActivationErrorIgnorer
            )

        addDisposable(activationDisposable)
    }

    /**
     * No-op consumers, used where RxJava requires a callback whose value is not needed.
     */
    private object DisposableIgnorer : Consumer<Disposable> {
        @Throws(Exception::class)
        override fun accept(disposable: Disposable) {
        }
    }

    private object LoginErrorIgnorer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
        }
    }

    private object BooleanIgnorer : Consumer<Boolean> {
        @Throws(Exception::class)
        override fun accept(b: Boolean) {
        }
    }

    private object ActivationErrorIgnorer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
        }
    }
}
