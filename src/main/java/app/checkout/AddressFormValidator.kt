/*
 * Turns four address-form input streams into one stream that says whether the form is complete.
 * The city stream, the postal-code and state emptiness checks, and the address text each get a
 * starting value so that combineLatest can emit before the user types. allConditionsMet then
 * reduces the four values to one Boolean. The postal-code and state checks are each OR-ed with
 * cityChangeSubject, so setCityChanged decides whether those two fields are required.
 */
package app.checkout

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

class AddressFormValidator {

  /**
   * Starts false, so postal code and state must be non-empty until setCityChanged(false) pushes
   * true. A BehaviorSubject hands its latest value to both inner combineLatest subscriptions.
   */
  private var cityChangeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

  private fun textTransformer(): ObservableTransformer<TextViewTextChangeEvent, String> {
    return TextToStringTransformer
  }

  private object TextToStringTransformer : ObservableTransformer<TextViewTextChangeEvent, String> {

    object TextExtractor : Function<TextViewTextChangeEvent, String> {
      override fun apply(textViewTextChangeEvent: TextViewTextChangeEvent): String {
        return textViewTextChangeEvent.text().toString()
      }
    }

    /**
     * The leading "" lets the address source count as present in combineLatest before any
     * keystroke, while still failing the emptiness check.
     */
    override fun apply(objectObservable: Observable<TextViewTextChangeEvent>): Observable<String> {
      return objectObservable
          .map(TextExtractor)
          .startWith("")
    }
  }

  private fun falseStartTransformer(): ObservableTransformer<Boolean, Boolean> {
    return StartWithFalseTransformer
  }

  private object StartWithFalseTransformer : ObservableTransformer<Boolean, Boolean> {
    override fun apply(it: Observable<Boolean>): Observable<Boolean> {
      return it.startWith(false)
    }
  }

  private fun nonEmptyTransformer(): ObservableTransformer<TextViewTextChangeEvent, Boolean> {
    return NonEmptyTransformer
  }

  private object NonEmptyTransformer : ObservableTransformer<TextViewTextChangeEvent, Boolean> {

    object HasNonEmptyText : Function<TextViewTextChangeEvent, Boolean> {
      override fun apply(it: TextViewTextChangeEvent): Boolean {
        return it.text().toString().isNotEmpty()
      }
    }

    /**
     * Starting with false treats an untouched field as empty, so the form stays invalid until text
     * arrives.
     */
    override fun apply(objectObservable: Observable<TextViewTextChangeEvent>): Observable<Boolean> {
      return objectObservable
          .map(HasNonEmptyText)
          .startWith(false)
    }
  }

  fun combineValidity(cityChangeEvent: Observable<Boolean>,
      postalCode: Observable<TextViewTextChangeEvent>,
      state: Observable<TextViewTextChangeEvent>,
      address: Observable<TextViewTextChangeEvent>): Observable<Boolean> {
    // combineLatest waits until every source has emitted once; each source here has a starting
    // value, so the first result is false on subscription. Example: city true, postal code "",
    // state "X" and subject false give [true, false, true, address], which is false.
    return Observable.combineLatest(
        listOf(
            cityChangeEvent.compose(falseStartTransformer())
                .distinctUntilChanged(),
            Observable.combineLatest(
                postalCode.compose(nonEmptyTransformer())
                    .distinctUntilChanged(),
                cityChangeSubject,
                object : BiFunction<Boolean, Boolean, Boolean> {
                  override fun apply(t1: Boolean, t2: Boolean): Boolean {
                    return t1 || t2
                  }
                }),
            Observable.combineLatest(
                state.compose(nonEmptyTransformer())
                    .distinctUntilChanged(),
                cityChangeSubject,
                object : BiFunction<Boolean, Boolean, Boolean> {
                  override fun apply(t1: Boolean, t2: Boolean): Boolean {
                    return t1 || t2
                  }
                }),
            address.compose(textTransformer())
                .distinctUntilChanged()),
        object : Function<Array<Any>, Boolean> {
          override fun apply(t: Array<Any>): Boolean {
            return t.allConditionsMet()
          }

          // Each Boolean must be true and each String non-empty; elements of any other type are
          // ignored.
          private fun Array<Any>.allConditionsMet(): Boolean {
            forEach {
              if (it is Boolean && !it) {
                return false
              }
              if (it is String && it.isEmpty()) {
                return false
              }
            }
            return true
          }
        })
       .distinctUntilChanged()
  }

  /**
   * The value is stored inverted: passing false makes postal code and state optional, and passing
   * true makes them required again.
   */
  fun setCityChanged(cityChanged: Boolean) {
    cityChangeSubject.onNext(!cityChanged)
  }

}
