/*
 * Validates email input locally and sends password resets to the repository, turning network
 * failures into business exceptions.
 */
package account

import app.transform.ObservableTransformers
import app.util.isValidEmail
import com.galtaro.shopandshipmobile.business.Exceptions
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Completable
import io.reactivex.Observable

class AccountUseCaseImpl(private val mRepository: Repository): AccountUseCase {

  /**
   * Emits true or false on each edit but drops repeats, so typing "a" then "ab" yields a single
   * true.
   */
  override fun validateEmailChanges(emailChanges: Observable<TextViewTextChangeEvent>): Observable<Boolean> {
    return emailChanges
      .compose(ObservableTransformers.textStream())
      .map(NotEmptyPredicate)
      .distinctUntilChanged()
  }

  override fun resetPassword(email: String): Completable {
    // An invalid address fails at once with EmailValidationError and never reaches the repository.
    return if (email.isValidEmail()) {
      mRepository.resetPassword(email).onErrorResumeNext(RetrofitErrorMapper)
    } else {
      Completable.error(Exceptions.EmailValidationError())
    }
  }
}
