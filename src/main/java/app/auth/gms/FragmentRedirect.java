/*
 * DialogRedirect variant that starts its stored resolution intent for a result through a
 * LifecycleFragment host, using the stored request code.
 */
package app.auth.gms;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

final class FragmentRedirect extends DialogRedirect {
   private final Intent intent;
   private final LifecycleFragment host;
   private final int requestCode;

   FragmentRedirect(Intent intent, LifecycleFragment host, int requestCode) {
      super();
      this.intent = intent;
      this.host = host;
      this.requestCode = requestCode;
   }

   public final void startResolution() {
      Intent resolution = this.intent;
      // A null intent skips the launch, and DialogRedirect still dismisses the dialog afterwards.
      if (resolution != null) {
         this.host.startActivityForResult(resolution, this.requestCode);
      }

   }
}
