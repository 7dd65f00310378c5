/*
 * Contract for account screens: turns email text events into a non-empty flag and requests
 * password resets.
 */
package account

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Completable
import io.reactivex.Observable

interface AccountUseCase {
    fun validateEmailChanges(emailChanges: Observable<TextViewTextChangeEvent>): Observable<Boolean>
    fun resetPassword(email: String): Completable
}
