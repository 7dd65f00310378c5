// Stand-in for Play services' AutocompleteFilter (the stand-in's place search takes no filter settings).
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
