/*
 * Inflates the password rule list into a vertical LinearLayout and hands its six rule TextViews to
 * a PasswordStrengthValidator, so callers can test a password through isPasswordValid.
 */
package com.galtaro.shopandshipmobile.ui.signup.step.personal.validation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.checkout.PasswordStrengthValidator
import net.galtaro.sas.R

class PasswordValidatorView(context: Context, set: AttributeSet?) : LinearLayout(context, set) {
    private lateinit var passwordValidator: PasswordStrengthValidator

    init {
        setupViews()
    }

    private fun setupViews() {
        orientation = VERTICAL

        inflate(context, R.layout.view_password_rules, this)

        // Setup runs from init, so the validator exists before any isPasswordValid call; the view
        // lookups depend on the inflate above having already added the rule views.
        passwordValidator = PasswordStrengthValidator(
            context,
            findViewById(R.id.textViewValidatorAtLeastOneLetter),
            findViewById(R.id.textViewValidatorMinLength),
            findViewById(R.id.textViewValidatorAtLeastOneCapitalLetter),
            findViewById(R.id.textViewValidatorAtLeastOneNumber),
            findViewById(R.id.textViewValidatorAtLeastOneSpecialCharacter),
            findViewById(R.id.textViewValidatorMaxLength)
        )
    }

    fun isPasswordValid(test: String) = passwordValidator.isValid(test)
}
