// Stand-in for Play services' ConnectionResult codes.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    /**
     * Cannot be instantiated here, unlike Play services, whose class has public constructors.
     */
    private ConnectionResult() {
    }
}
