/*
 * Holds a shared zza sink that starts as a MessagingCallbackStub; activeSink is volatile, so a
 * replacement is seen on every thread.
 */
package unnamed;

import com.google.android.gms.internal.firebase_messaging.zza;

public final class SinkHolder {
    public static final zza noopSink = new MessagingCallbackStub();
    public static volatile zza activeSink = noopSink;
}
