/*
 * Declares field injection of ResetPasswordFragment through one inject method;
 * DaggerResetPasswordComponent implements it.
 */
package di2

import app.resetpassword.ResetPasswordFragment

interface ResetPasswordComponent {
    fun inject(fragment : ResetPasswordFragment)
}
