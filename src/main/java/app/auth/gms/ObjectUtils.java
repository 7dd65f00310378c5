/*
 * Null-tolerant equality and hashing helpers, plus a small builder that formats an object as
 * SimpleName{name=value, ...} for toString output.
 */
package app.auth.gms;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectUtils {
   public static boolean equal(Object a, Object other) {
      // True when both are the same reference, including both null. Otherwise a non-null a decides
      // through equals, and a null a against a non-null value gives false.
      return a == other || a != null && a.equals(other);
   }

   public static int hashValues(Object... objects) {
      // Order-sensitive hash over the varargs array, so equal value sequences give equal hashes.
      return Arrays.hashCode(objects);
   }

   public static ObjectUtils.ToStringHelper toStringHelper(Object value) {
      return new ObjectUtils.ToStringHelper(value);
   }

   public static final class ToStringHelper {
      private final Object subject;
      private final List<String> fields;

      private ToStringHelper(Object subject) {
         // A null subject is rejected up front because toString later reads its class name.
         this.subject = Preconditions.checkNotNull(subject);
         this.fields = new ArrayList<>();
      }

      public final ObjectUtils.ToStringHelper add(String fieldName, Object value) {
         List<String> fieldList = this.fields;
         String name = Preconditions.checkNotNull(fieldName);
         // String.valueOf turns a null value into "null" text instead of throwing; only the field
         // name is required to be non-null.
         String valueText = String.valueOf(value);
         StringBuilder builder = new StringBuilder(1 + String.valueOf(name).length() + valueText.length());
         builder.append(name);
         builder.append("=");
         builder.append(valueText);
         fieldList.add(builder.toString());
         return this;
      }

      public final String toString() {
         StringBuilder builder = new StringBuilder(100);
         builder.append(this.subject.getClass().getSimpleName());
         builder.append('{');
         int size = this.fields.size();

         for(int i = 0; i < size; ++i) {
            builder.append(this.fields.get(i));
            // The separator goes only between entries. For example, fields a=1 and b=2 on a Point
            // give Point{a=1, b=2}, and no fields gives Point{}.
            if (i < size - 1) {
               builder.append(", ");
            }
         }

         return builder.append('}').toString();
      }
   }
}
