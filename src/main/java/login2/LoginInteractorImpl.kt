/*
 * Implements the login operations on top of a Repository and uses three stateless function objects
 * as the Rx operator arguments. The email is checked before any network call, so login fails at
 * once with EmailValidationError for a malformed address. Repository errors are remapped into
 * domain exceptions. The form-valid stream waits only until both text fields have emitted.
 */
package login2

import app.transform.ObservableTransformers
import app.util.isValidEmail
import com.galtaro.shopandshipmobile.business.Exceptions
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

class LoginInteractorImpl(private val repository: Repository): LoginInteractor {
    /**
     * Empty input counts as valid, so a blank field shows no error; a non-empty malformed address
     * makes the Observable end with an error instead of emitting false.
     */
    override fun validateEmail(login: String): Observable<Boolean> {
        return Observable.just(login).map(EmailValidator)
    }

    override fun observeFormValid(loginListener: Observable<TextViewTextChangeEvent>,
                                  passwordListener: Observable<TextViewTextChangeEvent>): Observable<Boolean> {
        // The combiner ignores both strings, so this emits true once each field has produced text,
        // and distinctUntilChanged then stops any further emission.
        return Observable.combineLatest(
                loginListener.compose(ObservableTransformers.textStream()).distinctUntilChanged(),
                passwordListener.compose(ObservableTransformers.textStream()).distinctUntilChanged(),
                AlwaysTrueCombiner
        ).distinctUntilChanged()
    }

    override fun login(login: String, password: String): Single<LoginResponse> {
        return if (login.isValidEmail()) {
            repository.login(login, password).onErrorResumeNext(RetrofitErrorMapper)
        } else {
            Single.error(Exceptions.EmailValidationError())
        }
    }

    private object AlwaysTrueCombiner : BiFunction<String, String, Boolean> {
        override fun apply(t1: String, t2: String) = true
    }

    /**
     * Casts the failure to RetrofitException and passes it to Exceptions.toThrowable, so the
     * Single still ends in the error path, now with the converted exception.
     */
    private object RetrofitErrorMapper : Function<Throwable, SingleSource<LoginResponse>> {
        override fun apply(t: Throwable): SingleSource<LoginResponse> {
            return Single.error(Exceptions.toThrowable(t as RetrofitException))
        }
    }

    private object EmailValidator : Function<String, Boolean> {
        override fun apply(t: String): Boolean {
            return if (t.isNotEmpty())
                if (t.isValidEmail()) true
                else throw Exceptions.EmailValidationError()
            else true
        }
    }
}
