/*
 * Builds the login presenter. The OnBoardingRouter is fixed when the module is constructed, and
 * each provideLoginPresenter call combines it with the supplied collaborators into a new
 * LoginPresenter2, exposed only as LoginPresenter.
 */
package di2

import app.login2.LoginPresenter
import app.login2.LoginPresenter2
import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import onboarding2.OnBoardingRouter
import scheduler.RxSchedulers

class LoginPresenterModule(private val router: OnBoardingRouter) {

    fun provideLoginPresenter(repository: Repository, rxSchedulers: RxSchedulers, sessionHolder: SessionHolder, loginFlowManager: LoginFlowManager): LoginPresenter =
            LoginPresenter2(router, repository, rxSchedulers, sessionHolder, loginFlowManager)
}
