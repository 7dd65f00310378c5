/*
 * On attach, passes the session's user to the view when one is held.
 */
package login

import com.galtaro.shopandshipmobile.data.session.SessionHolder
import mvp2.RxPresenter

class LoginPresenter(
    private val sessionHolder: SessionHolder
) : RxPresenter<LoginView>() {

    override fun attachView(view: LoginView) {
        super.attachView(view)
        sessionHolder.user?.let(view::showUser)
    }
}
