// Stand-in for Play services' GoogleApiAvailabilityLight: the stand-ins are always present, so every check succeeds.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {

    GoogleApiAvailabilityLight() {
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        // Context and minApkVersion are ignored, unlike Play services.
        return ConnectionResult.SUCCESS;
    }
}
