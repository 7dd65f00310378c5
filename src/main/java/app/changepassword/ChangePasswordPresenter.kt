/*
 * Sends a password change to the repository and routes its progress through a separate state
 * presenter that talks to the view. The view is attached to both presenters. The request runs
 * through the schedulers' I/O-to-main transformer, and its subscription is registered with
 * RxPresenter so that destroy can release it.
 */
package app.changepassword

import com.galtaro.shopandshipmobile.data.repository.Repository
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import mvp2.RxPresenter
import scheduler.RxSchedulers

class ChangePasswordPresenter(private val repository: Repository,
                              private val rxSchedulers: RxSchedulers) : RxPresenter<ChangePasswordView>() {

    private val statusPresenter = ChangePasswordStatePresenter()

    override fun attachView(view: ChangePasswordView) {
        super.attachView(view)
        statusPresenter.attachView(view)
    }

    fun changePassword(currentPassword: String, newPassword: String){
        // Loading is shown as soon as the call is subscribed. Completion and failure then each end
        // in one state update.
        val subscription = repository.updatePassword(currentPassword, newPassword)
            .compose(rxSchedulers.ioToMainCompletable())
            .doOnSubscribe(Consumer { statusPresenter.showLoading() })
            .subscribe(Action { statusPresenter.showSuccess() }
                , Consumer { error -> statusPresenter.showError(error) })
        addDisposable(subscription)
    }

    override fun destroy() {
        statusPresenter.detachView()
        super.destroy()
    }

}
