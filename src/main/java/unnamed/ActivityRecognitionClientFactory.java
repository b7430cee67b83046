/*
 * Builds a client for the "activity_recognition" API. It reads the package name and the context's
 * class name, pairs them with an empty scope set and sign-in options, and wraps all of it in a new
 * qa0 settings object. That object is passed with the looper and both callbacks to the xg0
 * constructor, whose instance is returned.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

@SuppressWarnings("all")
public final class ActivityRecognitionClientFactory extends Api.a {
    @Override
    public final Api.Client a(Context context, Looper looper, qa0 clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // obj must be null or an Api.ApiOptions.a; any other type throws ClassCastException before
        // the client is built.
        Api.ApiOptions.a options = (Api.ApiOptions.a) obj;
        HashSet scopes = new HashSet<>();
        new HashSet<>();
        w4 optionalApis = new w4<>();
        Map map = new w4<>();
        h60 availability = h60.d;
        Api.a<lc1, kc1> signInBuilder = uc1.c;
        new ArrayList<>();
        new ArrayList<>();
        context.getMainLooper();
        String packageName = context.getPackageName();
        String name = context.getClass().getName();
        kc1 defaultSignInOptions = kc1.b;
        // Nothing is put into map before this lookup. Without an entry for uc1.e, the fallback
        // kc1.b becomes the sign-in options.
        kc1 signInOptions = map.containsKey(uc1.e) ? (kc1) map.get(uc1.e) : defaultSignInOptions;
        qa0 settings = new qa0(null, scopes, optionalApis, 0, null, packageName, name, signInOptions);
        // The returned client gets the settings built above, not the clientSettings argument.
        return new xg0(context, looper, connectionCallbacks, onConnectionFailedListener, "activity_recognition", settings);

    }
}
