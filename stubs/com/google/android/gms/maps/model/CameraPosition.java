// Stand-in for Play services maps' CameraPosition: where the camera points and how far it is zoomed.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * Tilt and bearing are absent here, unlike Play services' four-value constructor.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
