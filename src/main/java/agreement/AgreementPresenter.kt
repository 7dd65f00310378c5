/*
 * Drives the agreement screen. Attaching a view opens the agreement page URL, and the view's input
 * streams are bound through bindAgreeChanges and bindNextClicks. Each agree toggle is stored in
 * submitButtonState and copied to the view's submit button. A next click sends the agreement
 * confirmation only while the stored flag is true. Confirmation and logout run as Rx calls
 * composed with the injected schedulers. Each one navigates on success or shows the error's
 * message on failure, and every subscription is registered with addDisposable.
 */
package agreement

import com.galtaro.shopandshipmobile.data.loginflow.LoginFlowManager
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager
import io.reactivex.Observable
import mvp2.RxPresenter
import scheduler.RxSchedulers

class AgreementPresenter(private val repository: Repository, private val rxSchedulers: RxSchedulers, sessionHolder: SessionHolder,
                         private val sessionManager: SessionManager,private val loginFlowManager: LoginFlowManager) : RxPresenter<AgreementView>() {

    /**
     * Holds the agreed flag that next clicks consult; it is never attached to a view here, so its
     * own view calls reach nothing.
     */
    private val submitButtonState = SubmitButtonState()

    private fun showAgreementPage() {
        view?.openUrl("https://www.parcel-portal.example/en/agreement")
    }

    private fun moveToNext() {
        checkAgreement()
    }

    /**
     * A next click while the flag is false does nothing: it sends no request and shows no message.
     */
    private fun checkAgreement() {
        if(submitButtonState.isAgreed()){
            sendAgreement()
        }
        }

    fun setSubmitEnabled(enabled: Boolean) {
        this.view?.setSubmitButtonEnabled(enabled)

    }

    fun sendAgreement() {

        addDisposable(repository.confirmedAgreement()
                .compose(rxSchedulers.ioToMainCompletable())
                .doOnSubscribe { }
                .subscribe({
                    view?.navigateToNext()
                }, { view?.showMessage(it.localizedMessage) })
        )
    }

    fun bindNextClicks(nextClicks: Observable<Any>) {

        addDisposable(nextClicks.subscribe { moveToNext() })

    }

    /**
     * The view is attached before the page is opened, because showAgreementPage calls through the
     * nullable view and would do nothing without it.
     */
    fun onViewAttached(view: AgreementView) {
        super.attachView(view)
        showAgreementPage()
    }


    fun bindAgreeChanges(agreeTermsConditionsChanges: Observable<Boolean>) {
        addDisposable(agreeTermsConditionsChanges.subscribe { agreed ->
            submitButtonState.setAgreed(agreed)
            setSubmitEnabled(agreed)
        })
    }

    fun logOut() {
        addDisposable(sessionManager.logOut()
                .compose(rxSchedulers.ioToMainCompletable())
                .subscribe({
                    view?.navigateToOnBoarding()
                }, { view?.showMessage(it.localizedMessage) }))
    }


    }
