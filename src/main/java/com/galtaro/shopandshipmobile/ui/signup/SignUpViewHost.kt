package com.galtaro.shopandshipmobile.ui.signup

/**
 * Nullable so a host can have no sign-up view attached.
 */
interface SignUpViewHost {
    val signUpView: SignUpView?
}
