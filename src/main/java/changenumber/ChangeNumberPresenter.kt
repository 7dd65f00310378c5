/*
 * Changes the session user's phone number through the repository and reports progress to the
 * change-number screen. Attach and detach are passed on to an inner StatusPresenter, which turns
 * loading, success and error into results for the view. changePhoneNumber sends an account update
 * built from the session user with only the phone number replaced. On success it writes the new
 * number into the session.
 */
package changenumber

import android.widget.TextView
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAccountRequest
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon
import mvp2.RxPresenter
import scheduler.RxSchedulers

class ChangeNumberPresenter(private val sessionHolder: SessionHolder, private val repository: Repository, private val rxSchedulers: RxSchedulers):
    RxPresenter<ChangeNumberView>() {

    private val statusPresenter = StatusPresenter()

    override fun attachView(view: ChangeNumberView) {
        super.attachView(view)
        statusPresenter.attachView(view)
    }

    override fun detachView() {
        statusPresenter.detachView()
        super.detachView()
    }

    fun changePhoneNumber(newPhone: String) {
        val user = sessionHolder.user
        // If there is no session user, nothing is sent and the view receives no status at all.
        if (user != null) {
            addDisposable(repository.updateAccount(UpdateAccountRequest(user.userId, user.email, newPhone, user.firstName, user.lastName, user.countryCode, true,0,""))
                .compose(rxSchedulers.ioToMainCompletable())
                .doOnSubscribe { statusPresenter.showLoading() }
                .subscribe({ sessionHolder.updatePhoneNumber(newPhone)
                    // The session is updated only after the request completes, so a failed request
                    // leaves the stored number unchanged.
                    statusPresenter.showSuccess() }, {
                        statusPresenter.showError(it)
                    }))
        }
    }

    fun prefillPhoneNumber(editTextWithIcon: EditTextWithIcon) {
        // If there is no user or no phone number, setText receives null and the field is cleared.
        editTextWithIcon.editText.setText(sessionHolder.user?.mobilePhone, TextView.BufferType.EDITABLE)
    }
}
