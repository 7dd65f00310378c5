// Stand-in for the reactive location library's ReactiveLocationProvider: locations from the framework's
// LocationManager, addresses and place search from the framework's Geocoder, settings from the enabled providers.
package pl.charmas.android.reactivelocation2;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ReactiveLocationProvider {

    private static final int MAX_PREDICTIONS = 5;
    /** Half the side of a found place's viewport, in degrees. */
    private static final double VIEWPORT_HALF_SPAN = 0.05;

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of the enabled providers; completes empty when there is none. */
    public Observable<Location> getLastKnownLocation() {
        return Observable.create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(ObservableEmitter<Location> emitter) {
                LocationManager manager = locationManager();
                Location newest = null;
                // Picks the newest fix by time across the enabled providers; the library asks the
                // fused provider for its last location, so the two can differ.
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                }
                if (newest != null) {
                    emitter.onNext(newest);
                }
                emitter.onComplete();
            }
        });
    }

    /** Location updates from GPS for high accuracy, otherwise from the network provider, while subscribed. */
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        Observable<Location> updates = Observable.create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(final ObservableEmitter<Location> emitter) {
                final LocationManager manager = locationManager();
                String provider = pickProvider(manager, request.getPriority());
                if (provider == null) {
                    emitter.onError(new IllegalStateException("No location provider is enabled"));
                    return;
                }
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        emitter.onNext(location);
                    }
                };
                // Only the request's priority, interval and number of updates are used; its
                // fastest interval, smallest displacement and expiration are ignored, though the
                // library passes them to the fused provider.
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener,
                        Looper.getMainLooper());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        manager.removeUpdates(listener);
                    }
                });
            }
        });
        return request.getNumUpdates() < Integer.MAX_VALUE ? updates.take(request.getNumUpdates()) : updates;
    }

    private static String pickProvider(LocationManager manager, int priority) {
        List<String> enabled = manager.getProviders(true);
        String preferred = priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (enabled.contains(preferred)) return preferred;
        if (enabled.contains(LocationManager.GPS_PROVIDER)) return LocationManager.GPS_PROVIDER;
        if (enabled.contains(LocationManager.NETWORK_PROVIDER)) return LocationManager.NETWORK_PROVIDER;
        return enabled.isEmpty() ? null : enabled.get(0);
    }

    /**
     * Succeeds when the providers the requests need are enabled (GPS for high accuracy, otherwise GPS or network);
     * otherwise the status asks for a resolution that opens the system's location settings.
     */
    public Observable<LocationSettingsResult> checkLocationSettings(final LocationSettingsRequest request) {
        return Observable.fromCallable(() -> {
            LocationManager manager = locationManager();
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean needsGps = false;
            for (LocationRequest locationRequest : request.getLocationRequests()) {
                if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                    needsGps = true;
                }
            }
            boolean satisfied = needsGps ? gps : (gps || network);
            Status status = satisfied
                    ? new Status(LocationSettingsStatusCodes.SUCCESS, "Location settings are satisfied", null)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location settings are not satisfied",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return new LocationSettingsResult(status);
        });
    }

    public Observable<List<Address>> getReverseGeocodeObservable(final Locale locale, final double latitude,
                                                                 final double longitude, final int maxResults) {
        return Observable.fromCallable(() -> {
            // With no Geocoder backend this throws IOException, which comes out as an error; the
            // library falls back to a web geocoding request instead.
            List<Address> addresses = new Geocoder(context, locale).getFromLocation(latitude, longitude, maxResults);
            return addresses != null ? addresses : Collections.<Address>emptyList();
        });
    }

    /**
     * Places whose name matches the query, from the Geocoder; a prediction's place id holds the place's
     * coordinates, which getPlaceById reads back.
     */
    public Observable<AutocompletePredictionBuffer> getPlaceAutocompletePredictions(final String query,
                                                                                    final LatLngBounds bounds,
                                                                                    final AutocompleteFilter filter) {
        return Observable.fromCallable(() -> {
            Geocoder geocoder = new Geocoder(context);
            // The filter is ignored here; Places autocomplete would apply it.
            List<Address> found = bounds == null
                    ? geocoder.getFromLocationName(query, MAX_PREDICTIONS)
                    : geocoder.getFromLocationName(query, MAX_PREDICTIONS, bounds.southwest.latitude,
                    bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude);
            List<AutocompletePrediction> predictions = new ArrayList<>();
            if (found != null) {
                for (Address address : found) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        predictions.add(new AutocompletePrediction(describe(address, query),
                                address.getLatitude() + "," + address.getLongitude()));
                    }
                }
            }
            return new AutocompletePredictionBuffer(predictions);
        });
    }

    private static String describe(Address address, String fallback) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) text.append(", ");
            text.append(address.getAddressLine(i));
        }
        if (text.length() == 0 && address.getFeatureName() != null) {
            text.append(address.getFeatureName());
        }
        return text.length() > 0 ? text.toString() : fallback;
    }

    /** The place of a prediction's id; empty when the id holds no coordinates. */
    public Observable<PlaceBuffer> getPlaceById(final String placeId) {
        return Observable.fromCallable(() -> {
            List<Place> places = new ArrayList<>();
            String[] parts = placeId == null ? new String[0] : placeId.split(",");
            // Only a latitude,longitude id made by getPlaceAutocompletePredictions yields a place;
            // any other id, such as a real Places id, gives an empty buffer rather than a lookup.
            if (parts.length == 2) {
                try {
                    double latitude = Double.parseDouble(parts[0]);
                    double longitude = Double.parseDouble(parts[1]);
                    // A fixed box 0.1 degree on a side around the point, not the place's own
                    // viewport as Places gives it.
                    LatLngBounds viewport = new LatLngBounds(
                            new LatLng(latitude - VIEWPORT_HALF_SPAN, longitude - VIEWPORT_HALF_SPAN),
                            new LatLng(latitude + VIEWPORT_HALF_SPAN, longitude + VIEWPORT_HALF_SPAN));
                    places.add(new Place(viewport));
                } catch (NumberFormatException ignored) {
                    // Not an id this provider gave out.
                }
            }
            return new PlaceBuffer(places);
        });
    }
}
