/*
 * Decides where to send the user after login from the response's status string. For "incomplete"
 * and "draft" it loads the user's addresses and passes the primary one, or null, to the
 * restore-signup destination. For "complete" it picks the ID upload or main screen from
 * identificationDocumentRequired, and any other status goes to the main screen. Each decision is
 * logged on success.
 */
package com.galtaro.shopandshipmobile.data.loginflow

import android.util.Log
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.Single

class LoginFlowManagerImpl(
        private val repository: Repository
) : LoginFlowManager {

    override fun logInAndNavigate(loginResponse: LoginResponse): Single<SessionManager.LogInNavigation> {
        return Single.just(loginResponse)
                .flatMap { loginResponse ->
                    when {
                        // Status matching is exact, so for example "Complete" falls through to the
                        // else branch. firstOrNull returns null when no address is marked primary,
                        // and onErrorReturn turns a failed address fetch into restore-signup with
                        // null, so this branch never errors.
                        loginResponse.status == "incomplete" -> repository
                                .getAddresses()
                                .flatMap {
                                    Single.just(
                                            SessionManager.LogInNavigation.NavigateToRestoreSignUp(
                                                    it.addresses.firstOrNull { it.primary }
                                            )
                                    )
                                }.onErrorReturn {
                                    SessionManager.LogInNavigation.NavigateToRestoreSignUp(
                                            null
                                    )
                                }

                        // Example: status "complete" with identificationDocumentRequired true
                        // gives NavigateToUploadIdScreen, and with it false gives
                        // NavigateToMainScreen.
                        loginResponse.status == "complete" -> if (loginResponse.identificationDocumentRequired) Single.just(
                                SessionManager.LogInNavigation.NavigateToUploadIdScreen
                        )
                        else Single.just(
                                SessionManager.LogInNavigation.NavigateToMainScreen
                        )
                        // Same handling as the "incomplete" branch, including the null address
                        // when the fetch fails.
                        loginResponse.status == "draft" -> repository
                                .getAddresses()
                                .flatMap {
                                    Single.just(
                                            SessionManager.LogInNavigation.NavigateToRestoreSignUp(
                                                    it.addresses.firstOrNull { it.primary }
                                            )
                                    )
                                }.onErrorReturn {
                                    SessionManager.LogInNavigation.NavigateToRestoreSignUp(
                                            null
                                    )
                                }

                        else -> Single.just(SessionManager.LogInNavigation.NavigateToMainScreen)
                    }
                }.doOnSuccess {
                    // Logs every chosen destination at error level under the tag LOG_IN.
                    Log.e("LOG_IN",it.toString())
                }
    }
}
