package app.auth.gms;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.internal.Preconditions;

import javax.annotation.Nullable;

public class ResourceStringLookup {
   private final Resources resources;
   private final String packageName;

   public ResourceStringLookup(Context context) {
      Preconditions.checkNotNull(context);
      this.resources = context.getResources();
      // Names are looked up in the package that owns the Play services string common_google_play_services_unknown_issue, not necessarily the
      // caller's.
      this.packageName = this.resources.getResourcePackageName(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue);
   }

   @Nullable
   public String getStringByName(String resourceName) {
      int resId = this.resources.getIdentifier(resourceName, "string", this.packageName);
      // An unknown name yields null rather than an exception.
      return resId == 0 ? null : this.resources.getString(resId);
   }
}
