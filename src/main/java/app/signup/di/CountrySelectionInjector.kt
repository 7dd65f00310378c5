/*
 * Declares how a SignUpPersonalFragment receives its injected dependencies.
 */
package app.signup.di

import app.signup.SignUpPersonalFragment

interface CountrySelectionInjector {

    fun inject(fragment: SignUpPersonalFragment)
}
