/*
 * Drives an addresses screen that also shows offices on a map, connecting repository and location
 * calls to the view. The init block subscribes to addressesDataSource.addresses() and pushes each
 * holder to the view, and attachView re-renders it. onMapReady must run first: it stores the map,
 * creates the ClusterManager, and either detects location or waits on the permission observable.
 * Each location path writes to the shared AddressesActivity.currentLocation, which
 * moveCameraToCurrent and detectCountryFromLocation read back. Office lists from the repository
 * replace the clustered markers, and every subscription is registered through addDisposable.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.util.Log
import com.galtaro.shopandshipmobile.data.address.AddressesDataSource
import com.galtaro.shopandshipmobile.data.address.AddressesHolder
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import com.galtaro.shopandshipmobile.ui.officelocator.ClusterRenderer
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import mvp2.RxPresenter
import net.galtaro.sas.R
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import scheduler.RxSchedulers

class AddressesPresenter(
    private val context: Context,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val addressesDataSource: AddressesDataSource,
    private val profileResponse: ProfileResponse) :
    RxPresenter<AddressesView>() {

    /**
     * Written only by detectCountryFromLocation, when reverse geocoding returns at least one
     * address; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var countryCode: String

    /**
     * Null until onMapReady. renderOffices dereferences it with !! after checking only
     * hasGoogleMap, because onMapReady sets the map and this manager together.
     */
    private var clusterManager: ClusterManager<OfficeClusterItem>? = null

    /**
     * Rebuilt on every renderOffices call. Before the first render it is null, so marker lookups
     * through it yield null.
     */
    private var clusterRenderer: ClusterRenderer? = null


    /**
     * Reset to InProgress when the addresses stream is subscribed, then replaced by each emitted
     * holder; attachView uses it to redraw.
     */
    private var addressesHolder: AddressesHolder = AddressesHolder.InProgress
    /**
     * Used for first and continuous location updates, last known location, reverse geocoding and
     * the location settings check.
     */
    private var locationProvider = ReactiveLocationProvider(context)

    /**
     * Runs at construction, usually before a view is attached; renderAddresses then does nothing
     * because view is null, and attachView later draws the stored holder.
     */
    init {
        addDisposable(
            addressesDataSource.addresses()
                .doOnNext {
                    // The holder is stored before rendering so that a view attached later still
                    // gets the latest value.
                    addressesHolder = it
                    renderAddresses()
                }
                .doOnSubscribe { addressesHolder = AddressesHolder.InProgress }
                .subscribe()
        )
    }

    private var selectedMarker: Marker? = null
    private var offices: List<OfficeClusterItem> = ArrayList()
    private val officesSubject: Subject<@JvmSuppressWildcards List<OfficeClusterItem>> =
        BehaviorSubject.create()

    private var googleMap: GoogleMap? = null

    /**
     * Stores the permission observable so onMyLocationClicks can subscribe to it again later.
     * Registers the cluster manager as marker-click and camera-idle listener so markers regroup
     * when the camera stops and taps reach cluster items.
     */
    fun onMapReady(googleMap: GoogleMap, permissionRequest: Observable<Boolean>) {
        this.googleMap = googleMap

        permissionRequest.also { this.permissionRequest = it }

        googleMap.uiSettings?.apply {
            isZoomControlsEnabled = false
            isMyLocationButtonEnabled = true
            isZoomGesturesEnabled = true
            isCompassEnabled = true
            isRotateGesturesEnabled = false
        }

        // mapTypeIndex is 0, so this selects MAP_TYPE_NORMAL.
        this.googleMap?.mapType = mapTypes[mapTypeIndex]

        clusterManager = ClusterManager(context, this.googleMap)
        this.googleMap?.setOnMarkerClickListener(clusterManager)
        this.googleMap?.setOnCameraIdleListener(clusterManager)

        try {
            // With permission already known, location detection starts at once; otherwise each
            // emitted permission result goes to onPermissionResult.
            if (hasLocationPermission) {
                detectUserLocation()
            } else {
                observePermissionRequest(permissionRequest)
            }

            // The marker is looked up through clusterRenderer, so it is null until offices are
            // rendered. Animation runs only when a different marker is tapped, and the list
            // scrolls to the item.
            clusterManager?.setOnClusterItemClickListener {
                it?.let {
                    val marker = clusterRenderer?.getMarker(it)

                    view?.updateOfficeState(
                        it,
                        needToAnimate = marker != selectedMarker,
                        scrollToItem = true
                    )
                    selectMarker(marker)
                }

                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                true
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mapTypes = arrayOf(GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN)

    private var mapTypeIndex = 0

    private var permissionRequest: Observable<Boolean>? = null

    /**
     * Volatile so a value written from a permission callback is seen by later reads on other
     * threads; only onPermissionResult sets it.
     */
    @Volatile
    var hasLocationPermission: Boolean = false

    /**
     * Emissions that arrived while no view was attached were dropped, so the stored holder is
     * drawn again here.
     */
    override fun attachView(view: AddressesView) {
        super.attachView(view)
        renderAddresses()
    }

    /**
     * Does nothing while no location was ever stored.
     */
    fun updateCurrentLocation() {
        if (AddressesActivity.currentLocation == null) return
        // Reverse geocoding runs asynchronously, while the camera move happens straight away.
        detectCountryFromLocation()
        moveCameraToCurrent()
    }

    /**
     * Turns the previous marker back to violet only when a different marker is chosen; tapping the
     * already selected marker just re-applies the orange icon. Both branches store the new marker
     * as selected.
     */
    fun selectMarker(marker: Marker?) {
        try {
            if (selectedMarker != null) {
                if (marker != selectedMarker) {
                    clearSelectedMarker()
                }
                marker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_orange))
                selectedMarker = marker
            } else {
                marker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_orange))
                selectedMarker = marker
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Animates over 320 ms to zoom 11 at the given point and updates the office state without
     * scrolling, unlike a marker tap, which scrolls to the item. The cluster manager is then
     * registered again as marker-click and camera-idle listener.
     */
    fun selectOffice(latLng: LatLng, officeClusterItem: OfficeClusterItem) {
        if (!hasGoogleMap()) {
            return
        }

        try {
            val zoom = 11f
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 320, null)
            val marker = clusterRenderer?.getMarker(officeClusterItem)
            view?.updateOfficeState(officeClusterItem, needToAnimate = true, scrollToItem = false)
            selectMarker(marker)

            googleMap?.setOnMarkerClickListener(clusterManager)
            googleMap?.setOnCameraIdleListener(clusterManager)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showOfficeDetails(officeClusterItem: OfficeClusterItem) {
        view?.showOfficeDetails(officeClusterItem)
    }

    /**
     * The repository result passes unchanged through the identity mapper. Success and most errors
     * both reload the tab, and for the "delivery" option they also remove the address from the
     * view.
     */
    fun setDefaultAddress(id: Long, deliveryOption: String) {
        addDisposable(
            repository.setDefaultAddress(id, deliveryOption)
                .flatMap(SetDefaultAddressMapper)
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe(
                    SetDefaultAddressSubscribeConsumer
                )
                .subscribe(
                    {
                        view?.reloadSelectedTab()
                        if (deliveryOption == "delivery") {
                            view?.removeAddress(id)
                        }
                        },
                    {
                        Log.e("it", "" + it.localizedMessage)
                        Log.e("it", "" + it.message)
                        // This is an exact match on the localized message; any other message takes
                        // the reload path as if the call had succeeded.
                        if (it.localizedMessage == "Address is not found.") {
                            showAddressNotFound(it)
                        } else {
                            view?.reloadSelectedTab()
                            if (deliveryOption == "delivery") {
                                view?.removeAddress(id)
                            }
                        }

                    }
                )
        )
    }

    /**
     * Does nothing with the disposable; the subscription itself is tracked through addDisposable.
     */
    private object SetDefaultAddressSubscribeConsumer : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {

        }
    }

    /**
     * Wraps the value unchanged, so the flatMap above passes the result straight through.
     */
    private object SetDefaultAddressMapper : Function<String, Single<String>> {
        override fun apply(it: String): Single<String> {
            return Single.just(it)
        }
    }

    /**
     * Without permission, each click subscribes to the stored permission observable again, adding
     * one more subscription. If onMapReady has not stored an observable yet, the click is ignored.
     * With permission, the camera jumps to the current location.
     */
    fun onMyLocationClicks(myLocationClicks: Observable<Any>) {
        addDisposable(
            myLocationClicks.subscribe {
                if (!hasLocationPermission) {
                    if (permissionRequest != null) {
                        observePermissionRequest(permissionRequest!!)
                    }
                } else {
                    moveCameraToCurrent()
                }
            }
        )
    }



    /**
     * The selected tab is reloaded after both success and failure; the error itself is not shown.
     */
    fun deleteAddress(id: Long) {
        addDisposable(
            repository.deleteAddress(id)
                .flatMap(DeleteAddressMapper)
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe(
                    DeleteAddressSubscribeConsumer
                )
                .subscribe({
                    view?.reloadSelectedTab()
                },
                    {
                        view?.reloadSelectedTab()
                    })
        )
    }

    private object DeleteAddressSubscribeConsumer : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {

        }
    }

    private object DeleteAddressMapper : Function<String, Single<String>> {
        override fun apply(it: String): Single<String> {
            return Single.just(it)
        }
    }

    private fun hasGoogleMap() = googleMap != null

    /**
     * Every call adds a new subscription, and each emitted boolean goes to onPermissionResult.
     */
    private fun observePermissionRequest(permissionRequest: Observable<Boolean>) {
        addDisposable(
            permissionRequest.subscribe { onPermissionResult(it) }
        )
    }

    /**
     * The icon goes back to violet only if the current renderer still maps this marker to a
     * cluster item. The selection field is cleared in every case.
     */
    fun clearSelectedMarker() {
        if (selectedMarker != null) {
            val renderer = clusterManager?.renderer as DefaultClusterRenderer<*>?
            if (renderer != null && renderer.getClusterItem(selectedMarker) != null)
                selectedMarker!!.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_violet))
        }
        selectedMarker = null
    }


    /**
     * Works in two stages. The first location update is stored and then, whether it arrived or
     * failed, the last known location is read. When that read completes, geocoding and the camera
     * move run. When it ends in any way, continuous updates start.
     */
    fun detectUserLocation() {
        // High accuracy, with updates no closer together than 1000 ms.
        val request = LocationRequest
            .create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setFastestInterval(1000)

        // Runs once the first location update has arrived or failed
        fun runAfterLocationReceived() {
            addDisposable(
                locationProvider.lastKnownLocation
                    .map(DetectedLocationMapper)
                    .compose(rxSchedulers.ioToMainObservable())
                    .doAfterTerminate {
                        Log.e("detectUserLocation", "startReceivingLocationUpdates()")
                        startReceivingLocation()
                    }
                    .subscribe(
                        DetectedLocationConsumer,
                        DetectedLocationErrorConsumer,
                        Action {
                            Log.e("detectUserLocation", "OnComplete")
                            // Runs on completion only, after the consumer has stored a location;
                            // updateCurrentLocation does nothing when no location was ever stored.
                            updateCurrentLocation()
                        }
                    )
            )
        }

        // The shared transformer is typed on Any, so LatLngCastMapper casts the single item back
        // to LatLng afterwards.
        addDisposable(
            locationProvider.getUpdatedLocation(request)
                .map(LocationToLatLngMapper)
                .compose(createLocationTransformer())
                .compose(rxSchedulers.ioToMainObservable())
                .map(LatLngCastMapper)
                .subscribe({
                    // This shared field is later read by moveCameraToCurrent and
                    // detectCountryFromLocation.
                    AddressesActivity.currentLocation = it
                    runAfterLocationReceived()
                }, {
                    runAfterLocationReceived()
                })
        )
    }

    @SuppressLint("MissingPermission")
    private fun startReceivingLocation() {
        Log.e("receivingLocation", "Start detecting")
        val request = LocationRequest
            .create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setFastestInterval(1000)

        addDisposable(
            locationProvider.getUpdatedLocation(request)
                .map(StartLocationLatLngMapper)
                .compose(rxSchedulers.ioToMainObservable())
                .subscribe(LocationCenterConsumer, LocationErrorIgnorer)
        )
    }

    /**
     * Throws ClassCastException for anything other than a LatLng; upstream items come from
     * LocationToLatLngMapper.
     */
    private object LatLngCastMapper : Function<Any, LatLng> {
        override fun apply(t: Any): LatLng {
            return t as LatLng
        }
    }

    private fun createLocationTransformer(): ObservableTransformer<Any, Any> {
        return FirstLocationTransformer
    }

    /**
     * Each source item is first pushed into trigger, which ends the takeUntil branch and is
     * emitted through the merged trigger branch. take(1) then lets one item out and completes,
     * which disposes the update subscription. If the source errors before emitting, the error
     * passes on to the subscriber.
     */
    private object FirstLocationTransformer : ObservableTransformer<Any, Any> {
        override fun apply(observable: Observable<Any>): Observable<Any> {
            val trigger = BehaviorSubject.create<Any>()
            return Observable.merge(observable.doOnNext { trigger.onNext(it) }.takeUntil(trigger), trigger).take(1)
        }
    }

    private object StartLocationLatLngMapper : Function<Location, LatLng> {
        override fun apply(t: Location): LatLng {
            return LatLng(t.latitude, t.longitude)
        }
    }

    /**
     * Replaces the shared location on every update from startReceivingLocation.
     */
    private object LocationCenterConsumer : Consumer<LatLng> {
        override fun accept(t: LatLng) {
            AddressesActivity.currentLocation = t
        }
    }

    private object LocationErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            // Errors while receiving location updates are ignored
        }
    }

    private object LocationToLatLngMapper : Function<Location, LatLng> {
        override fun apply(t: Location): LatLng {
            return LatLng(t.latitude, t.longitude)
        }
    }

    private object DetectedLocationMapper : Function<Location, LatLng> {
        override fun apply(t: Location): LatLng {
            return LatLng(t.latitude, t.longitude)
        }
    }

    /**
     * Stores the last known location, which the completion action then uses for geocoding and the
     * camera move.
     */
    private object DetectedLocationConsumer : Consumer<LatLng> {
        override fun accept(t: LatLng?) {
            Log.e("detectUserLocation", t.toString());
            AddressesActivity.currentLocation = t
        }
    }

    private object DetectedLocationErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Log.e("detectUserLocation", t?.localizedMessage ?: "Unexpected");
        }
    }

    /**
     * Requires currentLocation to be set, since the !! throws otherwise; callers go through
     * updateCurrentLocation, which checks this. At most one result in Locale.US is requested, an
     * empty list leaves countryCode unchanged, and errors go to the view.
     */
    private fun detectCountryFromLocation() {
        addDisposable(
            locationProvider
                .getReverseGeocodeObservable(
                    Locale.US,
                    AddressesActivity.currentLocation!!.latitude,
                    AddressesActivity.currentLocation!!.longitude,
                    1
                )
                .compose(rxSchedulers.ioToMainObservable())
                .doAfterTerminate(DetectCountryTerminator)
                .subscribe(
                    { t ->
                        if (t.size > 0) {
                            countryCode = t[0].countryCode
                        }
                    },
                    { e ->
                        view?.showError(e)
                    })
        )
    }

    /**
     * Does nothing after the geocoding stream terminates.
     */
    private object DetectCountryTerminator : Action {
        override fun run() {

        }
    }

    /**
     * Without a map, nothing happens. Otherwise the camera jumps without animation to zoom 11 on
     * the shared location.
     */
    private fun moveCameraToCurrent() {
        if (!hasGoogleMap()) {
            return
        }

        val zoom = 11f
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(AddressesActivity.currentLocation, zoom))
    }

    private fun renderAddresses() {
        view?.showAddresses(addressesHolder)
    }

    /**
     * Guarded only by hasGoogleMap; clusterManager is assumed set because onMapReady assigns both
     * together.
     */
    private fun renderOffices(result: Array<OfficeClusterItem>) {
        if (!hasGoogleMap()) {
            return
        }

        Log.e("result.size", result.size.toString())

        offices = listOf()

        // Clearing and re-clustering removes the previous office markers from the map before the
        // new list is added.
        clusterManager!!.clearItems()
        clusterManager!!.cluster()

        offices = result.toList()
        // The BehaviorSubject keeps this list and hands it to any later subscriber.
        officesSubject.onNext(offices)

        clusterManager!!.addItems(offices)
        // A new renderer is built for each list so getMarker lookups match the current items.
        clusterRenderer = ClusterRenderer(context, googleMap!!, clusterManager!!)
        clusterManager!!.renderer = clusterRenderer

        // Without permission the camera centres on the first office, and that office's position
        // becomes the current location so reverse geocoding has a point; with no offices the
        // previous current location is used, and if none was ever set updateCurrentLocation
        // does nothing.
        if (!hasLocationPermission) {
            if (offices.size > 0) {
                val office = offices[0]
                AddressesActivity.currentLocation = LatLng(office.latitude, office.longitude)
                moveCameraToCurrent()
            }
            updateCurrentLocation()
        }
    }

    /**
     * The reloaded holder arrives through the subscription opened in init, not as a return value;
     * refreshAddresses and reload both end up here.
     */
    private fun requestAddressReload() {
        this.addressesDataSource.reloadAddresses()
    }

    fun refreshAddresses() {
        this.addressesDataSource.reloadAddresses()
    }

    fun reload() {
        requestAddressReload()
    }

    /**
     * Locker offices go to showOfficeMarkers after rendering, while outlet offices go to
     * showOffices; errors from either go to the view.
     */
    fun loadLockerOffices(countryCode: String) {
        Log.e("countryCode", countryCode.toString())
        addDisposable(
            repository.getOfficesLocker(countryCode = countryCode)
                .flatMap(LockerOfficesMapper)
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe(
                    LockerOfficesSubscribeConsumer
                )
                .subscribe({
                    renderOffices(it)
                    view?.showOfficeMarkers(it)
                },
                    {
                    showError(it)
                    })

        )
    }

    fun loadOutletOffices(countryCode: String) {
        Log.e("countryCode", countryCode.toString())
        addDisposable(
            repository.getOfficesOutlet(countryCode = countryCode)
                .flatMap(OutletOfficesMapper)
                .compose(rxSchedulers.ioToMainSingle())
                .doOnSubscribe(
                    OutletOfficesSubscribeConsumer
                )
                .subscribe({
                    renderOffices(it)
                    view?.showOffices(it)
                },
                    {
                        showError(it)
                    })
        )
    }

    private fun showError(it: Throwable) {
        view?.showError(it)
    }

    /**
     * Does nothing with the disposable; addDisposable tracks the subscription.
     */
    private object LockerOfficesSubscribeConsumer : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {

        }
    }

    /**
     * Identity mapper: the office array is passed on unchanged.
     */
    private object LockerOfficesMapper : Function<Array<OfficeClusterItem>, Single<Array<OfficeClusterItem>>> {
        override fun apply(it: Array<OfficeClusterItem>): Single<Array<OfficeClusterItem>> {
            return Single.just(it)
        }
    }

    /**
     * Does nothing with the disposable; addDisposable tracks the subscription.
     */
    private object OutletOfficesSubscribeConsumer : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {

        }
    }

    /**
     * Identity mapper: the office array is passed on unchanged.
     */
    private object OutletOfficesMapper : Function<Array<OfficeClusterItem>, Single<Array<OfficeClusterItem>>> {
        override fun apply(it: Array<OfficeClusterItem>): Single<Array<OfficeClusterItem>> {
            return Single.just(it)
        }
    }

    /**
     * The exception is not used; the view only shows its set-primary error.
     */
    fun showAddressNotFound(exception: Throwable) {
        view?.showSetPrimaryError()
    }

    // Handles the result of the location permission request
    fun onPermissionResult(granted: Boolean) {
        // The flag is stored first so that later clicks and renderOffices see the new state. On
        // denial nothing else happens.
        hasLocationPermission = granted
        if (granted) {
            detectUserLocation()
            if (hasGoogleMap()) {
                // The my-location layer is enabled only after a grant, because enabling it
                // requires location permission.
                googleMap?.isMyLocationEnabled = true
            }

            val LOCATION_INTERVAL: Long = 5000
            val FASTEST_LOCATION_INTERVAL: Long = 1000

            // Describes a single high-accuracy fix, with a 5000 ms interval and a 1000 ms fastest
            // interval, for the settings check below.
            val locationRequestHighAccuracy =
                LocationRequest
                    .create()
                    .setNumUpdates(1) //only once
                    .setInterval(LOCATION_INTERVAL)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setFastestInterval(FASTEST_LOCATION_INTERVAL)

            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequestHighAccuracy)
                .setAlwaysShow(true)

            addDisposable(
                locationProvider
                    .checkLocationSettings(builder.build())
                    .doOnNext {
                        val status: Status = it.status
                        Log.e("LocationStatus", status.statusMessage.toString());
                        when (status.statusCode) {
                            // Only RESOLUTION_REQUIRED is passed to the view; any other status is
                            // just logged, and the flow continues.
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> view?.onResolutionRequired(
                                it.status
                            )
                        }
                    }
                    .flatMap {
                        // For each settings result, the last known location is read. If it gives
                        // nothing within 5 s, the value of currentLocation captured when this
                        // lambda ran is emitted instead.
                        locationProvider
                            .lastKnownLocation
                            .map(LocationStatusMapper)
                            .timeout(5, TimeUnit.SECONDS, Observable.just(AddressesActivity.currentLocation))
                    }
                    .compose(rxSchedulers.ioToMainObservable())
                    .subscribe(
                        LocationStatusConsumer,
                        LocationStatusErrorConsumer,
                        Action {
                            Log.e("LocationStatus", "OnComplete")
                            // After completion, geocoding and the camera move use whatever
                            // location was stored.
                            updateCurrentLocation()
                        }
                    )
            )

        }
    }

    private object LocationStatusMapper : Function<Location, LatLng> {
        override fun apply(t: Location): LatLng {
            return LatLng(t.latitude, t.longitude)
        }
    }

    /**
     * The !! throws on a null location, and that exception is not caught here.
     */
    private object LocationStatusConsumer : Consumer<LatLng> {
        override fun accept(t: LatLng?) {
            Log.e("LocationStatus", t.toString());
            AddressesActivity.currentLocation = t!!
        }
    }

    /**
     * Errors from the settings and location chain are only logged.
     */
    private object LocationStatusErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Log.e("LocationStatus", t?.localizedMessage ?: "Unexpected");
        }
    }

    companion object
}
