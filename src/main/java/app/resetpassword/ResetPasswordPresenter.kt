/*
 * Reset-password presenter contract. On top of Presenter's attach and detach, it takes the
 * screen's email text and keyboard-action streams and its reset and back click streams.
 */
package app.resetpassword

import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import io.reactivex.Observable
import mvp2.Presenter

interface ResetPasswordPresenter : Presenter<ResetPasswordView> {

    fun bindEmailInput(textChanges: Observable<TextViewTextChangeEvent>,
                       actionEvents: Observable<TextViewEditorActionEvent>)

    fun bindButtonClicks(resetClicks: Observable<Any>,
                         backClicks: Observable<Any>)
}
