package com.galtaro.shopandshipmobile.ui.signup

/**
 * The host of the sign-up steps gives each step the flow it reports to.
 */
interface SignUpViewHost {
    val signUpView: SignUpView
}
