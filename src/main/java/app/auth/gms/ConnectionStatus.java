/*
 * Parcelable pair of an integer error code and an optional message. Equality is by value over both
 * fields, and SafeParcel serialisation uses field ids 1 and 2, which ConnectionStatusCreator reads
 * back.
 */
package app.auth.gms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ConnectionStatus extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ConnectionStatus> CREATOR = new ConnectionStatusCreator();
   private final String errorMessage;
   private final int errorCode;

   public ConnectionStatus(int errorCode, String errorMessage) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other != null && other instanceof ConnectionStatus) {
         ConnectionStatus connectionStatus = (ConnectionStatus)other;
         // Two statuses are equal only when the codes match and the messages match under
         // ObjectUtils.equal, which treats two null messages as equal.
         return connectionStatus.errorCode == this.errorCode && ObjectUtils.equal(connectionStatus.errorMessage, this.errorMessage);
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Hashes by code alone, which stays consistent with equals because equal objects always
      // share a code. Statuses that differ only in message collide.
      return this.errorCode;
   }

   public String toString() {
      int code = this.errorCode;
      String message = this.errorMessage;
      // Capacity 12 covers the longest int text, 11 characters for Integer.MIN_VALUE, plus the
      // colon. A null message prints as "null", so code 7 with no message gives 7:null.
      StringBuilder builder = new StringBuilder(12 + String.valueOf(message).length());
      builder.append(code);
      builder.append(":");
      builder.append(message);
      return builder.toString();
   }

   public void writeToParcel(Parcel out, int flags) {
      int header = SafeParcelWriter.beginObjectHeader(out);
      SafeParcelWriter.writeInt(out, 1, this.errorCode);
      // With writeNull set to false, a null message is left out of the parcel, and the creator
      // then keeps it null.
      SafeParcelWriter.writeString(out, 2, this.errorMessage, false);
      SafeParcelWriter.finishObjectHeader(out, header);
   }
}
