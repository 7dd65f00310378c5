/*
 * Sets the contract LoginFragment drives. The fragment hands over its Rx view streams through the
 * two bind methods, then calls login and sendActivationEmail from view callbacks, and the results
 * come back through LoginView.
 */
package app.login2

import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import mvp2.Presenter

interface LoginPresenter : Presenter<LoginView> {

    fun bindInputEvents(
        loginChanges: Observable<TextViewTextChangeEvent>,
        passwordChanges: Observable<TextViewTextChangeEvent>,
        passwordActions: Observable<TextViewEditorActionEvent>,
        loginFocus: Observable<Boolean>
    )

    fun bindClickEvents(loginClicks: Observable<Any>, forgotClicks: Observable<Any>)

    fun login(password: String)

    fun sendActivationEmail(email: String)
}
