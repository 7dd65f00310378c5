/*
 * String validators for forms: passwords must pass all six strength rules, emails must match
 * Android's email pattern, and phone numbers must keep 7 to 14 allowed characters and pass the
 * platform's global-number check.
 */
package app.util

import android.telephony.PhoneNumberUtils
import android.util.Patterns
import app.checkout.PasswordStrengthValidator.DigitRule
import app.checkout.PasswordStrengthValidator.LowercaseRule
import app.checkout.PasswordStrengthValidator.MaximumLengthRule
import app.checkout.PasswordStrengthValidator.MinimumLengthRule
import app.checkout.PasswordStrengthValidator
import app.checkout.PasswordStrengthValidator.SpecialCharacterRule
import app.checkout.PasswordStrengthValidator.UppercaseRule

/**
 * Shared rule instances, checked in this order for every password.
 */
private val validators: Array<PasswordStrengthValidator.Validator> = arrayOf(
    LowercaseRule(),
    MinimumLengthRule(),
    UppercaseRule(),
    DigitRule(),
    SpecialCharacterRule(),
    MaximumLengthRule()
)

fun String.isPasswordValid(): Boolean {
    // An empty password fails before any rule runs.
    if (isEmpty()) return false
    // every rule is checked, even after one has failed
    var valid = true
    validators.forEach { if (!it.validate(this)) valid = false }
    return valid
}

/**
 * Simple email validation.
 */
fun String.isValidEmail(): Boolean {
    // isNotEmpty short-circuits before the pattern runs.
    return isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Simple phone number validation.
 */
fun String.isValidPhoneNumber(): Boolean {
    // Empty input is rejected early; otherwise "+1 555-123-4567" strips to "15551234567" (11
    // characters, in range), while the unstripped text goes to isGlobalPhoneNumber.
    if (this.isEmpty()) return false
    // keep only digits, dots and backslashes
    val phoneNumberWithoutCharacters = this.replace("[^\\\\.0123456789]".toRegex(), "")
    // 7 to 14 characters must remain after stripping
    return phoneNumberWithoutCharacters.isNotEmpty() && (phoneNumberWithoutCharacters.length in 7..14) && PhoneNumberUtils.isGlobalPhoneNumber(this)
}
