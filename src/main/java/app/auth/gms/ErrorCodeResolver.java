/*
 * Maps an API client to a Google Play services availability code. Results are cached per minimum
 * APK version in a SparseIntArray, so repeated lookups skip the availability check. clear empties
 * the cache.
 */
package app.auth.gms;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;

public class ErrorCodeResolver {
   private GoogleApiAvailabilityLight availability;
   private final SparseIntArray errorCodeCache = new SparseIntArray();

   public ErrorCodeResolver(GoogleApiAvailabilityLight availability) {
      Preconditions.checkNotNull(availability);
      this.availability = availability;
   }

   public void clear() {
      this.errorCodeCache.clear();
   }

   public int resolveErrorCode(Context context, Api.Client client) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(client);
      // Clients for which requiresGooglePlayServices() is false resolve to 0 without consulting the cache.
      if (!client.requiresGooglePlayServices()) {
         return 0;
      } else {
         int clientVersion = client.getMinApkVersion();
         // A value of -1 marks a version that is not yet in the cache.
         int cachedVersion = this.errorCodeCache.get(clientVersion, -1);
         if (cachedVersion != -1) {
            return cachedVersion;
         } else {
            int index = 0;

            while(true) {
               if (index < this.errorCodeCache.size()) {
                  int candidateVersion = this.errorCodeCache.keyAt(index);
                  // Searches for a cached higher version whose code is 0, which resolves this
                  // lower version to 0 without a check. For example, with a cache of {200: 0} and
                  // client version 150, key 200 is above 150 with code 0, so 150 gets 0.
                  if (candidateVersion <= clientVersion || this.errorCodeCache.get(candidateVersion) != 0) {
                     ++index;
                     continue;
                  }

                  cachedVersion = 0;
               }

               if (cachedVersion == -1) {
                  // This is reached only when there is neither an exact entry nor a higher entry
                  // with code 0. The fresh result, success or error, is then cached under the
                  // client's version.
                  cachedVersion = this.availability.isGooglePlayServicesAvailable(context, clientVersion);
               }

               this.errorCodeCache.put(clientVersion, cachedVersion);
               return cachedVersion;
            }
         }
      }
   }
}
