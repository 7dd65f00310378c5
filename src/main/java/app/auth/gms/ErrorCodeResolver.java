package app.auth.gms;

import android.content.Context;
import android.util.SparseIntArray;

public class ErrorCodeResolver {
   private com.google.android.gms.common.d_2 availability;
   private final SparseIntArray errorCodeCache = new SparseIntArray();

   public ErrorCodeResolver(com.google.android.gms.common.d_2 availability) {
      com.google.android.gms.common.internal.l_2.k(availability);
      this.availability = availability;
   }

   public void clear() {
      this.errorCodeCache.clear();
   }

   public int resolveErrorCode(Context context, com.google.android.gms.common.api.a_2.f_2 client) {
      com.google.android.gms.common.internal.l_2.k(context);
      com.google.android.gms.common.internal.l_2.k(client);
      // Clients for which p() is false resolve to 0 without consulting the cache.
      if (!client.p()) {
         return 0;
      } else {
         int clientVersion = client.q();
         // -1 marks "not cached", since results are stored per client version.
         int cachedVersion = this.errorCodeCache.get(clientVersion, -1);
         if (cachedVersion != -1) {
            return cachedVersion;
         } else {
            int index = 0;

            while(true) {
               if (index < this.errorCodeCache.size()) {
                  int candidateVersion = this.errorCodeCache.keyAt(index);
                  // If some higher version is already known to resolve to 0, this lower version is
                  // taken as 0 without asking availability.
                  if (candidateVersion <= clientVersion || this.errorCodeCache.get(candidateVersion) != 0) {
                     ++index;
                     continue;
                  }

                  cachedVersion = 0;
               }

               if (cachedVersion == -1) {
                  // Only on a cache miss with no such higher zero is availability queried.
                  cachedVersion = this.availability.j(context, clientVersion);
               }

               // Every result is cached, so later lookups for this version skip the query until
               // clear is called.
               this.errorCodeCache.put(clientVersion, cachedVersion);
               return cachedVersion;
            }
         }
      }
   }
}
