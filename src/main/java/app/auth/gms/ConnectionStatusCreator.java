/*
 * Reads a ConnectionStatus back from a SafeParcel by walking field headers up to the object's
 * recorded end. Id 1 is the error code, id 2 is the message, and any other id is skipped.
 */
package app.auth.gms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionStatusCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      // If a field is missing from the parcel, the code stays 0 and the message stays null.
      int errorCode = 0;
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String message = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            errorCode = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            message = SafeParcelReader.createString(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws through SafeParcelReader if the loop did not stop exactly at the recorded end.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ConnectionStatus(errorCode, message);
   }

   public final Object[] newArray(int size) {
      return new ConnectionStatus[size];
   }
}
