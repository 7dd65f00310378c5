/*
 * Declares an injection entry point that takes an OnBoardingFragment.
 */
package di2

import onboarding2.OnBoardingFragment

interface InteractorComponent {
    fun inject(fragment : OnBoardingFragment)
}
