/*
 * Drives an office-finder map screen: it configures a GoogleMap, takes a location permission
 * result, locates the user, reverse-geocodes that position to a country code, loads offices for it
 * and shows them as clustered markers. The main control path runs attachMap, then the permission
 * result, then proceedLoadingOffices, detectCountryCode, loadOffices and finally
 * showOfficeClusters. Location results flow into currentLatLng, which feeds camera moves, the
 * geocoding call and the office details shown by the view. Office and place searches are debounced
 * RxJava pipelines built in init that publish to BehaviorSubjects the view observes. Every
 * subscription goes through addDisposable, and map-dependent steps return early until attachMap
 * has stored the map.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.content.Context
import android.util.Log
import mvp2.RxPresenter
import com.galtaro.shopandshipmobile.data.country.CountryDetector
import com.galtaro.shopandshipmobile.data.repository.Repository
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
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
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.Locale
import java.util.concurrent.TimeUnit
import net.galtaro.sas.R
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import scheduler.RxSchedulers

class OfficeLocatorPresenterImpl(
    private val context: Context,
    countryDetector: CountryDetector,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers
) : RxPresenter<OfficeLocatorView>(), OfficeLocatorPresenter, OfficeLocatorView2 {

    /**
     * Index into zoomLevels for the current map type; cycleMapMode advances it and wraps it back
     * to zero.
     */
    private var mapModeIndex: Int = 0;
    private val locationProvider = ReactiveLocationProvider(context);
    /**
     * Starting user position, overwritten by location results; each location chain's timeout falls
     * back to it, so a lookup that yields nothing leaves the current value in place.
     */
    private var currentLatLng: LatLng = LatLng(25.263056, 55.297222);
    private var cameraLatLng: LatLng = LatLng(-28.0473, 26.2041);
    private var googleMap: GoogleMap? = null;
    /**
     * Marker currently drawn with the orange icon; clearHighlightedMarker gives it the violet icon
     * again and resets this field to null.
     */
    private var highlightedMarker: Marker? = null;
    /**
     * Offices from the last load; the office search filters this list, so a query typed before the
     * first load matches nothing.
     */
    private var officeItems: List<OfficeClusterItem> = ArrayList();
    /**
     * Stays null until reverse geocoding returns an address, and getOffices then receives null.
     */
    private var countryCode: String? = null;
    /**
     * As a BehaviorSubject it replays the latest office list to each new subscriber.
     */
    private val officesSubject = BehaviorSubject.create<List<OfficeClusterItem>>();
    private val placesSubject = BehaviorSubject.create<List<PlaceInfo>>();
    /**
     * Holds at most five places the user picked, oldest first; they are shown while the place
     * query is shorter than two characters.
     */
    private val recentPlaces = ArrayList<PlaceInfo>();

    @Volatile
    private var permissionGranted: Boolean = false;
    /**
     * Kept so that a my-location click can subscribe to it again while permission is not granted.
     */
    private var permissionRequest: Observable<Boolean>? = null;
    /**
     * Holds the ClusterManager created in attachMap together with googleMap, which the non-null
     * assertions in showOfficeClusters depend on.
     */
    private var clusterRenderer: ClusterManager<OfficeClusterItem>? = null;
    /**
     * The renderer currently installed on the ClusterManager, used to find the marker drawn for an
     * office item.
     */
    private var clusterRenderer2: ClusterRenderer? = null
    private val searchQuerySubject = BehaviorSubject.create<String>();
    private val searchOfficeSubject = BehaviorSubject.create<String>();
    private val searchPlaceSubject = BehaviorSubject.create<String>();
    // map types: normal, hybrid, terrain
    private val zoomLevels = arrayOf<Int>(1, 4, 3);

    /**
     * Both search pipelines are built once here and live as long as the presenter's disposables.
     */
    init {
        countryDetector.currentCountry;
        addDisposable(
            searchOfficeSubject
                .debounce(KEYSTROKE_MS, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap<List<OfficeClusterItem>> {
                    // switchMap drops an older filtering pass when a newer query arrives;
                    // officeItems is read when the query clears the 100 ms debounce, so typing "d"
                    // then "du" within that window filters only for "du".
                    Observable.just(officeItems)
                        .flatMap(OfficesFlattener)
                        .filter(OfficeQueryFilter(it))
                        .toList().toObservable()
                }
                .compose(rxSchedulers.computationToMainObservable())
                .subscribe({
                officesSubject.onNext(it)
                }, {
                view?.showError(it)
                })
        );
        addDisposable(
            searchPlaceSubject
                .switchMap {
                    // Queries shorter than two characters show a snapshot copy of the recent
                    // places instead of calling autocomplete: "a" lists the recent places, while
                    // "ab" requests predictions.
                    if (it.length < 2) Observable.just(recentPlaces.toList())
                    else {
                        Observable.just(it)
                            .debounce(KEYSTROKE_LONG_MS, TimeUnit.MILLISECONDS)
                            .distinctUntilChanged()
                            .flatMap {
                                // Each prediction buffer is copied into PlaceInfo items and
                                // released by PlaceResultMapper.
                                locationProvider
                                    .getPlaceAutocompletePredictions(it, null, null)
                                    .flatMapSingle(PlaceResultMapper)
                            }
                    }
                }
                .compose(rxSchedulers.computationToMainObservable())
                .subscribe({
                    placesSubject.onNext(it)
                }, {
                    view?.showError(it)
                })
        );
    }

    companion object {
        private val LOG = "OfficeLocatorPresenter";
        private val TAG_LOCATION = "receivingLocation";
        /**
         * KEYSTROKE_MS debounces the office search; KEYSTROKE_LONG_MS is used in the place search.
         */
        private val KEYSTROKE_MS: Long = 100;
        private val KEYSTROKE_LONG_MS: Long = 1000;
        /**
         * Seconds allowed for the location lookups in detectUserLocation and detectAnyLocation
         * before they fall back to currentLatLng.
         */
        private val CLUSTER_CLEAR_TIMEOUT = 5.toLong();
    }

    private fun moveCameraToCurrent() {
        if (!isMapReady()) return;
        // Moves the camera without animation to currentLatLng at zoom level 10.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 10f));
    }

    /**
     * Progress is always hidden, but the offices are only stored and drawn when the map is
     * attached; otherwise the loaded array is dropped.
     */
    private fun showOfficeClusters(items: Array<OfficeClusterItem>) {
        view?.hideProgress();
        if (isMapReady()) {
            // Removes every marker from the map before the cluster manager is refilled, so no
            // markers from an earlier load remain.
            googleMap?.clear();
            officeItems = items.toList();
            officesSubject.onNext(officeItems);
            clusterRenderer!!.clearItems();
            clusterRenderer!!.addItems(officeItems);
            // A new renderer is created on every load and kept in clusterRenderer2, so later
            // marker lookups go to the renderer that drew the current markers.
            clusterRenderer!!.setRenderer(ClusterRenderer(context, googleMap!!, clusterRenderer!!).also {
                clusterRenderer2 = it;
            })
            clusterRenderer?.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<OfficeClusterItem> {
                override fun onClusterItemClick(item: OfficeClusterItem): Boolean {
                    val marker = clusterRenderer2?.getMarker(item);
                    highlightMarker(marker);
                    view?.showOfficeDetails(item, currentLatLng);
                    // Returning true consumes the click, so the map's default marker handling does
                    // not run.
                    return true;
                }
            });
            // Search is enabled only once offices are on the map.
            view?.setSearchEnabled(true);
        }
    }

    private fun showOfficesError(it: Throwable) {
        view?.hideProgress();
        view?.showError(it);
    }

    private fun highlightMarker(marker: Marker?) {
        if (marker == null) return;
        // Clearing first gives the previous marker the violet icon again and sets the bottom map
        // padding to zero before the new marker turns orange.
        clearHighlightedMarker();
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_orange));
        if (highlightedMarker != null) {
            highlightedMarker = marker;
            moveToHighlightedMarker();
        }
        else highlightedMarker = marker;
    }

    private fun addRecentPlace(place: PlaceInfo) {
        if (recentPlaces.contains(place)) return;
        // With five places already stored, the one at index zero is dropped before the sixth is
        // added; the stored copy has its last flag set to true.
        if (recentPlaces.size > 4) recentPlaces.removeAt(0);
        recentPlaces.add(PlaceInfo(place.title, place.placeId, true));
    }

    private fun isMapReady(): Boolean {
        return googleMap != null;
    }

    private fun detectCountryCode() {
        addDisposable(locationProvider
            .getReverseGeocodeObservable(Locale.US, currentLatLng.latitude, currentLatLng.longitude, 1)
            .compose(rxSchedulers.ioToMainObservable())
            .doAfterTerminate {
                // Runs after success or error, so offices load even when geocoding fails, using
                // whatever countryCode was set before.
                loadOffices();
            }
            .subscribe({
                // An empty address list leaves countryCode unchanged.
                if (it.size > 0) countryCode = it[0].countryCode;
            }, {
                view?.showError(it);
            }));
    }

    /**
     * Tries the detected country first and falls back to null only when it returns an empty result.
     */
    override fun loadOffices() {
        addDisposable(repository
            .getOffices(countryCode)
            .flatMap {
                // An error from the first request skips this fallback and goes straight to
                // showOfficesError.
                if (!it.isEmpty()) Single.just(it)
                else repository.getOffices(null);
            }
            .compose(rxSchedulers.ioToMainSingle())
            .doOnSubscribe {
                // Progress appears on subscription; both the success and the error path hide it
                // again.
                view?.showProgress();
            }
            .subscribe({
                showOfficeClusters(it);
            },{
                showOfficesError(it);
            }));

    }

    /**
     * Both the denied path and the end of the granted path's lookup lead to proceedLoadingOffices,
     * so offices load once either way.
     */
    override fun onPermissionResult(granted: Boolean) {
        permissionGranted = granted;
        if (granted) {
            if (isMapReady()) googleMap?.isMyLocationEnabled = true;
            // This request is only passed to the settings check; continuous updates are requested
            // separately in startLocationUpdates.
            val request = LocationRequest.create()
                .setNumUpdates(1)
                .setInterval(5000)
                .setPriority(100)
                .setFastestInterval(1000);
            addDisposable(locationProvider
                .checkLocationSettings(LocationSettingsRequest.Builder()
                    .addLocationRequest(request)
                    .setAlwaysShow(true)
                    .build())
                .doOnNext {
                    val status = it.status;
                    Log.d("LocationStatus", status.statusMessage.toString())
                    // When the settings need a resolution, the view receives the status, and the
                    // chain still goes on to read the last known location.
                    if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        view?.onResolutionRequired(status);
                    }
                }
                .flatMap {
                    // Reads the last known location, falls back to currentLatLng as it was when
                    // this step ran if nothing arrives within 5 seconds, and starts continuous
                    // updates once the lookup ends with completion or error.
                    locationProvider.lastKnownLocation
                        .doAfterTerminate { startLocationUpdates() }
                        .map(CurrentLocationMapper)
                        .timeout(5, TimeUnit.SECONDS, Observable.just(currentLatLng))
                }
                .compose(rxSchedulers.ioToMainObservable())
                .subscribe ({
                        Log.d("LocationStatus", it.toString())
                        currentLatLng = it;
                    }, LocationStatusErrorLogger,
                    {
                        Log.d("LocationStatus", "OnComplete");
                        proceedLoadingOffices();
                    }));

        } else {
            proceedLoadingOffices();
        }
    }

    override fun attachMap(googleMap: GoogleMap, permissionRequest: Observable<Boolean>) {
        this.googleMap = googleMap;
        this.permissionRequest = permissionRequest;
        googleMap.uiSettings?.let {
            it.isZoomControlsEnabled = false;
            it.isMyLocationButtonEnabled = true;
            it.isZoomGesturesEnabled = true;
            it.isCompassEnabled = true;
            it.isRotateGesturesEnabled = false;
        }
        googleMap.mapType = zoomLevels[mapModeIndex];
        clusterRenderer = ClusterManager<OfficeClusterItem>(context, googleMap);
        // The ClusterManager serves as the map's marker-click and camera-idle listener, so clicks
        // reach the item listener set in showOfficeClusters and clusters are recomputed when the
        // camera stops.
        googleMap.setOnMarkerClickListener(clusterRenderer);
        googleMap.setOnCameraIdleListener(clusterRenderer);
        // Subscribed last, after googleMap is stored, so a permission result can turn on the
        // my-location layer.
        handlePermissionRequest(permissionRequest);
    }

    /**
     * Called from both permission outcomes and from detectAnyLocation; the camera moves first,
     * then geocoding starts, and geocoding in turn triggers loadOffices.
     */
    fun proceedLoadingOffices() {
        Log.d(LOG, "proceedLoadingOffices");
        moveCameraToCurrent();
        detectCountryCode();
    }

    fun setCameraLatLng(latLng: LatLng) {
        cameraLatLng = latLng;
    }

    fun setCurrentLatLng(latLng: LatLng) {
        currentLatLng = latLng;
    }

    fun getCurrentLatLng(): LatLng {
        return currentLatLng;
    }

    override fun setMapPadding(value: Int) {
        // Sets only the bottom padding; clearHighlightedMarker resets it to zero.
        googleMap?.setPadding(0, 0, 0, value);
    }

    override fun bindMapControls(myLocationClicks: Observable<Any>, layersClicks: Observable<Any>) {
        addDisposable(myLocationClicks
            .subscribe {
                // Without permission, each click subscribes to the stored permission request again
                // and adds another disposable.
                if (!permissionGranted) {
                    permissionRequest?.let { handlePermissionRequest(it); }
                } else {
                    moveCameraToCurrent();
                }
            });
        addDisposable(layersClicks
            .subscribe {
                cycleMapMode();
            });
    }

    override fun getQueryChanges(): Subject<String> {
        return searchQuerySubject;
    }

    override fun searchPlaces(it: String) {
        // Feeds the office search pipeline, not the place autocomplete one.
        searchOfficeSubject.onNext(it);
    }

    override fun onOfficeSelected(office: OfficeClusterItem) {
        // Returns without effect until offices have been drawn once, because clusterRenderer2 is
        // only set in showOfficeClusters.
        val renderer = clusterRenderer2 ?: return;
        view?.collapseSearchView();
        val marker = renderer.getMarker(office);
        highlightMarker(marker);
        view?.showOfficeDetails(office, currentLatLng);
    }

    override fun getOffices(): Observable<List<OfficeClusterItem>> = officesSubject;

    override fun getRecentPlaces(): Observable<List<PlaceInfo>> = placesSubject;

    override fun onPlaceSelected(place: PlaceInfo) {
        addDisposable(
            locationProvider.getPlaceById(place.placeId)
                .take(1)
                .compose(rxSchedulers.ioToMainObservable())
                .doOnSubscribe {
                    view?.showLoading();
                }
                .doAfterTerminate {
                    view?.hideLoading();
                }
                .subscribe({
                    // An empty result only releases the buffer, and the camera stays where it is.
                    if (it.count > 0) {
                        val details = it[0];
                        addRecentPlace(place);
                        view?.collapseSearchView();
                        // Fits the camera to the place's viewport with no padding.
                        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(details.viewport, 0));
                    }
                    // The buffer is released in both cases, after its data is no longer needed.
                    it.release();
                }, {
                    view?.showError(it);
                })
        );
    }

    override fun onPlaceQueryChanged(it: String) {
        searchPlaceSubject.onNext(it);
    }

    fun onQueryChanged(query: String) {
        // toLowerCase uses the default locale.
        searchQuerySubject.onNext(query.toLowerCase());
    }

    private fun cycleMapMode() {
        if (!isMapReady()) {
            return;
        }
        // With three map types, index 2 becomes 3 and wraps to 0, so the modes repeat 0, 1, 2, 0.
        mapModeIndex += 1;
        if (mapModeIndex >= zoomLevels.size) {
            mapModeIndex = 0;
        }
        googleMap?.mapType = zoomLevels[mapModeIndex];
    }

    /**
     * Continuous updates keep currentLatLng current after the first lookup; IgnoreErrorConsumer
     * swallows errors, which end the stream silently, and each call adds another subscription.
     */
    private fun startLocationUpdates() {
        Log.d(TAG_LOCATION, "Start detecting");
        addDisposable(locationProvider
            .getUpdatedLocation(LocationRequest.create()
                .setPriority(100)
                .setFastestInterval(1000))
            .map(LocationMapper)
            .compose(rxSchedulers.ioToMainObservable())
            .subscribe ({
                    setCurrentLatLng(it);
                }, IgnoreErrorConsumer));
    }

    private fun locationTransformer(): ObservableTransformer<Any, Any> = ShareUntilFirstTransformer;

    private fun handlePermissionRequest(permissionRequest: Observable<Boolean>) {
        addDisposable(permissionRequest
            .subscribe {
                // Every emitted boolean is handled as a fresh permission result, so a repeated
                // grant runs the whole location and loading chain again.
                onPermissionResult(it);
            });
    }

    fun clearHighlightedMarker() {
        highlightedMarker?.let { marker ->
            (clusterRenderer?.renderer as DefaultClusterRenderer<*>?)?.let {
                // Only a marker still known to the current renderer gets the violet icon back; one
                // removed by re-clustering is skipped.
                if (it.getClusterItem(marker) != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_violet))
                }
            }
        }
        highlightedMarker = null;
        googleMap?.setPadding(0, 0, 0, 0);
    }

    override fun moveToHighlightedMarker() {
        if (!isMapReady()) return;
        highlightedMarker?.let {
            // Animates over 300 ms to the highlighted marker at zoom level 10.
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(it.position, 10f),
                300, null)
        }
    }

    /**
     * Takes the first updated location, or currentLatLng after the timeout, stores it and runs
     * detectAnyLocation; an error also leads to detectAnyLocation, so that method's office load is
     * reached either way.
     */
    fun detectUserLocation() {
        Log.d("detectUserLocation", "Start detecting");
        addDisposable(locationProvider
            .getUpdatedLocation(LocationRequest.create()
                .setPriority(100)
                .setFastestInterval(1000))
            .map(LocationToLatLng)
            .timeout(CLUSTER_CLEAR_TIMEOUT, TimeUnit.SECONDS, Observable.just(currentLatLng))
            .compose(locationTransformer())
            .compose(rxSchedulers.ioToMainObservable())
            .map(LatLngCast)
            .subscribe ({
                setCurrentLatLng(it);
                detectAnyLocation() }, FallbackErrorConsumer({ detectAnyLocation() })));
    }

    /**
     * Same timeout fallback as detectUserLocation; completion loads offices and termination starts
     * continuous updates, while an error is only logged and skips proceedLoadingOffices.
     */
    private fun detectAnyLocation() {
        addDisposable(locationProvider
            .lastKnownLocation
            .map(LocationToLatLng)
            .timeout(CLUSTER_CLEAR_TIMEOUT, TimeUnit.SECONDS, Observable.just(currentLatLng))
            .compose(rxSchedulers.ioToMainObservable())
            .doAfterTerminate {
                Log.d("detectUserLocation", "startReceivingLocationUpdates()")
                startLocationUpdates();
            }
            .subscribe ( {
                    Log.d("detectUserLocation", it.toString())
                    setCurrentLatLng(it);
                }, LocationErrorLogger,
                {
                    Log.d("detectUserLocation", "OnComplete")
                    proceedLoadingOffices(); }));
    }
}
