/*
 * Contract for starting, ending and restoring a session, plus the navigation targets chosen after
 * login. Only logOut is asynchronous, returning a Completable.
 */
package com.galtaro.shopandshipmobile.data.session

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import io.reactivex.Completable

interface SessionManager {
    fun logIn(loginResponse: LoginResponse)
    fun logOut(): Completable
    fun restoreSession()

    sealed class LogInNavigation {
        // Carries the primary address, which may be null, to the sign-up restore screen.
        class NavigateToRestoreSignUp(val primaryAddress: AddressResponse?): LogInNavigation()
        object NavigateToMainScreen: LogInNavigation()
        object NavigateToUploadIdScreen: LogInNavigation()
    }
}
