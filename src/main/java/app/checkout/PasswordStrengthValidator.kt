/*
 * Shows which password requirements a candidate string meets by recolouring one TextView per rule.
 * Each RequirementView pairs a view with one Validator. isValid runs every rule, turns each view
 * green with a check or grey with an oval, and returns true only when all six pass. The two
 * colours are resolved from resources once, at construction.
 */
package app.checkout

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.regex.Pattern
import net.galtaro.sas.R

class PasswordStrengthValidator(
  context: Context,
  atLeastOneLetter: TextView,
  minimumLength: TextView,
  atLeastOneCapitalLetter: TextView,
  atLeastOneNumber: TextView,
  atLeastOneSpecialCharacter: TextView,
  maximumLength: TextView,
) {

  /**
   * This array is built before activeColor and inactiveColor are initialised. That works because
   * RequirementView reads the colours only when applyValidation runs.
   */
  private val rules: Array<RequirementView> = arrayOf(
    RequirementView(atLeastOneLetter, LowercaseRule()),
    RequirementView(minimumLength, MinimumLengthRule()),
    RequirementView(atLeastOneCapitalLetter, UppercaseRule()),
    RequirementView(atLeastOneNumber, DigitRule()),
    RequirementView(atLeastOneSpecialCharacter, SpecialCharacterRule()),
    RequirementView(maximumLength, MaximumLengthRule()))

  val activeColor: Int = ContextCompat.getColor(context, R.color.medium_green)
  val inactiveColor: Int = ContextCompat.getColor(context, R.color.warm_grey_two)

  interface Validator {
    fun validate(test: String): Boolean
  }

  class MaximumLengthRule : Validator {
    override fun validate(test: String): Boolean {
      // The limit is inclusive: 40 characters pass and 41 fail.
      return test.length <= 40
    }
  }

  class SpecialCharacterRule : Validator {
    override fun validate(test: String): Boolean {
      val pattern = SPECIAL_CHARACTER_PATTERN
      val matcher = pattern.matcher(test)
      return matcher.find()
    }

    companion object {

      /**
       * Only the listed characters count, and find() looks anywhere in the string. "Passw0rd!"
       * passes, but "Passw0rd-" fails because "-" is not in the set.
       */
      private val SPECIAL_CHARACTER_PATTERN = Pattern.compile("[!@#$%^&*()_+}{\":;'=?/>.<,]+")
    }
  }

  class DigitRule : Validator {
    override fun validate(test: String): Boolean {
      val pattern = DIGIT_PATTERN
      val matcher = pattern.matcher(test)
      return matcher.find()
    }

    companion object {

      private val DIGIT_PATTERN = Pattern.compile("[0-9]+")
    }
  }

  class UppercaseRule : Validator {
    override fun validate(test: String): Boolean {
      val pattern = UPPERCASE_PATTERN
      val matcher = pattern.matcher(test)
      return matcher.find()
    }

    companion object {

      private val UPPERCASE_PATTERN = Pattern.compile("[A-Z]+")
    }
  }

  class MinimumLengthRule : Validator {
    override fun validate(test: String): Boolean {
      // Means at least 8 characters: "Abcdef1!" (8) passes, while any 7-character string fails.
      return test.length > 7
    }
  }

  class LowercaseRule : Validator {
    override fun validate(test: String): Boolean {
      val pattern = LOWERCASE_PATTERN
      val matcher = pattern.matcher(test)
      return matcher.find()
    }

    companion object {

      /**
       * Matches ASCII only, so accented lower-case letters do not satisfy this rule.
       */
      private val LOWERCASE_PATTERN = Pattern.compile("[a-z]+")
    }
  }

  inner class RequirementView(private val view: TextView, private val validator: Validator) {

    fun applyValidation(test: String): Boolean {
      return if (validator.validate(test)) {
        view.setTextColor(activeColor)
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0)
        true
      } else {
        view.setTextColor(inactiveColor)
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_oval, 0, 0, 0)
        false
      }
    }
  }

  /**
   * There is no early exit: every rule runs so that each view reflects the current text even after
   * an earlier rule has failed.
   */
  fun isValid(test: String): Boolean {
    var retVal = true
    rules.forEach {
      if (!it.applyValidation(test)) {
        retVal = false
      }
    }
    return retVal
  }
}
