/*
 * Process-wide default logger held in a volatile field, so a replacement is seen by all threads.
 */
package unnamed;

import com.google.android.gms.internal.base.zam;

public final class DefaultLoggerHolder {
    public static volatile zam defaultLogger = new DefaultLogger(null);
}
