package app.signup.di

import app.plans.MembershipPlansFragment

/**
 * Injection entry point for MembershipPlansFragment.
 */
interface MembershipPlanInjector {

    fun inject(fragment: MembershipPlansFragment)
}
