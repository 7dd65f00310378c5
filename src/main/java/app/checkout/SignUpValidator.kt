/*
 * Turns text-change and toggle event streams from a signup form into validity signals.
 * buildFormValidity folds ten derived streams into one Boolean that is true only when none of
 * their latest values is a false Boolean or an empty String. The other methods give per-field
 * Boolean or ValidationResult streams. The map steps are stateless singleton Function objects
 * declared below the class, and the class has no fields, so its methods can be called in any
 * order.
 */
package app.checkout

import app.transform.ObservableTransformers.emailValidityStream
import app.transform.ObservableTransformers.phoneNumberValidityStream
import app.transform.ObservableTransformers.passwordValidityStream
import app.transform.ObservableTransformers.startWithFalse
import app.transform.ObservableTransformers.textStream
import app.util.isPasswordValid
import app.util.isValidEmail
import app.util.isValidPhoneNumber
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

/**
 * Signup form validator
 */
class SignUpValidator {

    /**
     * Returns one Boolean stream for the whole form, built from the password-match check, the
     * country and checkbox streams, and the per-field text and validity streams.
     */
    fun buildFormValidity(
        countryChangeEvent: Observable<Boolean>,
        checkedChanges: Observable<Boolean>,
        firstName: Observable<TextViewTextChangeEvent>,
        lastName: Observable<TextViewTextChangeEvent>,
        email: Observable<TextViewTextChangeEvent>,
        mobile: Observable<TextViewTextChangeEvent>,
        password: Observable<TextViewTextChangeEvent>,
        passwordConfirm: Observable<TextViewTextChangeEvent>)
            : Observable<Boolean> {

        // combineLatest emits nothing until every one of the ten inner streams has emitted at
        // least once; after that, any change reruns AllConditionsMet. Each inner
        // distinctUntilChanged skips reruns for repeated values, and the outer one passes on only
        // flips of the result, so inputs giving true, true, false emit true then false. password
        // and passwordConfirm each feed several inner streams, so each is subscribed to more than
        // once.
        return Observable.combineLatest(
            listOf(//order doesn't matter here
                Observable.combineLatest(password, passwordConfirm, PasswordsMatch).distinctUntilChanged(),
                countryChangeEvent.compose(startWithFalse()).distinctUntilChanged(),
                checkedChanges.distinctUntilChanged(),
                email.compose(emailValidityStream()).distinctUntilChanged(),
                firstName.compose(textStream()).distinctUntilChanged(),
                lastName.compose(textStream()).distinctUntilChanged(),
                mobile.compose(phoneNumberValidityStream()).distinctUntilChanged(),
                password.compose(textStream()).distinctUntilChanged(),
                password.compose(passwordValidityStream()).distinctUntilChanged(),
                passwordConfirm.compose(textStream()).distinctUntilChanged()
            ),
            AllConditionsMet
        ).distinctUntilChanged()
    }

    /**
     * Emits on every text event, repeats included, because there is no distinctUntilChanged here.
     */
    fun hasPromo(promo: Observable<TextViewTextChangeEvent>): Observable<Boolean> =
        promo.map(NonEmptyText)

    /**
     * Empty text maps to false, and repeated results are suppressed.
     */
    fun emailValidity(email: Observable<TextViewTextChangeEvent>): Observable<Boolean> {
        return email.map(ValidEmail).distinctUntilChanged()
    }


    /**
     * The subclasses carry no data and do not override equals, so consumers tell results apart
     * only by their type.
     */
    open class ValidationResult

    class EmptyResult : ValidationResult()

    class MatchResult : ValidationResult()

    class ValidResult : ValidationResult()


    fun emailResults(emailTextEvent: Observable<TextViewTextChangeEvent>): Observable<ValidationResult> {
        return emailTextEvent.map(ExtractText).map(EmailToResult)
    }

    fun phoneResults(phoneTextEvent: Observable<TextViewTextChangeEvent>): Observable<ValidationResult> {
        return phoneTextEvent.map(ExtractPhoneText).map(PhoneToResult)
    }

    fun passwordResults(passwordTextEvent: Observable<TextViewTextChangeEvent>): Observable<ValidationResult> {
        return passwordTextEvent.map(ExtractPasswordText).map(PasswordToResult)
    }

    /**
     * Emits nothing until both fields have produced an event, then emits once for each change in
     * either field.
     */
    fun passwordMatchResults(passwordTextEvent: Observable<TextViewTextChangeEvent>, passwordConfirmTextEvent: Observable<TextViewTextChangeEvent>): Observable<ValidationResult> {
        return Observable.combineLatest(//
            passwordTextEvent, passwordConfirmTextEvent, PasswordPairCombiner
        ).map(PasswordPairToResult)
    }
}

/**
 * Inspects only Boolean and String entries; any other value passes. For [true, "Ann", ""], the
 * empty string makes the result false.
 */
private object AllConditionsMet : Function<Array<Any?>, Boolean> {
    override fun apply(t: Array<Any?>): Boolean {
        for (o in t) {
            if (o is Boolean && !o) {
                return false
            }
            if (o is String && o.isEmpty()) {
                return false
            }
        }
        return true;
    }
}

private object NonEmptyText : Function<TextViewTextChangeEvent, Boolean> {
    override fun apply(it: TextViewTextChangeEvent) = it.text().isNotEmpty()
}

/**
 * The && short-circuits, so isValidEmail only sees non-empty text.
 */
private object ValidEmail : Function<TextViewTextChangeEvent, Boolean> {
    override fun apply(it: TextViewTextChangeEvent): Boolean =
        it.text().isNotEmpty() && it.text().toString().isValidEmail()
}

private object ExtractText : Function<TextViewTextChangeEvent, String> {
    override fun apply(t: TextViewTextChangeEvent): String =
        t.text().toString()
}

private object EmailToResult : Function<String, SignUpValidator.ValidationResult> {
    override fun apply(t: String): SignUpValidator.ValidationResult =
        if (t.isEmpty() || t.isValidEmail()) SignUpValidator.EmptyResult() else SignUpValidator.ValidResult()
}

private object ExtractPhoneText : Function<TextViewTextChangeEvent, String> {
    override fun apply(t: TextViewTextChangeEvent): String =
        t.text().toString()
}

private object PhoneToResult : Function<String, SignUpValidator.ValidationResult> {
    override fun apply(t: String): SignUpValidator.ValidationResult =
        if (t.isEmpty() || t.isValidPhoneNumber()) SignUpValidator.EmptyResult() else SignUpValidator.ValidResult()
}

private object ExtractPasswordText : Function<TextViewTextChangeEvent, String> {
    override fun apply(t: TextViewTextChangeEvent): String =
        t.text().toString()
}

private object PasswordToResult : Function<String, SignUpValidator.ValidationResult> {
    override fun apply(t: String): SignUpValidator.ValidationResult =
        if (t.isEmpty() || t.isPasswordValid()) SignUpValidator.EmptyResult() else SignUpValidator.ValidResult()
}

/**
 * Pairs the latest text of both password fields as Strings for PasswordPairToResult.
 */
private object PasswordPairCombiner : BiFunction<TextViewTextChangeEvent, TextViewTextChangeEvent, Pair<String, String>> {
    override fun apply(t1: TextViewTextChangeEvent, t2: TextViewTextChangeEvent): Pair<String, String> =
        Pair(t1.text().toString(), t2.text().toString())
}

private object PasswordPairToResult : Function<Pair<String, String>, SignUpValidator.ValidationResult> {

    override fun apply(t: Pair<String, String>): SignUpValidator.ValidationResult {
        val (p, pc) = t;

        // Emptiness is checked before equality, so two empty fields give EmptyResult rather than
        // MatchResult. For example, ("abc", "abc") gives MatchResult and ("abc", "abd") gives
        // ValidResult.
        if (p.isEmpty() || pc.isEmpty()) {
            return SignUpValidator.EmptyResult()
        }
        if (p == pc) {
            return SignUpValidator.MatchResult()
        }
        return SignUpValidator.ValidResult()
    }
}

/**
 * This is plain string equality, so two empty fields count as matching, and blank passwords must
 * be rejected by other entries in the combined list.
 */
private object PasswordsMatch : BiFunction<TextViewTextChangeEvent, TextViewTextChangeEvent, Boolean> {
    override fun apply(t1: TextViewTextChangeEvent, t2: TextViewTextChangeEvent): Boolean =
        t1.text().toString() == t2.text().toString()
}
