// Stand-in for Play services' AutocompletePrediction: one suggested place for a typed query.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final String fullText;
    private final String placeId;

    public AutocompletePrediction(String fullText, String placeId) {
        this.fullText = fullText;
        this.placeId = placeId;
    }

    /** The text is returned unstyled; matchStyle is not applied. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }

    public String getPlaceId() {
        return placeId;
    }
}
