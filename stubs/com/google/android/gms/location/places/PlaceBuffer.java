// Stand-in for Play services' PlaceBuffer.
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public final class PlaceBuffer extends AbstractDataBuffer<Place> {

    public PlaceBuffer(List<Place> places) {
        super(places);
    }
}
