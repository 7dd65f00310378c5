/*
 * Dialog click listener that launches a resolution intent and then closes the dialog. The static
 * factories choose whether the launch goes through an Activity or a LifecycleFragment, and each
 * subclass supplies startResolution.
 */
package app.auth.gms;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.internal.LifecycleFragment;

public abstract class DialogRedirect implements DialogInterface.OnClickListener {
   public static DialogRedirect createForActivity(Activity activity, Intent intent, int requestCode) {
      return new ActivityRedirect(intent, activity, requestCode);
   }

   public static DialogRedirect createForFragment(LifecycleFragment fragment, Intent intent, int requestCode) {
      return new FragmentRedirect(intent, fragment, requestCode);
   }

   protected abstract void startResolution();

   public void onClick(DialogInterface dialog, int clickedButton) {
      // A missing target activity is logged instead of crashing the click handler; any other
      // exception still propagates.
      try {
         this.startResolution();
      } catch (ActivityNotFoundException e) {
         Log.e("DialogRedirect", "Failed to start resolution intent", e);
      } finally {
         // Placed in finally so the dialog is dismissed whether the launch succeeded, found no
         // activity or threw.
         dialog.dismiss();
      }

   }
}
