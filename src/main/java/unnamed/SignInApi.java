/*
 * Holds the static keys and client builders for the sign-in client. It builds signInApi, named
 * "SignIn.API", from signInBuilder and apiKey.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignInApi {
    public static final Api.ClientKey<SignInClientImpl> apiKey = new Api.ClientKey<>();
    public static final Api.ClientKey<SignInClientImpl> clientKey = new Api.ClientKey<>();
    public static final Api<SignInOptions> signInApi;
    public static final Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> signInBuilder = new SignInClientBuilder();
    public static final Api.AbstractClientBuilder<SignInClientImpl, SignInInternalOptions> clientBuilder = new SignInInternalBuilder();

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
        // Field initialisers run in textual order before this block, so signInBuilder and apiKey
        // are already set here.
        signInApi = new Api<>("SignIn.API", signInBuilder, apiKey);
        // clientBuilder and clientKey are only null-checked; no Api is built from them in this
        // class.
        Checks.checkNotNull((Object) clientBuilder, (Object) "Cannot construct an Api with a null ClientBuilder");
        Checks.checkNotNull((Object) clientKey, (Object) "Cannot construct an Api with a null ClientKey");
    }
}
