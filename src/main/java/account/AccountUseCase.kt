package account

import events.TextChangeEvent
import io.reactivex.Completable
import io.reactivex.Observable

interface AccountUseCase {
    /**
     * Emits whether the typed email text is non-empty.
     */
    fun validateEmailChanges(emailChanges: Observable<TextChangeEvent>): Observable<Boolean>
    fun resetPassword(email: String): Completable
}
