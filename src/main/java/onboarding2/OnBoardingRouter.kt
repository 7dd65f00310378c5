/*
 * Gives two existing types second names; no new type or behaviour is added.
 */
package onboarding2

/**
 * The screens reach the onboarding router under these names: the router is the fragment's
 * OnBoardingPresenter, and its holder is PresenterHolder.
 */
typealias OnBoardingRouter = OnBoardingPresenter

typealias HasOnBoardingRouter = PresenterHolder
