// Stand-in for Play services' Place: a found place, by the area it covers.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLngBounds;

public final class Place {

    private final LatLngBounds viewport;

    public Place(LatLngBounds viewport) {
        this.viewport = viewport;
    }

    public LatLngBounds getViewport() {
        return viewport;
    }
}
