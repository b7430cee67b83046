/*
 * Accepts every sign-in callback and ignores it: each of the five overrides has an empty body, so
 * the status, account, connection and response values are discarded.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zai;

/**
 * Can be passed wherever a SignInCallbacks instance is required but no results need handling.
 */
public class SignInCallbacksImpl extends SignInCallbacks {
    @Override 
    public final void zaa(Status status) {
    }
    @Override
    public final void zab(Status status) {
    }
    @Override
    public final void zaa(Status status, GoogleSignInAccount googleSignInAccount) {
    }
    @Override
    public final void zaa(ConnectionResult connectionResult, zaa authResult) {
    }
    @Override
    public final void zaa(zai response) {
    }
}
