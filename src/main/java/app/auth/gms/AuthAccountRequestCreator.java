/*
 * Rebuilds AuthAccountRequest objects from a SafeParcel. It reads field headers until the position
 * recorded in the object header, dispatches each one by field id, and passes the collected values
 * to the package-private constructor.
 */
package app.auth.gms;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      // These are the values used when a field is absent from the parcel: version and session id
      // stay 0, and account and sign-in account stay null.
      int version = 0;
      int sessionId = 0;
      int end = SafeParcelReader.validateObjectHeader(parcel);
      GoogleSignInAccount signInAccount = null;
      Account account = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            version = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
            break;
         case 3:
            sessionId = SafeParcelReader.readInt(parcel, header);
            break;
         case 4:
            signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
            break;
         default:
            // Unknown field ids are skipped rather than rejected, so a parcel that carries extra
            // field ids still reads.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Throws through SafeParcelReader unless the read position landed exactly on the end
      // recorded in the object header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new AuthAccountRequest(version, account, sessionId, signInAccount);
   }

   public final Object[] newArray(int size) {
      return new AuthAccountRequest[size];
   }
}
