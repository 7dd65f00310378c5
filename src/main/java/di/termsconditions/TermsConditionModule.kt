/*
 * Supplies the presenter for the terms and conditions screen, which is an AgreementPresenter
 * rather than a type named after the screen.
 */
package di.termsconditions

import agreement.AgreementPresenter
import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import scheduler.RxSchedulers

class TermsConditionModule() {
    /**
     * Passes all five dependencies straight into the constructor in the same order and returns a
     * new instance each time, so any sharing is left to the caller.
     */
    fun provideTermsConditionPresenter(repository: Repository,
                                 rxSchedulers: RxSchedulers,
                                 sessionHolder: SessionHolder,
                                 sessionManager: SessionManager,
                                 loginFlowManager: LoginFlowManager): AgreementPresenter {
        return AgreementPresenter(
                repository,
                rxSchedulers,
                sessionHolder,
                sessionManager,
                loginFlowManager
        )
    }
}
