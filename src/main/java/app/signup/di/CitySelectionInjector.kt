/*
 * Declares how an AddressFragment receives its injected dependencies.
 */
package app.signup.di

import signup.address.AddressFragment

interface CitySelectionInjector {
    fun inject(fragment: AddressFragment)
}
