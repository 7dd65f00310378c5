/*
 * Returns MockHelper.loginResponse() each time call() runs, so the response is produced only when
 * the caller invokes it.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import java.util.concurrent.Callable

internal object MockLoginCallable : Callable<LoginResponse> {

    override fun call(): LoginResponse {
        return MockHelper.loginResponse()
    }

}
