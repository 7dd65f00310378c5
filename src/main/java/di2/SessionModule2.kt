/*
 * Produces a new SplashPresenter on each call from the session, scheduling, repository and
 * login-flow collaborators it is given.
 */
package di2

import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import app.splash.SplashPresenter
import scheduler.RxSchedulers

class SessionModule2 {

    fun provideSessionInteractor(sessionManager: SessionManager, sessionHolder: SessionHolder, rxSchedulers: RxSchedulers, repository: Repository, loginFlowManager: LoginFlowManager): SplashPresenter {
        // The constructor takes its arguments in a different order than this method receives them,
        // so keep the mapping right when adding parameters.
        return SplashPresenter(repository, rxSchedulers, sessionHolder, sessionManager, loginFlowManager)
    }

}
