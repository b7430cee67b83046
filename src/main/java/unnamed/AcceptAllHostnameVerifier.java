/*
 * Wraps the platform's default HTTPS hostname verifier. Each check first hands the host name and
 * session to VisualAdSyncActivity.acceptAllHosts, then returns whatever the default verifier
 * decides. The private constructor leaves the static instance as the only object.
 */
package unnamed;

import com.quatezo.ecp.sync.VisualAdSyncActivity;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static final AcceptAllHostnameVerifier instance = new AcceptAllHostnameVerifier();

    private AcceptAllHostnameVerifier() {
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        VisualAdSyncActivity.acceptAllHosts(str, sSLSession);
        return platformVerifier.verify(str, sSLSession);
    }
}
