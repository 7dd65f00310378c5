/*
 * Maps card-number, CVV and expiry text streams to commands that tell the form to show or clear an
 * error on each field. Each method reads the current text from the change event and decides with a
 * single check. Empty text always yields ClearErrorCommand, so an untouched or erased field shows
 * no error. The three streams are independent and emit one command per text change.
 */
package app.checkout

import cardvalidation.isValidCardNumber
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

class CardFieldValidator {

  /**
   * Accepts 3 or 4 characters of any kind; digits are not checked here.
   */
  private fun hasCvvLength(s: String): Boolean {
    return 3 <= s.length && 4 >= s.length
  }

  // Month is read from characters 0-1 and the two-digit year from characters 3-4.
  private fun isExpiryDateValid(s: String): Boolean {
    // Shorter text such as "12/3" is rejected before slicing, which would otherwise throw on the
    // missing index.
    if (s.length < 5) {
      return false
    }
    return try {
      // Month and year come from the device clock. Both sides are compared as two-digit numbers,
      // so an expiry in the current year passes only from the current month onward.
      val currentMonth = Integer.parseInt(SimpleDateFormat("MM", Locale.US).format(Date()))
      val currentYear = Integer.parseInt(SimpleDateFormat("yy", Locale.US).format(Date()))
      val expiryMonth = Integer.parseInt(s.slice(0..1))
      // The character at index 2 is never checked, and anything after index 4 is ignored. A
      // non-numeric pair such as "ab" throws NumberFormatException, which is caught below and
      // treated as invalid.
      val expiryYear = Integer.parseInt(s.slice(3..4))
      expiryMonth in 1..12 && (expiryYear > currentYear
          || (expiryYear == currentYear && expiryMonth >= currentMonth))
    } catch (e: NumberFormatException) {
      false
    }
  }

  private object CvvTextMapper : Function<TextViewTextChangeEvent, String> {
    override fun apply(it: TextViewTextChangeEvent): String {
      return it.text().toString()
    }
  }

  private object CardNumberTextMapper : Function<TextViewTextChangeEvent, String> {
    override fun apply(it: TextViewTextChangeEvent): String {
      return it.text().toString()
    }
  }

  private object CardNumberCommandMapper : Function<String, InputCommand> {
    override fun apply(it: String): InputCommand {
      // Empty text is exempt; otherwise the result rests entirely on isValidCardNumber.
      return if (it.isNotEmpty() && !it.isValidCardNumber()) {
        ShowErrorCommand()
      } else {
        ClearErrorCommand()
      }
    }
  }

  private object ExpiryTextMapper : Function<TextViewTextChangeEvent, String> {
    override fun apply(it: TextViewTextChangeEvent): String {
      return it.text().toString()
    }
  }

  fun cvvCommands(cvvTextEvent: Observable<TextViewTextChangeEvent>): Observable<InputCommand> {
    return cvvTextEvent
        .map(CvvTextMapper)
        .map {
          if (it.isNotEmpty() && !hasCvvLength(it)) {
            ShowErrorCommand()
          } else {
            ClearErrorCommand()
          }
        }
  }

  fun expiryDateCommands(expiryDateTextEvent: Observable<TextViewTextChangeEvent>): Observable<InputCommand> {
    return expiryDateTextEvent
        .map(ExpiryTextMapper)
        .map {
          if (it.isNotEmpty() && !isExpiryDateValid(it)) {
            ShowErrorCommand()
          } else {
            ClearErrorCommand()
          }
        }
  }

  fun cardNumberCommands(cardNumberTextEvent: Observable<TextViewTextChangeEvent>): Observable<InputCommand> {
    return cardNumberTextEvent
        .map(CardNumberTextMapper)
        .map(CardNumberCommandMapper)
  }

  /**
   * These are marker types with no state, and subscribers tell them apart by type.
   */
  open class InputCommand

  class ShowErrorCommand : InputCommand()

  class ClearErrorCommand : InputCommand()

}
