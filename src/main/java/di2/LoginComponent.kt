/*
 * Declares an injection entry point that takes a LoginFragment.
 */
package di2

import app.login2.LoginFragment

interface LoginComponent {
    fun inject(fragment : LoginFragment)
}
