package unnamed;

/**
 * Whether the web service answers; the check of WebServiceHelper.isReachable.
 */
public class ConnectivityCheck {

    public static boolean isOnline() {
        return WebServiceHelper.isReachable();
    }
}
