package unnamed;

import com.google.android.gms.internal.firebase_messaging.zza;

// Implementation of the messaging interface without any behaviour of its own
public final class MessagingCallbackStub implements zza {
}
