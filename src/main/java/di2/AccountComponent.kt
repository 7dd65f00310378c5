package di2

import app.login2.LoginFragment

/**
 * Despite its name, this only injects into LoginFragment.
 */
interface AccountComponent {
    fun inject(fragment : LoginFragment)
}
