/*
 * View callbacks for showing a login response and signalling completion.
 */
package packages

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import mvp2.View2

interface PackagesView : View2 {
    fun showLoginResponse(loginResponse: LoginResponse)

    fun onComplete()
}
