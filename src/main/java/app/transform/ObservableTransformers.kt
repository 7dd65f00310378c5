/*
 * Packages reusable RxJava transformers that turn text-change events or optional country results
 * into streams a form can combine, either plain text or booleans. Each public factory returns one
 * stateless singleton object. Five of them map every upstream item, and all of them then prepend a
 * seed, so subscribers get a value before the user types anything. The actual checks are delegated
 * to the String extensions imported from app.util.
 */
package app.transform

import app.util.Optional
import app.util.isPasswordValid
import app.util.isValidEmail
import app.util.isValidPhoneNumber
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

object ObservableTransformers {

    // Maps each text change event to its text, starting with an empty string
    @JvmStatic
    fun textStream(): ObservableTransformer<TextViewTextChangeEvent, String> = TextStreamTransformer

    // Prepends false to the stream
    @JvmStatic
    fun startWithFalse(): ObservableTransformer<Boolean, Boolean> = StartWithFalseTransformer

    // Emits whether a country item is present, starting with false
    @JvmStatic
    fun successStream(): ObservableTransformer<Optional<CountryItem>, Boolean> = SuccessStreamTransformer

    // Emits whether the entered text is a valid e-mail, starting with false
    @JvmStatic
    fun emailValidityStream(): ObservableTransformer<TextViewTextChangeEvent, Boolean> = EmailValidityTransformer

    // Emits whether the entered text is a valid password, starting with false
    @JvmStatic
    fun passwordValidityStream(): ObservableTransformer<TextViewTextChangeEvent, Boolean> = PasswordValidityTransformer

    // Emits whether the entered text is a valid phone number, starting with false
    @JvmStatic
    fun phoneNumberValidityStream(): ObservableTransformer<TextViewTextChangeEvent, Boolean> = PhoneNumberValidityTransformer

    // =======================
    // INTERNALS (Implementations)
    // =======================

    private object TextStreamTransformer : ObservableTransformer<TextViewTextChangeEvent, String> {
        /**
         * startWith comes after map, so the empty seed is emitted as it is and never goes through
         * ToStringMapper; typing "a" then "ab" yields "", "a", "ab".
         */
        override fun apply(upstream: Observable<TextViewTextChangeEvent>): Observable<String> =
            upstream
                .map(ToStringMapper)
                .startWith("")

        /**
         * Converts the event's CharSequence to a String, so downstream operators work with plain
         * text.
         */
        private object ToStringMapper : Function<TextViewTextChangeEvent, String> {
            override fun apply(t: TextViewTextChangeEvent): String = t.text().toString()
        }
    }

    /**
     * Items pass through untouched and only the leading false is added, so upstream true, false
     * becomes false, true, false.
     */
    private object StartWithFalseTransformer : ObservableTransformer<Boolean, Boolean> {
        override fun apply(upstream: Observable<Boolean>): Observable<Boolean> =
            upstream.startWith(false)
    }

    /**
     * An empty then a present Optional give false, false, true: the seed comes first, then one
     * mapped value per upstream item.
     */
    private object SuccessStreamTransformer : ObservableTransformer<Optional<CountryItem>, Boolean> {
        override fun apply(upstream: Observable<Optional<CountryItem>>): Observable<Boolean> =
            upstream
                .map(SuccessMapper)
                .startWith(false)

        /**
         * The result is exactly hasValue() of the Optional; the CountryItem inside is not
         * examined.
         */
        private object SuccessMapper : Function<Optional<CountryItem>, Boolean> {
            override fun apply(t: Optional<CountryItem>): Boolean = t.hasValue()
        }
    }

    private object EmailValidityTransformer : ObservableTransformer<TextViewTextChangeEvent, Boolean> {
        /**
         * The false seed is not computed from the field, so a field that already holds valid text
         * reads false until its first change event arrives.
         */
        override fun apply(upstream: Observable<TextViewTextChangeEvent>): Observable<Boolean> =
            upstream
                .map(EmailValidityMapper)
                .startWith(false)

        private object EmailValidityMapper : Function<TextViewTextChangeEvent, Boolean> {
            override fun apply(t: TextViewTextChangeEvent): Boolean = t.text().toString().isValidEmail()
        }
    }

    private object PasswordValidityTransformer : ObservableTransformer<TextViewTextChangeEvent, Boolean> {
        override fun apply(upstream: Observable<TextViewTextChangeEvent>): Observable<Boolean> =
            upstream
                .map(PasswordValidityMapper)
                .startWith(false)

        /**
         * This mapper only extracts the text and calls isPasswordValid, which holds the rule
         * itself.
         */
        private object PasswordValidityMapper : Function<TextViewTextChangeEvent, Boolean> {
            override fun apply(t: TextViewTextChangeEvent): Boolean = t.text().toString().isPasswordValid()
        }
    }

    private object PhoneNumberValidityTransformer : ObservableTransformer<TextViewTextChangeEvent, Boolean> {
        override fun apply(upstream: Observable<TextViewTextChangeEvent>): Observable<Boolean> =
            upstream
                .map(PhoneNumberValidityMapper)
                .startWith(false)

        private object PhoneNumberValidityMapper : Function<TextViewTextChangeEvent, Boolean> {
            override fun apply(t: TextViewTextChangeEvent): Boolean = t.text().toString().isValidPhoneNumber()
        }
    }
}
