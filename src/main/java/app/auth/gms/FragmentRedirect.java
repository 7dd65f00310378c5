package app.auth.gms;

import android.content.Intent;

final class FragmentRedirect extends DialogRedirect {
   private final Intent intent;
   private final com.google.android.gms.common.api.internal.g_2 host;
   private final int requestCode;

   FragmentRedirect(Intent intent, com.google.android.gms.common.api.internal.g_2 host, int requestCode) {
      super();
      this.intent = intent;
      this.host = host;
      this.requestCode = requestCode;
   }

   public final void startResolution() {
      Intent resolution = this.intent;
      if (resolution != null) {
         // Started through the host so the result returns to it with this request code.
         this.host.d(resolution, this.requestCode);
      }

   }
}
