/*
 * View contract through which a user's login response is shown.
 */
package login

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import mvp2.View2

interface LoginView : View2 {
    fun showUser(loginResponse: LoginResponse)
}
