package di2

import app.resetpassword.ResetPasswordFragment

/**
 * Despite its name, this only injects into ResetPasswordFragment.
 */
interface MainComponent {
    fun inject(fragment : ResetPasswordFragment)
}
