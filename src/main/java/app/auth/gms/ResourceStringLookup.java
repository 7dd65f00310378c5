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
      // Names are looked up in the package that owns resource f5.c_2.a, not necessarily the
      // caller's.
      this.packageName = this.resources.getResourcePackageName(f5.c_2.a);
   }

   @Nullable
   public String getStringByName(String resourceName) {
      int resId = this.resources.getIdentifier(resourceName, "string", this.packageName);
      // An unknown name yields null rather than an exception.
      return resId == 0 ? null : this.resources.getString(resId);
   }
}
