/*
 * Parcelable request that carries an Android account, an integer session id and an optional Google
 * sign-in account. writeToParcel lays the fields out in SafeParcel format under field ids 1 to 4.
 * AuthAccountRequestCreator reads them back by those same ids and rebuilds the object through the
 * package-private constructor.
 */
package app.auth.gms;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AuthAccountRequest extends AbstractSafeParcelable {
   public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new AuthAccountRequestCreator();
   private final GoogleSignInAccount signInAccount;
   private final int version;
   private final Account account;
   private final int sessionId;

   AuthAccountRequest(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
      this.version = version;
      this.account = account;
      this.sessionId = sessionId;
      this.signInAccount = signInAccount;
   }

   public AuthAccountRequest(Account account, int sessionId, GoogleSignInAccount signInAccount) {
      // The public constructor always stamps version 2. The package-private one lets the creator
      // restore whatever version was read from the parcel.
      this(2, account, sessionId, signInAccount);
   }

   public Account getAccount() {
      return this.account;
   }

   public int getSessionId() {
      return this.sessionId;
   }

   public void writeToParcel(Parcel dest, int flags) {
      // Field ids here must match the switch cases in AuthAccountRequestCreator. The header is
      // finished last so that the object's size is recorded and the reader can find where the
      // object ends.
      int header = SafeParcelWriter.beginObjectHeader(dest);
      SafeParcelWriter.writeInt(dest, 1, this.version);
      // Passing false leaves a null account out of the parcel instead of writing a null marker,
      // and the creator then keeps its default of null.
      SafeParcelWriter.writeParcelable(dest, 2, this.getAccount(), flags, false);
      SafeParcelWriter.writeInt(dest, 3, this.getSessionId());
      SafeParcelWriter.writeParcelable(dest, 4, this.getSignInAccount(), flags, false);
      SafeParcelWriter.finishObjectHeader(dest, header);
   }

   public GoogleSignInAccount getSignInAccount() {
      return this.signInAccount;
   }
}
