/*
 * Drives a screen that turns the mailbox's INSR service on or off and shows the mailbox to a
 * logged-in user. The selected state starts from the mailbox's service list and then follows each
 * server call: on success it takes the requested value, and on failure it is set back to the
 * opposite value and the view is told the same. User toggles go from bindSnsProtectChecks through
 * a subject to onSwitchOn or onSwitchOff. Call disposeChecks, or detachView, before binding the
 * switch again.
 */
package mailbox.snsprotect

import android.content.ClipData
import android.content.ClipboardManager
import com.jakewharton.rxbinding2.InitialValueObservable
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.network.model.MailboxResponse
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import mvp2.RxPresenter
import scheduler.RxSchedulers

class SnsProtectPresenter(
    private val mailbox: MailboxResponse,
    private val clipboardManager: ClipboardManager,
    private val sessionHolder: SessionHolder,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) : RxPresenter<SnsProtectView>() {
    /**
     * Held apart from the shared disposables so disposeChecks can cancel the switch binding on its
     * own. A second bindSnsProtectChecks overwrites it without disposing the old one.
     */
    private var checksSubscription: Disposable? = null
    /**
     * Relays user toggles. The init block subscribes to it once, so each value pushed here reaches
     * the view as onSwitchOn or onSwitchOff.
     */
    private val snsProtectSwitcherSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Null when the mailbox lists no INSR service. After a server call it is true or false
     * according to that call's outcome.
     */
    private var insrSelected: Boolean? = isInsrSelected(this.mailbox)

    init {
        this.addDisposable(this.snsProtectSwitcherSubject.subscribe({ selected ->
            if (selected) {
                this.view?.onSwitchOn()
            } else {
                this.view?.onSwitchOff()
            }
        }))
    }

    fun enableSnsProtect() {
        // The loading indicator covers the request. Success sets the state to true, and an error
        // sets it to false and tells the view the service is off.
        this.addDisposable(this.repository.mailboxServiceEnable(this.mailbox.id, SERVICE_CODE)
                .compose(this.rxSchedulers.ioToMainCompletable())
                .doOnSubscribe { this.view?.showLoading() }.doOnTerminate { this.view?.hideLoading() }.subscribe({
                    this.insrSelected = true
                    this.view?.onSnsProtectEnabled()
                }, {
                    this.insrSelected = false
                    this.view?.onSnsProtectDisabled()
                }))
    }

    fun disableSnsProtect() {
        // Mirror of enableSnsProtect: success leaves the state false, and an error restores true
        // and tells the view the service is on.
        this.addDisposable(this.repository.mailboxServiceDisable(this.mailbox.id, SERVICE_CODE)
                .compose(this.rxSchedulers.ioToMainCompletable())
                .doOnSubscribe { this.view?.showLoading() }.doOnTerminate { this.view?.hideLoading() }.subscribe({
                    this.insrSelected = false
                    this.view?.onSnsProtectDisabled()
                }, {
                    this.insrSelected = true
                    this.view?.onSnsProtectEnabled()
                }))
    }

    fun copyToClipboard(label: String, value: String) {
        this.clipboardManager.setPrimaryClip(ClipData.newPlainText(label, value))
        this.view?.showCopied(label)
    }

    override fun attachView(view: SnsProtectView) {
        super.attachView(view)
        // Nothing is shown unless the session is valid and also carries a user.
        if (this.sessionHolder.isValid()) {
            val user = this.sessionHolder.user
            if (user != null) {
                view.showMailbox(this.mailbox, user, this.insrSelected)
            }
        }
    }

    fun bindInfoClicks(infoSnsProtectClicks: Observable<Any>) {
        this.addDisposable(infoSnsProtectClicks.subscribe({ this.view?.navigateToSnsProtectInfo() }))
    }

    fun bindSnsProtectChecks(snsProtectChecks: InitialValueObservable<Boolean>) {
        // skipInitialValue drops the value RxBinding emits at subscribe time, so only real toggles
        // are relayed and the state already on the switch is not.
        this.checksSubscription = snsProtectChecks.skipInitialValue().subscribe { this.snsProtectSwitcherSubject.onNext(it) }
    }

    fun disposeChecks() {
        // The reference is cleared in every case, so calling this twice, or before any binding,
        // does nothing harmful.
        if (this.checksSubscription != null) {
            this.checksSubscription!!.dispose()
        }
        this.checksSubscription = null
    }

    override fun detachView() {
        this.disposeChecks()
        super.detachView()
    }

    /**
     * Returns isSelected of the first service whose code is INSR. For example, services [X,
     * INSR(selected true)] give true, and a list with no INSR gives null.
     */
    private fun isInsrSelected(mailbox: MailboxResponse): Boolean? {
        for (serviceResponse in mailbox.availableServices) {
            if (SERVICE_CODE == serviceResponse.code) {
                return serviceResponse.isSelected
            }
        }
        return null
    }

    companion object {
        private const val SERVICE_CODE = "INSR"
    }
}
