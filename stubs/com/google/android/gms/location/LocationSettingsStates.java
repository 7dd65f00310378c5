// Stand-in for Play services' LocationSettingsStates: which location providers are usable, as carried by a
// settings result intent.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {

    static final String EXTRA_GPS_USABLE = "com.google.android.gms.location.GPS_USABLE";
    static final String EXTRA_NETWORK_USABLE = "com.google.android.gms.location.NETWORK_USABLE";

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    /** Null when the intent is null or carries no states. */
    public static LocationSettingsStates fromIntent(Intent intent) {
        // The states come from two boolean extras, not from the single parcelled extra that Play
        // services puts in the intent.
        if (intent == null || !intent.hasExtra(EXTRA_GPS_USABLE)) {
            return null;
        }
        return new LocationSettingsStates(intent.getBooleanExtra(EXTRA_GPS_USABLE, false),
                intent.getBooleanExtra(EXTRA_NETWORK_USABLE, false));
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkLocationUsable;
    }
}
