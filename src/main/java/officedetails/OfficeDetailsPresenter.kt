/*
 * Presents one office's details. Once a view attaches, it asks the view to show the office given
 * at construction on a map, positioned with the static current location held by AddressesActivity,
 * which may be null. A push-notification switch is bound together with an address id and office
 * type. Every user toggle after the switch's initial value calls setDefaultAddress, which sends
 * that id and type to the repository. The result is only logged, and a failure is shown as a
 * message.
 */
package officedetails

import android.util.Log
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.AddressesActivity
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import mvp2.RxPresenter
import com.jakewharton.rxbinding2.InitialValueObservable
import scheduler.RxSchedulers

class OfficeDetailsPresenter(private val officeClusterItem: OfficeClusterItem,
                             private val repository: Repository,
                             private val rxSchedulers:RxSchedulers) : RxPresenter<OfficeDetailsView>() {


    /**
     * Holds the switch subscription; it is kept in this field rather than passed to addDisposable.
     */
    private var disposable: Disposable? = null
    /**
     * Last switch value seen; it stays null until the first user toggle.
     */
    private var pushNotificationEnabled : Boolean ? =null

    private fun openMap() {

        view?.showOnMap(officeClusterItem, AddressesActivity.currentLocation)
    }

    fun bindPushNotification(switchPushNotification: InitialValueObservable<Boolean>,id:Long,officeType:String){
        // Skipping the initial value means binding alone sends no request; only later toggles do.
        disposable = switchPushNotification.skipInitialValue().subscribe {


            pushNotificationEnabled = it
            setDefaultAddress(id,officeType)
        }
    }
    fun onViewAttached(view: OfficeDetailsView) {
        super.attachView(view)
        // The view must be attached first, since openMap reads view.
        openMap()
    }

    fun setDefaultAddress(addressID:Long, deliveryOption:String){
        Log.e("addressID",""+addressID)
        Log.e("deliveryOption",""+deliveryOption)
        // Registered through addDisposable, so it is tied to this presenter's disposable set; a
        // failure is shown to the user.
        addDisposable(repository.setDefaultAddress(addressID, deliveryOption)
                .flatMap { Single.just(it) }
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe { }
                .subscribe({

                    Log.e("it",""+it)
                }, { view?.showMessage(it.localizedMessage ?: it.toString()) })
        )


    }
}
