/*
 * Declares how a SignUpActivity receives its injected dependencies.
 */
package app.signup.di

import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity

interface SignUpActivityInjector {

    fun inject(activity: SignUpActivity)
}
