/*
 * Builds reset-password presenters around one OnBoardingRouter fixed at construction. The
 * repository and schedulers arrive with each call, so every presenter shares that router but uses
 * whatever dependencies the caller supplies.
 */
package di2

import app.resetpassword.ResetPasswordPresenter
import app.resetpassword.ResetPasswordPresenterImpl
import com.galtaro.shopandshipmobile.data.repository.Repository
import onboarding2.OnBoardingRouter
import scheduler.RxSchedulers

class ResetPasswordPresenterModule(private val router: OnBoardingRouter) {

    /**
     * Combines the module's router with the repository and schedulers; each call builds a new
     * presenter.
     */
    fun provideResetPasswordPresenter(repository: Repository, rxSchedulers: RxSchedulers): ResetPasswordPresenter {
        return ResetPasswordPresenterImpl(router, repository, rxSchedulers)
    }
}
