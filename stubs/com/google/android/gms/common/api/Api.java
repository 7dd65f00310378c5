// Stand-in for Play services' Api: a client API, used here only as a key and for its Client contract.
package com.google.android.gms.common.api;

public final class Api<O> {

    private Api() {
    }

    /**
     * The real Client declares more methods than these two.
     */
    public interface Client {
        boolean requiresGooglePlayServices();

        int getMinApkVersion();
    }
}
