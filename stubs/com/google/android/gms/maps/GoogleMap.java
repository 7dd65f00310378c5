// Stand-in for Play services maps' GoogleMap: no tiles are drawn; it keeps its camera, type, padding and markers,
// and calls its listeners.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap implements Marker.Owner {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private final int[] padding = new int[4];
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** The move is immediate; the callback's onFinish follows it. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    @Override
    public void remove(Marker marker) {
        markers.remove(marker);
    }

    /** The markers on the map, in the order they were added (read by the host and the tests). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** A tap on a marker: the click listener is asked first, as the map does. */
    public boolean clickMarker(Marker marker) {
        // When the listener is missing or returns false, nothing else happens, while the real map
        // then centres on the marker and opens its info window.
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    private void applyCamera(CameraUpdate update) {
        // The view's size and the padding are ignored, whereas the real map fits the bounds inside
        // the padded view.
        if (update.bounds != null) {
            double latSpan = Math.max(1e-6, update.bounds.northeast.latitude - update.bounds.southwest.latitude);
            double lngSpan = update.bounds.northeast.longitude - update.bounds.southwest.longitude;
            if (lngSpan <= 0) lngSpan += 360.0;
            double span = Math.max(latSpan, Math.max(1e-6, lngSpan));
            // The zoom at which the larger span fills one 256-unit world width.
            float zoom = (float) Math.max(0.0, Math.min(21.0, Math.log(360.0 / span) / Math.log(2.0)));
            cameraPosition = new CameraPosition(update.bounds.getCenter(), zoom);
        } else if (update.target != null) {
            cameraPosition = new CameraPosition(update.target, update.zoom);
        }
        // The idle listener runs at once, inside moveCamera or animateCamera, while the real map
        // reports idle later, after the move has finished.
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }
}
