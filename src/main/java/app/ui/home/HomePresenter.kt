package app.ui.home

import io.reactivex.Observable
import mvp2.RxPresenter
import onboarding2.OnBoardingPresenter

class HomePresenter constructor(private val mRouter: OnBoardingPresenter):
        RxPresenter<Any>() {

    /**
     * Each subscription is disposed on stop; each click sends one routing event code with no
     * payload.
     */
    fun bindClicks(signUpClicks: Observable<Any>, zendaVoClicks: Observable<Any>, logInClicks: Observable<Any>) {
        // 105 opens the sign-up page
        disposeOnStop(signUpClicks.subscribe {
            mRouter.handleEvent(105, null, null)
        })
        // 103 opens the discover-more page
        disposeOnStop(zendaVoClicks.subscribe {
            mRouter.handleEvent(103, null, null)
        })

        // 101 opens the login page
        disposeOnStop(logInClicks.subscribe {
            mRouter.handleEvent(101, null, null)
        })
    }

}
