// Stand-in for Play services' SafeParcelWriter. Layout (shared with SafeParcelReader): an object is a header int
// (OBJECT_HEADER) and its byte length, then fields; a field is an int holding its id in the low 16 bits and its byte
// length in the high 16 bits (0xFFFF followed by an int when longer), then its bytes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelWriter {

    static final int OBJECT_HEADER = 0x4F45;
    static final int LONG_SIZE = 0xFFFF;

    private SafeParcelWriter() {
    }

    /** Starts an object; returns the position to hand to finishObjectHeader. */
    public static int beginObjectHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int fieldId, int value) {
        parcel.writeInt(fieldId | (4 << 16));
        parcel.writeInt(value);
    }

    public static void writeString(Parcel parcel, int fieldId, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(fieldId);
            }
            return;
        }
        int start = beginField(parcel, fieldId);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(fieldId);
            }
            return;
        }
        int start = beginField(parcel, fieldId);
        value.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    // A field of unknown length: its header says LONG_SIZE and an int placeholder follows for the length.
    private static int beginField(Parcel parcel, int fieldId) {
        parcel.writeInt(fieldId | (LONG_SIZE << 16));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
