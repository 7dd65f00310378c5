/*
 * Returns MockHelper.loginResponse() each time call() runs, so a refresh yields the same kind of
 * response as login.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import java.util.concurrent.Callable

internal object MockRefreshTokenCallable : Callable<LoginResponse> {

    override fun call(): LoginResponse {
        return MockHelper.loginResponse()
    }

}
