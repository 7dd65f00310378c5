/*
 * Turns a login response into one navigation decision, delivered through an Rx Single.
 */
package com.galtaro.shopandshipmobile.data.loginflow

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.Single

interface LoginFlowManager {
    fun logInAndNavigate(loginResponse: LoginResponse): Single<SessionManager.LogInNavigation>
}
