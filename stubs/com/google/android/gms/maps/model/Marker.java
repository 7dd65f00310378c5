// Stand-in for Play services maps' Marker: a marker the map holds, with its position and icon.
package com.google.android.gms.maps.model;

public final class Marker {

    /** Called by the map that holds the marker when it is removed. */
    public interface Owner {
        void remove(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stores the icon; Play services also changes the marker's icon on the map.
     */
    public void setIcon(BitmapDescriptor iconDescriptor) {
        this.icon = iconDescriptor;
    }

    public void remove() {
        owner.remove(this);
    }
}
