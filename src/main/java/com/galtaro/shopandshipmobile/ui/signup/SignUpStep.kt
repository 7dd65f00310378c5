/*
 * Sign-up stages, in order; showStep maps each one to its fragment.
 */
package com.galtaro.shopandshipmobile.ui.signup

enum class SignUpStep {
    PERSONAL, PLAN, ADDRESS, PAYMENT
}
