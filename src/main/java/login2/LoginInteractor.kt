/*
 * Declares the login operations: checking one email string, turning two text-change streams into a
 * form-valid flag, and sending the login request as a Single.
 */
package login2

import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse
import io.reactivex.Observable
import io.reactivex.Single
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

interface LoginInteractor {

    fun validateEmail(login: String): Observable<Boolean>

    fun observeFormValid(loginListener: Observable<TextViewTextChangeEvent>,
                         passwordListener: Observable<TextViewTextChangeEvent>): Observable<Boolean>

    fun login(login: String, password: String): Single<LoginResponse>
}
