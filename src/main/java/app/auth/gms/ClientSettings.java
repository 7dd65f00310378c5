/*
 * Holds the settings for a Google API client connection: account, requested scopes, optional API
 * settings, package names, sign-in options and a mutable session id. The constructor turns null
 * scope and API inputs into empty collections. It also precomputes allScopes as the union of the
 * requested scopes and every optional API's scopes. The nested Builder gathers an account, scopes
 * and package names and hands them to that constructor. The session id field is assigned only
 * through setSessionId, so getSessionId returns null until that is called.
 */
package app.auth.gms;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.SignInOptions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public final class ClientSettings {
   @Nullable
   private final String callingPackageName;
   private final String applicationPackageName;
   private final SignInOptions options;
   /**
    * Keys are the APIs, and each value carries the extra scopes that API adds to allScopes.
    */
   private final Map<Api<?>, OptionalApiSettings> optionalApis;
   private final Set<Scope> requestedScopes;
   /**
    * Union of requestedScopes and all optional API scopes, computed once in the constructor. For
    * example, requested {a} plus one API with {b, a} gives {a, b}.
    */
   private final Set<Scope> allScopes;
   private final Account account;
   private final boolean saveDefaultAccount;
   private Integer sessionId;

   public ClientSettings(Account account, Set<Scope> requestedScopes, Map<Api<?>, ClientSettings.OptionalApiSettings> optionalApis, int sessionId, View unusedView, String applicationPackageName, String callingPackageName, SignInOptions options, boolean saveDefaultAccount) {
      super();
      this.account = account;
      Set<Scope> requested;
      if (requestedScopes == null) {
         requested = Collections.emptySet();
      } else {
         // The caller's set is wrapped as a read-only view, not copied, whereas allScopes below is
         // a separate snapshot taken at construction.
         requested = Collections.unmodifiableSet(requestedScopes);
      }

      this.requestedScopes = requested;
      if (optionalApis == null) {
         // The map is stored as passed, without a read-only wrapper. Turning null into an empty
         // map lets the scope loop below run without a null check.
         optionalApis = Collections.emptyMap();
      }

      this.optionalApis = optionalApis;
      this.applicationPackageName = applicationPackageName;
      this.callingPackageName = callingPackageName;
      this.options = options;
      this.saveDefaultAccount = saveDefaultAccount;
      Set<Scope> combinedScopes = new HashSet<>(this.requestedScopes);
      Iterator<OptionalApiSettings> iterator = optionalApis.values().iterator();

      while(iterator.hasNext()) {
         ClientSettings.OptionalApiSettings settings = iterator.next();
         // Each settings object's scopes set must be non-null, because HashSet.addAll throws a
         // NullPointerException on a null collection.
         combinedScopes.addAll(settings.scopes);
      }

      this.allScopes = Collections.unmodifiableSet(combinedScopes);
   }

   @Nullable
   public final Account getAccount() {
      return this.account;
   }

   public final Account getAccountOrDefault() {
      // Falls back to a placeholder account of type com.google when no account was set, creating a
      // new Account object on each such call.
      return this.account != null ? this.account : new Account("<<default account>>", "com.google");
   }

   public final Set<Scope> getAllScopes() {
      return this.allScopes;
   }

   @Nullable
   public final Integer getSessionId() {
      return this.sessionId;
   }

   public final Map<Api<?>, OptionalApiSettings> getOptionalApis() {
      return this.optionalApis;
   }

   @Nullable
   public final String getCallingPackageName() {
      return this.callingPackageName;
   }

   @Nullable
   public final String getApplicationPackageName() {
      return this.applicationPackageName;
   }

   public final Set<Scope> getRequestedScopes() {
      return this.requestedScopes;
   }

   @Nullable
   public final SignInOptions getOptions() {
      return this.options;
   }

   public final boolean isSaveDefaultAccount() {
      return this.saveDefaultAccount;
   }

   public final void setSessionId(Integer sessionId) {
      this.sessionId = sessionId;
   }

   /**
    * Per-API scope holder; its public scopes set is merged into allScopes when ClientSettings is
    * constructed.
    */
   public static final class OptionalApiSettings {
      public Set<Scope> scopes;
   }

   public static final class Builder {
      private String callingPackageName;
      private androidx.collection.ArraySet<Scope> scopes;
      private Account account;
      private String applicationPackageName;
      private Map<Api<?>, ClientSettings.OptionalApiSettings> optionalApis;
      private View view;
      /**
       * The builder has no setters for options, view, optional APIs or session id, so build always
       * passes these defaults: a null view and map, and session id 0.
       */
      private SignInOptions options = SignInOptions.DEFAULT;
      private boolean saveDefaultAccount;
      private int sessionId = 0;

      public final ClientSettings build() {
         return new ClientSettings(this.account, this.scopes, this.optionalApis, this.sessionId, this.view, this.applicationPackageName, this.callingPackageName, this.options, this.saveDefaultAccount);
      }

      public final Builder setAccount(Account account) {
         this.account = account;
         return this;
      }

      public final Builder addScopes(Collection<Scope> scopes) {
         // The scope set is created lazily on the first addScopes call. If addScopes is never
         // called, build passes null and the constructor turns it into an empty set.
         if (this.scopes == null) {
            this.scopes = new androidx.collection.ArraySet<>();
         }

         // Because ArraySet is a set, a scope added in several calls is kept only once.
         this.scopes.addAll(scopes);
         return this;
      }

      public final Builder setApplicationPackageName(String packageName) {
         this.applicationPackageName = packageName;
         return this;
      }

      public final Builder setCallingPackageName(String callingPackageName) {
         this.callingPackageName = callingPackageName;
         return this;
      }
   }
}
