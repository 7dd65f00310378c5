package app.ui.home

import io.reactivex.Observable
import mvp2.RxPresenter
import mvp2.View2
import onboarding2.OnBoardingPresenter

class HomePresenter constructor(private val mRouter: OnBoardingPresenter):
        RxPresenter<View2>() {

    /**
     * Each subscription is disposed with the presenter; each click sends one routing event code with no
     * payload.
     */
    fun bindClicks(signUpClicks: Observable<Any>, zendaVoClicks: Observable<Any>, logInClicks: Observable<Any>) {
        // 105 opens the sign-up page
        addDisposable(signUpClicks.subscribe {
            mRouter.handleEvent(105, null, null)
        })
        // 103 opens the discover-more page
        addDisposable(zendaVoClicks.subscribe {
            mRouter.handleEvent(103, null, null)
        })

        // 101 opens the login page
        addDisposable(logInClicks.subscribe {
            mRouter.handleEvent(101, null, null)
        })
    }

}
