/*
 * Base remote call completing a Boolean source; enabled starts as true.
 */
package unnamed;

import com.google.android.gms.common.api.internal.RemoteCall;

public abstract class RegistrationCall implements RemoteCall<ApiClient, CompletionSource<Boolean>> {
    public boolean enabled = true;
}
