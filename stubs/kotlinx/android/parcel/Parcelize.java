// Stand-in for the Kotlin Android extensions' @Parcelize. Without the compiler plugin nothing is generated:
// a class marked with it must write its own Parcelable members.
package kotlinx.android.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Parcelize {
}
