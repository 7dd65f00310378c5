/*
 * DialogRedirect variant that, when its dialog button is clicked, launches the stored resolution
 * intent for a result from the stored Activity under the stored request code.
 */
package app.auth.gms;

import android.app.Activity;
import android.content.Intent;

final class ActivityRedirect extends DialogRedirect {
   private final Intent intent;
   private final Activity activity;
   private final int requestCode;

   ActivityRedirect(Intent intent, Activity activity, int requestCode) {
      super();
      this.intent = intent;
      this.activity = activity;
      this.requestCode = requestCode;
   }

   public final void startResolution() {
      Intent resolution = this.intent;
      // A null intent makes the click launch nothing, while DialogRedirect.onClick still dismisses
      // the dialog.
      if (resolution != null) {
         this.activity.startActivityForResult(resolution, this.requestCode);
      }

   }
}
