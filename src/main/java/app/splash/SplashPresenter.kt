/*
 * Decides where the app goes at launch. On the first view attach it restores the stored session.
 * With a valid session it refreshes the token and then asks the login flow manager for a
 * navigation target, while an invalid session goes straight to login. A refresh failure of network
 * kind still proceeds to navigation, and any other failure logs out and shows the error.
 * pendingError and sessionExpired keep the outcome so a view attached later can replay it.
 */
package app.splash

import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.Single
import mvp2.RxPresenter
import scheduler.RxSchedulers

class SplashPresenter(
    private val repository: Repository,
        private val rxSchedulers: RxSchedulers,
        private val sessionHolder: SessionHolder,
        private val sessionManager: SessionManager,
        private val loginFlowManager: LoginFlowManager
) : RxPresenter<SplashView>() {

    private fun showLoginScreen() {
        view?.showLogin()
    }


    /**
     * Does nothing when the session holder has no user, and delivers results on the main
     * scheduler.
     */
    private fun logInAndNavigate() {
        val user = sessionHolder.user
        if (user != null) {
            loginFlowManager.logInAndNavigate(user)
                .observeOn(rxSchedulers.mainScheduler())
                .flatMap {
                    // A restore-sign-up target first logs the user out, then emits that same
                    // target once the logout completes.
                    if (it is SessionManager.LogInNavigation.NavigateToRestoreSignUp)
                        sessionManager.logOut().toSingleDefault(it)
                    else Single.just(it)
                }
                .subscribe({ logInNavigation ->
                    view?.navigateTo(logInNavigation, null)
                }) { error ->
                    pendingError = error
                    // pendingError is cleared only when a view is attached to show it; otherwise
                    // it stays for attachView to replay.
                    view?.run {
                        showError(error)
                        pendingError = null
                        showLoginScreen()
                    }
                }

        }
    }

    private var sessionChecked = false
    private var pendingError: Throwable? = null
    private var sessionExpired:Boolean? = null

    private fun logOutWithError(error: Throwable) {
        addDisposable(
                sessionManager.logOut()
                        .subscribeOn(rxSchedulers.ioScheduler())
                        .observeOn(rxSchedulers.mainScheduler())
                        .onErrorComplete()
                        .subscribe {
                            pendingError = error
                            view?.run {
                                showError(error)
                                pendingError = null
                                showLoginScreen()
                            }

                        })
    }

    private fun checkSession() {
        sessionManager.restoreSession()
        if (sessionHolder.isValid()) {
            addDisposable(repository.refreshTokenManually()
                    .observeOn(rxSchedulers.mainScheduler())
                    .subscribe({ sessionRequest ->
                        logInAndNavigate()
                    },
                            { error ->
                                if (error is RetrofitException && error.kind == RetrofitException.Kind.NETWORK) {
                                    logInAndNavigate()
                                } else {
                                    logOutWithError(error)
                                }
                            }))
        } else {
            // This path shows only the login screen now, but the flag makes every later attach
            // also call showSessionExpired.
            sessionExpired = true
            showLoginScreen()
        }
    }

    /**
     * While sessionChecked is false, every attach re-runs the session check. Otherwise the stored
     * error and expiry state are replayed to the new view.
     */
    override fun attachView(view: SplashView) {
        super.attachView(view)
        if (!sessionChecked) {
            sessionChecked = true
            checkSession()
        } else {
            pendingError?.let {
                view.showError(it)
                showLoginScreen()
            }
            sessionExpired?.let {
                view.showSessionExpired()
            }
        }
    }
}
