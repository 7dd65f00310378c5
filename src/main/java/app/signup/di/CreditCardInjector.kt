/*
 * Declares how a CreditCardFragment receives its injected dependencies.
 */
package app.signup.di

import creditcard.CreditCardFragment

interface CreditCardInjector {

    fun inject(fragment: CreditCardFragment)
}
