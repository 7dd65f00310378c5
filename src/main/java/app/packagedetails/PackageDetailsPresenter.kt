/*
 * Presents a single package's details. Most state changes and view calls go through a
 * PackageDetailPresenter helper, and this class owns the Rx subscriptions. While constructing, it
 * restores the session if needed, then subscribes to the package list, loads any saved nickname,
 * and reloads packages when no package number was given. Once a view is attached, the screen binds
 * nickname text events, which are saved to the database, and can request a payment URL or check
 * submitted shipment requests. Every subscription is registered through addDisposable.
 */
package app.packagedetails

import android.view.KeyEvent

import com.galtaro.shopandshipmobile.data.database.DatabaseManager
import com.galtaro.shopandshipmobile.data.packages.PackagesDataSource
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlRequest
import com.galtaro.shopandshipmobile.data.session.SessionHolder
import com.galtaro.shopandshipmobile.data.session.SessionManager

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.util.concurrent.Callable

import mvp2.RxPresenter

import com.jakewharton.rxbinding2.InitialValueObservable

import scheduler.RxSchedulers

import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent

class PackageDetailsPresenter(
    packageId: Long,
    private val packageNumber: String?,
    initialItem: PackageItem?,
    packagesDataSource: PackagesDataSource,
    private val rxSchedulers: RxSchedulers,
    private val repository: Repository,
    private val sessionHolder: SessionHolder,
    sessionManager: SessionManager,
    private val databaseManager: DatabaseManager
) : RxPresenter<PackageDetailsView>() {

    /**
     * This helper holds the package, nickname and loading state and forwards them to the view
     * while one is attached.
     */
    private val detailsState: PackageDetailPresenter =
        PackageDetailPresenter(packageId, packageNumber, initialItem)

    init {
        // A session restore is attempted only when the current one is not valid.
        if (!sessionHolder.isValid()) {
            sessionManager.restoreSession()
        }

        // Validity is checked again after the restore, so data loading starts only if a usable
        // session now exists.
        if (sessionHolder.isValid()) {
            addDisposable(packagesDataSource.packages().doOnNext {
                detailsState.setPackagesHolder(it)
            }.subscribe())

            // The saved nickname is looked up only for a known package number; lookup errors are
            // swallowed, so the screen just shows no nickname.
            packageNumber?.let { packageNumber ->
                addDisposable(databaseManager.getNickname(packageNumber)
                    .toObservable()
                    .compose(rxSchedulers.ioToMainObservable())
                    .subscribe(
                        { nickname ->
                            detailsState.updateNickName(nickname.nickName)
                        },
                        NoOpErrorConsumer
                    )
                )
            }

            // With no package number, the package list is reloaded.
            if (packageNumber == null) {
                packagesDataSource.reload()
            }
        }
    }

    fun requestPaymentUrl() {
        // User fields are read with safe calls, so any of them is null in the request when no user
        // is set.
        val generateUrlRequest = GenerateUrlRequest(
            sessionHolder.user?.mobilePhone,
            sessionHolder.user?.countryCode,
            detailsState.getPackageIdText(),
            detailsState.getCurrency(),
            detailsState.getDestinationCity(),
            sessionHolder.user?.email
        )
        // Loading is shown on subscribe and hidden in doFinally, so it ends after either a success
        // or an error.
        val generateUrlRequestDisposable = repository.generatePaymentUrl(generateUrlRequest)
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe { detailsState.showLoading() }
            .doFinally { detailsState.hideLoading() }
            .subscribe({ detailsState.onGenerateUrlSuccess(it) }, { detailsState.onGenerateUrlError(it) })
        addDisposable(generateUrlRequestDisposable)
    }

    override fun attachView(view: PackageDetailsView) {
        super.attachView(view)

        // The helper receives the view after the base class has stored it.
        detailsState.attachView(view)

        // After attaching, the view is told about an expired session if restoring it during
        // construction did not succeed.
        if (!sessionHolder.isValid()) {
            view.showSessionExpired()
        }
    }

    fun bindInputEvents(
        textChangeEvents: InitialValueObservable<TextViewTextChangeEvent>,
        editorActionEvents: Observable<TextViewEditorActionEvent>
    ) {
        // skip(1) drops the initial value that InitialValueObservable emits on subscribe, so
        // binding does not resave the current text; trimming before distinctUntilChanged means
        // "Box " and "Box" count as one value.
        val textChangesDisposable = textChangeEvents
            .skip(1)
            .map(TrimmedTextMapper)
            .distinctUntilChanged()
            .doOnNext { detailsState.setNickName(it) }
            .flatMapCompletable { nickname ->
                Completable.defer(object : Callable<CompletableSource> {
                    // defer builds the save only when a nickname arrives, and without a package
                    // number it completes with nothing to save.
                    override fun call(): CompletableSource {
                        return if (packageNumber != null) {
                            // The save runs on the io scheduler and swallows its errors, so one
                            // failed write does not end the text subscription.
                            Completable.fromAction {
                                databaseManager.saveNickname(
                                    packageNumber,
                                    nickname
                                )
                            }.subscribeOn(rxSchedulers.ioScheduler()).onErrorComplete()
                        } else {
                            // Just go along.
                            Completable.complete()
                        }
                    }
                })
            }
            .compose(rxSchedulers.ioToMainCompletable())
            .subscribe(NoOpAction)
        addDisposable(textChangesDisposable)

        // A missing key event maps to -1, so IME actions with no key event hide the keyboard; only
        // ACTION_DOWN events are skipped.
        val editorDisposable = editorActionEvents.subscribe { event ->
            val action = event.keyEvent()?.action ?: -1
            val keyActionDown = action == KeyEvent.ACTION_DOWN
            if (keyActionDown) {
                return@subscribe
            }

            view?.hideKeyboard()
        }
        addDisposable(editorDisposable)
    }

    fun showPackageNumber() {
        // Nothing is shown when there is no package number.
        view?.showPackageNumber(packageNumber ?: return)
    }

    fun checkSubmittedShipments() {
        // Submitted shipment requests can only be checked for a known package number.
        if (packageNumber == null) return

        // The previous exist status is reset on subscribe, before the new result or error arrives.
        val checkResultDisposable = repository.getSubmittedShipmentRequests(packageNumber)
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe { detailsState.resetExistStatus() }
            .subscribe({ detailsState.onExistChecked(it) }, { detailsState.onExistCheckError(it) })

        addDisposable(checkResultDisposable)
    }

    override fun detachView() {
        // The helper is detached before the base class drops the view.
        detailsState.detachView()
        super.detachView()
    }

    /**
     * An error consumer that ignores the error, used for the nickname lookup.
     */
    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // NoOp
        }
    }

    /**
     * Maps a text change event to its trimmed text.
     */
    private object TrimmedTextMapper : Function<TextViewTextChangeEvent, String> {
        override fun apply(event: TextViewTextChangeEvent) = event.text().toString().trim()
    }

    /**
     * Used as the completion callback of the nickname save stream.
     */
    private object NoOpAction : Action {
        override fun run() {
            // NoOp
        }
    }
}
