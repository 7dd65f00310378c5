package app.auth.gms;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AuthAccountRequest extends i5.a_2 {
   public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new AuthAccountRequestCreator();
   private final GoogleSignInAccount signInAccount;
   private final int version;
   private final Account account;
   private final int sessionId;

   /**
    * The version is taken as given so values read from a parcel round-trip unchanged.
    */
   AuthAccountRequest(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
      this.version = version;
      this.account = account;
      this.sessionId = sessionId;
      this.signInAccount = signInAccount;
   }

   public AuthAccountRequest(Account account, int sessionId, GoogleSignInAccount signInAccount) {
      // Requests built by callers are always written with version 2.
      this(2, account, sessionId, signInAccount);
   }

   public Account getAccount() {
      return this.account;
   }

   public int getSessionId() {
      return this.sessionId;
   }

   public void writeToParcel(Parcel dest, int flags) {
      int header = i5.b_2.a(dest);
      // Field ids 1 to 4 must match the cases in AuthAccountRequestCreator.
      i5.b_2.n(dest, 1, this.version);
      i5.b_2.s(dest, 2, this.getAccount(), flags, false);
      i5.b_2.n(dest, 3, this.getSessionId());
      i5.b_2.s(dest, 4, this.getSignInAccount(), flags, false);
      i5.b_2.b(dest, header);
   }

   public GoogleSignInAccount getSignInAccount() {
      return this.signInAccount;
   }
}
