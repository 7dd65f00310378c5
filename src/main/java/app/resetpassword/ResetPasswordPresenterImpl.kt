/*
 * Drives the reset-password screen. It subscribes to the view's streams, keeps the email and
 * button state in a ResetPasswordViewState, and sends the reset through AccountUseCase. The view
 * state is attached and detached together with the view, so it can replay its state on return. A
 * reset starts from a click, or from a keyboard action while the button is enabled; on success,
 * the router goes back.
 */
package app.resetpassword

import android.view.KeyEvent
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import mvp2.RxPresenter
import onboarding2.OnBoardingPresenter
import account.AccountUseCase
import account.AccountUseCaseImpl
import scheduler.RxSchedulers

class ResetPasswordPresenterImpl(private val router: OnBoardingPresenter,
                                 repository: Repository,
                                 private val rxSchedulers: RxSchedulers) : RxPresenter<ResetPasswordView>(),
        ResetPasswordPresenter {

    /**
     * Built here from the repository rather than injected.
     */
    private val interactor: AccountUseCase = AccountUseCaseImpl(repository)
    private val viewState = ResetPasswordViewState()

    override fun attachView(view: ResetPasswordView) {
        super.attachView(view)
        viewState.attachView(view)
    }

    override fun detachView() {
        viewState.detachView()
        super.detachView()
    }

    override fun bindButtonClicks(resetClicks: Observable<Any>, backClicks: Observable<Any>) {
        try {
            addDisposable(resetClicks.subscribe {
                doResetPasswordRequest()
            })
            addDisposable(backClicks.subscribe {
                // Back goes straight to the router and leaves the view state untouched.
                router.onBackPressed()
            })

        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun bindEmailInput(textChanges: Observable<TextViewTextChangeEvent>, actionEvents: Observable<TextViewEditorActionEvent>) {
        try {
            // Each keystroke clears any shown email error and stores the text that
            // doResetPasswordRequest will send.
            addDisposable(textChanges.subscribe {
                viewState.clearEmailError()
                viewState.email = it.text().toString()
            })

            // The use case turns the same text stream into a validity flag for the button; the
            // flag must not be null, since setButtonEnabled asserts it.
            addDisposable(interactor.validateEmailChanges(textChanges).subscribe {
                viewState.setButtonEnabled(it)
            })

            addDisposable(actionEvents.subscribe {
                // Only the key-up half of a hardware key press triggers the reset
                if (it.keyEvent()?.action == KeyEvent.ACTION_DOWN) return@subscribe
                // A soft-keyboard action has no KeyEvent, so it passes the check above. The button
                // flag then drops the action while the email is invalid or while a request is
                // running, because onResetStarted disables the button.
                if (viewState.isButtonEnabled) {
                    view?.hideKeyboard()
                    doResetPasswordRequest()
                }
            })
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs on the io scheduler; view callbacks come back on the main thread.
     */
    private fun doResetPasswordRequest() {
        addDisposable(interactor.resetPassword(viewState.email)
                .subscribeOn(rxSchedulers.ioScheduler())
                .observeOn(rxSchedulers.mainScheduler())
                .doOnSubscribe { viewState.onResetStarted() }
                .subscribe({
                    viewState.onResetSucceeded()
                    // Navigation comes after the view state has shown the success message.
                    router.onBackPressed()
                }, {
                    viewState.onResetFailed(it)
                }))
    }
}
