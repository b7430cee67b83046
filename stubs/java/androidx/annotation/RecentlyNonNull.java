/*
 * Stand-in for androidx.annotation.RecentlyNonNull (the nullness marker that Play services' sources carry; the
 * served androidx.annotation has no such class): a marker with no behaviour.
 */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
