/*
 * Supplies HomePresenter instances; every provideHomePresenter call constructs a new presenter, so
 * no instance is reused here.
 */
package di2

import app.ui.home.HomePresenter
import onboarding2.OnBoardingRouter

/**
 * The router is fixed at module construction and passed to every presenter built.
 */
class HomePresenterModule(private val router: OnBoardingRouter) {

    fun provideHomePresenter(): HomePresenter = HomePresenter(router)

}
